/*
 * Page interface for adding a route, which MapBusinessFactory builds as RouteAddPage through
 * IMPLEMENT_CLASS.
 */
package com.wellaria.zenverex.mb.api.route;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.selectpoi.RouteAddPage;

/** Adds a common route. */
public interface IUserRouteAdd extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = RouteAddPage.class;
}
