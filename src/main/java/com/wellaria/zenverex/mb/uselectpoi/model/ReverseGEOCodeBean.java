/*
 * Mirrors the reverse-geocoding answer as nested public-field classes read through getters. The
 * outer bean carries a return code and a DataDTO, which holds the formatted address, city code,
 * center point, address parts and nearby POIs. The center point and each POI's point share one
 * type, PoisDTO.PointDTO, so both are read with getLat and getLng.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.util.List;

/**
 * The answer of lbs-map/map/reverse_geocoding/v1: the formatted address, its components and the
 * POIs around the point.
 */
public class ReverseGEOCodeBean {

    /**
     * Both fields start at 0 and null until assigned, so a bean never filled in reads as ret 0
     * with null data. Check data for null before reading through it.
     */
    public int ret;
    public DataDTO data;

    public int getRet() {
        return ret;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        public String formatted_address;
        public int cityCode;
        public PoisDTO.PointDTO location;
        public AddressComponentDTO addressComponent;
        /**
         * pois is null until assigned, so code iterating it must handle both null and an empty
         * list.
         */
        public List<PoisDTO> pois;

        public String getFormattedAddress() {
            return formatted_address;
        }

        /**
         * cityCode is an int, so an unset code reads 0.
         */
        public int getCityCode() {
            return cityCode;
        }

        public PoisDTO.PointDTO getLocation() {
            return location;
        }

        public AddressComponentDTO getAddressComponent() {
            return addressComponent;
        }

        public List<PoisDTO> getPois() {
            return pois;
        }

        public static class AddressComponentDTO {
            public String adcode;
            public String country;
            public String province;
            public String city;
            public String district;
            public String town;
            public String street;
            public String street_number;

            public String getAdcode() {
                return adcode;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getTown() {
                return town;
            }

            public String getStreet() {
                return street;
            }

            public String getStreetNumber() {
                return street_number;
            }
        }

        public static class PoisDTO {
            public String uid;
            public String name;
            public String addr;
            public String direction;
            /**
             * distance is a String, not a number, so sorting or comparing by it needs parsing
             * first; a plain string compare would put "100" before "20".
             */
            public String distance;
            public String tag;
            public String tel;
            public String zip;
            /**
             * point is null until assigned, leaving such a POI with no coordinates to read.
             */
            public PointDTO point;

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }

            public String getDirection() {
                return direction;
            }

            public String getDistance() {
                return distance;
            }

            public String getTag() {
                return tag;
            }

            public String getTel() {
                return tel;
            }

            public String getZip() {
                return zip;
            }

            public PointDTO getPoint() {
                return point;
            }

            /**
             * The longitude field is named lng, unlike lon in PoiResultEntity.Location, so copying
             * a point between the two must map that field by hand.
             */
            public static class PointDTO {
                public double lat;
                public double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
