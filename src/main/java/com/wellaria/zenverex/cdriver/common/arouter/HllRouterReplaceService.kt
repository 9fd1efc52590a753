package com.wellaria.zenverex.cdriver.common.arouter

import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`

/**
 * The app's own route table: every path that its route groups register, with its target. An
 * in-app link is sent to ARouter only when its path is in this table.
 */
object HllRouterReplaceService {

    fun getRouterMapper(): Map<String, RouteMeta> {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$app`().loadInto(groups)
        val routes = HashMap<String, RouteMeta>()
        groups.values.forEach { it.getDeclaredConstructor().newInstance().loadInto(routes) }
        return routes
    }
}
