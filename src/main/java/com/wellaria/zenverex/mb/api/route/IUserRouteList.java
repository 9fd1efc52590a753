/*
 * Page interface for the route list, built as RouteListPage through IMPLEMENT_CLASS; the host
 * hands it an IRouteDelegate through setRouteDelegate.
 */
package com.wellaria.zenverex.mb.api.route;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.selectpoi.RouteListPage;
import com.wellaria.zenverex.mb.selectpoi.ioc.IRouteDelegate;

/** The list of common routes. */
public interface IUserRouteList extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = RouteListPage.class;

    void setRouteDelegate(IRouteDelegate routeDelegate);
}
