package com.wellaria.zenverex.mb.api.address;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.selectpoi.AddressAddPage;

import java.util.HashMap;

/** Adds or edits a common address. */
public interface IUserAddressAdd extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = AddressAddPage.class;

    void initDelegate(Delegate delegate);

    /** A picked stop handed back as an event map (FROM_PAGE, mapIndex, mapStop). */
    void onEvent(HashMap<String, Object> map);

    /** What the host does for the page: city names and ids, and the progress dialog. */
    interface Delegate {

        String findCityStr(int cityId);

        int findCityIdByStr(String city);

        void showProgressDialog();

        void hideProgressDialog();
    }
}
