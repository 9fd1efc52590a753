/*
 * Adds nothing to PointView, so an implementer inherits only its empty default callbacks.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract;

/**
 * 点已上传接口
 */
public interface PointBaseContract {

    interface PointBaseView extends PointContract.PointView {

    }
}
