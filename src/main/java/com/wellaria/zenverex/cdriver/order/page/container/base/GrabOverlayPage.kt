/*
 * Provides a base for grab-order overlay pages that implements the container, visibility,
 * grab-control and view interfaces but leaves contentView(context, parent) from IOverlayView
 * abstract, so each concrete page must build its own view. Every callback here has an empty body,
 * so a subclass overrides only the grab events it cares about and the rest do nothing. The
 * grab-control defaults and the -1 zIndex come from the interfaces unchanged.
 */
package com.wellaria.zenverex.cdriver.order.page.container.base

import android.view.View
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse
import com.wellaria.zenverex.cdriver.order.page.container.listener.ContainerAttachListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayGrabControl
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.listener.VisibilityListener
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

/**
 * 抢单覆盖层页面基类
 */
abstract class GrabOverlayPage : ContainerAttachListener, VisibilityListener, IOverlayGrabControl, IOverlayView {

    /**
     * 容器布局对象
     */
    private var container: OverlayContainerLayout? = null

    /**
     * lateinit: a subclass must assign it before any read, or the read throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var contentView: View

    /**
     * 抢单信息加载回调
     * 处理抢单详细信息的更新
     *
     * @param result 抢单信息响应数据
     */
    open fun onLoadGrabOrderInfo(result: GrabOrderInfoResponse?) {
        // 抢单信息加载完成时的处理逻辑
    }

    /**
     * 抢单状态变更回调
     *
     * @param distance 距离值（可为null）
     * @param doneStatus 完成状态标志（可为null）
     * @param currentTime 当前时间戳（可为null）
     */
    open fun onGrabStateChanged(currentTime: Long?, distance: Int?, doneStatus: Boolean?) {
    }

    /**
     * 更新文本内容
     *
     * @param value 新的文本值
     */
    open fun onGrabSuccessful(value: String?) {
        // 文本更新时的处理逻辑
    }

    override fun onHidden() {
        // 层级隐藏时的处理逻辑
    }

    open fun onGrabFailure(subTitle: String?) {
    }

    /**
     * Each call replaces the previous reference, so the page keeps at most one container.
     */
    override fun attachContainer(container: OverlayContainerLayout) {
        this.container = container
    }

    // 以下为无参数的空回调，供子类按需重写
    open fun onJoinedToWaitingGrabResult() {
    }

    open fun onFinishedGrab() {
    }

    open fun onUnJoinedToNotStartedPK() {
    }

    open fun onCanceledGrab() {
    }

    open fun onGrabCountDownEnd() {
    }

    open fun onUnJoinedToStartedPK() {
    }

    /**
     * Takes the status response as nullable, unlike onLoadGrabStatusInfo, which takes a non-null
     * one.
     */
    open fun onGrabStatusLoaded(response: GrabOrderStatusResponse?) {
    }

    open fun performOutAnimation() {
    }

    open fun performEnterAnimation() {
    }

    companion object
}
