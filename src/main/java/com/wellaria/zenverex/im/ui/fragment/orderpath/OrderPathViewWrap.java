/*
 * Shows and hides an order panel inside a container supplied by the caller, and toggles an arrow
 * view along with it. showOrDismissOrderPath is the entry point: it reads the current order from
 * the presenter, adds or removes one content view that is inflated lazily, and then reports the
 * content height to an optional HeightListener after a short delay. The showing flag stops show or
 * dismiss from running twice in a row. Clicks inside the order view come back through
 * orderInfoClick, which passes the action type to the chat action listener and logs the click.
 */
package com.wellaria.zenverex.im.ui.fragment.orderpath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.ChatActionListener;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.mvp.ChatInfoContracts;
import com.wellaria.zenverex.im.order.bean.OrderInfoBean;
import com.wellaria.zenverex.im.order.util.OrderTypeHelper;
import com.wellaria.zenverex.im.order.view.OrderInfoView;
import com.wellaria.zenverex.im.order.view.OrderInfoViewFactory;
import com.wellaria.zenverex.im.utilcode.util.ThreadUtils;
import com.wellaria.zenverex.im.utils.BuriedReporter;

public class OrderPathViewWrap implements OrderInfoBean.OrderInfoClickListener {
    /**
     * True between a show and the next dismiss. Both methods return early when the flag already
     * matches, so the content view is not added to pathLayout twice.
     */
    boolean showing = false;
    private Context context;
    private ChatActionListener actionListener;
    private int pathType;
    private ChatInfoContracts.ChatInfoPresenter detailProvider;
    /**
     * Inflated once and kept for the life of this wrapper; dismissing only detaches it from its
     * parent.
     */
    private ViewGroup contentView;
    private HeightListener heightListener;

    public OrderPathViewWrap(Context context, ChatActionListener actionListener, int pathType, ChatInfoContracts.ChatInfoPresenter orderDetailData) {
        this.context = context;
        this.actionListener = actionListener;
        this.pathType = pathType;
        this.detailProvider = orderDetailData;
    }

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    /**
     * Reuses the cached content view, inflating it with no parent on the first call so it can
     * later be added to a container. On every call the factory builds an order view inside it for
     * the order's type and this wrapper's pathType, then binds the order and sends its clicks
     * here. When the factory returns null, the unchanged container is still returned.
     */
    private ViewGroup getContentView(Context context, OrderDetail orderDetail) {
        if (contentView == null) {
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.im_order_path, null, false);
        }
        OrderInfoView view = OrderInfoViewFactory.createOrderInfoView(context, contentView, OrderTypeHelper.getOrderType(orderDetail), pathType);
        if (view != null) {
            view.setOrderDetail(orderDetail);
            view.setOrderInfoClickListener(this);
        }
        return contentView;
    }

    /**
     * Reads the height after a 50 ms delay on the UI thread, which gives layout a chance to run
     * after the visibility change. It does nothing if the content view was never inflated or no
     * listener is set.
     */
    private void updateHeight() {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView == null) {
                    return;
                }
                int height = contentView.getHeight();
                if (heightListener != null) {
                    heightListener.onHeightChanged(height);
                }
            }
        }, 50L);
    }

    /**
     * Returns without doing anything if the context, either view or the presenter is null. The
     * height callback fires after both show and dismiss, but only through this method, not when
     * the show or dismiss methods are called directly.
     */
    public void showOrDismissOrderPath(Context context, ViewGroup pathLayout, View arrowView, boolean isShow) {
        if (context == null || pathLayout == null) {
            return;
        }
        if (detailProvider == null || arrowView == null) {
            return;
        }
        OrderDetail orderDetail = detailProvider.getOrderDetail();
        if (isShow) {
            showOrderPathPopWindow(context, orderDetail, pathLayout, arrowView);
        } else {
            dismissOrderPathPopWindow(context, pathLayout, arrowView);
        }
        updateHeight();
    }

    public void showOrderPathPopWindow(Context context, OrderDetail orderDetail, ViewGroup pathLayout, View arrowView) {
        if (showing) {
            return;
        }
        showing = true;
        // getContentView rebinds the order on every call, so showing again reflects the
        // presenter's latest order.
        pathLayout.addView(getContentView(context, orderDetail));
        pathLayout.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.VISIBLE);
    }

    public void dismissOrderPathPopWindow(Context context, ViewGroup pathLayout, View arrowView) {
        if (!showing) {
            return;
        }
        showing = false;
        // Removes every child of pathLayout, not only the content view that show added.
        pathLayout.removeAllViews();
        pathLayout.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
    }

    @Override
    public void orderInfoClick(OrderDetail orderDetail, String type) {
        if (actionListener != null) {
            actionListener.onActionCall(context, type);
            if (orderDetail != null) {
                BuriedReporter.reportOrderClick(orderDetail.getOrderUuid(), orderDetail.getOrderStatus());
            }
        }

    }

    /**
     * Receives the content view's height in pixels after each show or dismiss made through
     * showOrDismissOrderPath.
     */
    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
