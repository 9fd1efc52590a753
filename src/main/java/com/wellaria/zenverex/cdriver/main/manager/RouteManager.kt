package com.wellaria.zenverex.cdriver.main.manager

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.app.binding.AppBindingFragment

/**
 * 页面路由
 */
object RouteManager {

    //订单抢单页
    fun getHomeFragment() =
        ARouter.getInstance().build("/grab/home").navigation() as AppBindingFragment<*, *>

    //订单页
    fun getTaskMainFragment() =
        ARouter.getInstance().build("/task/taskMainFragment").navigation() as AppBindingFragment<*, *>

    //消息页
    fun getMessageMainFragment() =
        ARouter.getInstance().build("/message/messageMainFragment").navigation() as AppBindingFragment<*, *>

    //我的页
    fun getMineMainFragment() =
        ARouter.getInstance().build("/uCenter/mineMainFragment").navigation() as AppBindingFragment<*, *>
}
