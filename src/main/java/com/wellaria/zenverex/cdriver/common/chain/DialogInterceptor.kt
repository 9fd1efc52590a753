package com.wellaria.zenverex.cdriver.common.chain

/**
 * 弹窗拦截器接口，定义了拦截处理的方法
 */
interface DialogInterceptor {
    /**
     * 执行拦截操作
     *
     * @param chain 责任链对象，用于继续处理拦截逻辑
     */
    fun intercept(chain: DialogChain)
}
