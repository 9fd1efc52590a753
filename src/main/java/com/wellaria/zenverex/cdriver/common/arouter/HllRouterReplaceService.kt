package com.wellaria.zenverex.cdriver.common.arouter

/**
 * The in-app link paths that a push may open by ARouter with their query as the "params" extra,
 * each with the route it opens: the screens that read "params".
 */
class HllRouterReplaceService {
    companion object {
        private val routerMapper = mapOf(
            "/Order/PersonalOrderActivity" to "/Order/PersonalOrderActivity",
            "/Order/orderPaymentDetail" to "/Order/orderPaymentDetail"
        )

        @JvmStatic
        fun getRouterMapper(): Map<String, String> = routerMapper
    }
}
