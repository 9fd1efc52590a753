package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse

/**
 * 覆盖层抢单控制接口
 * 负责处理抢单相关的界面控制逻辑，包括距离加载、抢单状态加载和界面控制等
 */
interface IOverlayGrabControl
{

    /**
     * 加载距离信息
     * 处理距离变化事件
     *
     * @param distance 距离值（可为null）
     */
    fun onLoadDistance(distance: Int?) {
    }

    /**
     * 加载抢单状态信息
     * 当抢单状态发生变化时更新界面
     *
     * @param data 抢单状态响应数据
     */
    fun onLoadGrabStatusInfo(data: GrabOrderStatusResponse) {
    }

    /**
     * 完成刷新订单列表
     * 通知界面刷新订单列表数据
     */
    fun finishToFreshOrders() {
    }

}
