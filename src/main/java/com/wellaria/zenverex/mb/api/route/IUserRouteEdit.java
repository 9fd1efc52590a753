package com.wellaria.zenverex.mb.api.route;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.selectpoi.RouteEditPage;

/** Edits a common route. */
public interface IUserRouteEdit extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = RouteEditPage.class;

    void initDelegate(Delegate delegate);

    /** What the host does for the page: the city name of a city id. */
    interface Delegate {

        String findCityStr(int cityId);
    }
}
