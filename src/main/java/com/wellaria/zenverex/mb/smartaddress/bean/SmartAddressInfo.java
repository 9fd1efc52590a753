package com.wellaria.zenverex.mb.smartaddress.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the address analysis: mIsAddress 1 when the text gave an address (mTopLocation),
 * 2 when only candidates were found (mCandidateLocation), 0 when nothing (mErrorInfo); with the
 * contact's name and phone and the remark found in the same text.
 */
public class SmartAddressInfo implements Serializable {

    public int mIsAddress;
    public String mHllId;
    public String mErrorInfo;
    public String mContactName;
    public String mPhoneNum;
    public String mAddressRemark;
    public AddressInfo mTopLocation;
    public List<AddressInfo> mCandidateLocation;

    public static class AddressInfo implements Serializable {
        public String mUid;
        public String mName;
        public String mAddress;
        public String mProvince;
        public String mCity;
        public String mArea;
        public String mCityCode;
        public String mApiType;
        public String mTag;
        public int mEntrance;
        public LatLng mLocation;
        public LatLng mWgs84Location;

        /** The address with the place's name after it, or the address alone. */
        public String getRealAddress(boolean withName) {
            String address = mAddress == null ? "" : mAddress;
            if (withName && mName != null && !mName.isEmpty() && !address.endsWith(mName)) {
                return address + mName;
            }
            return address;
        }

        public static class LatLng implements Serializable {
            public double lat;
            public double lon;
        }

        /** Makes the address of a POI the user picked from the search list. */
        public static class Builder {
            private PoiResult.PoiDTO poi;

            public Builder poiResult(PoiResult.PoiDTO poi) {
                this.poi = poi;
                return this;
            }

            public AddressInfo build() {
                AddressInfo info = new AddressInfo();
                info.mUid = poi.getUid();
                info.mName = poi.getName();
                // The short address when the service gives one, else the full address, as the edit
                // page shows it.
                info.mAddress = poi.getAddressNew() == null || poi.getAddressNew().isEmpty() ? poi.getRealAddress() : poi.getAddressNew();
                info.mProvince = poi.getProvince();
                info.mCity = poi.getCity();
                info.mArea = poi.getArea();
                info.mLocation = poi.location;
                info.mWgs84Location = poi.wgs84Location;
                return info;
            }
        }
    }
}
