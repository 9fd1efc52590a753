/*
 * Drives the order card's text view. setOrderDetail turns the order into path text. A tap asks the
 * strategy for an ImActionParam, serialises it to JSON and passes it with the order to the click
 * listener. The listener and the detail are set after construction, and each tap uses the detail
 * set last.
 */
package com.wellaria.zenverex.im.order.view;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.order.bean.ImActionParam;
import com.wellaria.zenverex.im.order.bean.OrderInfoBean;
import com.wellaria.zenverex.im.order.strategy.OrderParamStrategy;
import com.wellaria.zenverex.im.ui.fragment.orderpath.OrderPathInfo;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;

/** The order card in the order path panel: the order, its status and stops; a tap asks for the strategy's action. */
public class OrderInfoView {
    private final TextView contentView;
    private final OrderParamStrategy strategy;
    private OrderDetail orderDetail;
    private OrderInfoBean.OrderInfoClickListener listener;

    public OrderInfoView(ViewGroup content, OrderParamStrategy strategy) {
        this.contentView = content.findViewById(R.id.tv_content);
        this.strategy = strategy;
        // Reads orderDetail at tap time, so a tap before setOrderDetail hands null to the
        // strategy. A null param or a missing listener makes the tap do nothing.
        contentView.setOnClickListener(v -> {
            ImActionParam param = strategy.createParam(orderDetail);
            if (listener != null && param != null) {
                listener.orderInfoClick(orderDetail, JsonUtils2.toJson(param, ImActionParam.class));
            }
        });
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        // orderDetail must not be null here, because its path supplies the id, the status text and
        // the stops.
        OrderPathInfo path = orderDetail.createOrderPath();
        StringBuilder text = new StringBuilder(path.getOrderId());
        // The status is appended after two spaces only when it is non-empty; for example, id 123
        // with status Loading gives "123  Loading".
        if (!TextUtils.isEmpty(path.getOrderStatusDesc())) {
            text.append("  ").append(path.getOrderStatusDesc());
        }
        if (path.getAddrInfo() != null) {
            for (OrderPathInfo.AddrInfo stop : path.getAddrInfo()) {
                // Each stop goes on its own line as name, space, address, with null parts printed
                // as empty text.
                text.append('\n').append(stop.name == null ? "" : stop.name).append(' ').append(stop.addr == null ? "" : stop.addr);
            }
        }
        contentView.setText(text);
    }

    public void setOrderInfoClickListener(OrderInfoBean.OrderInfoClickListener listener) {
        this.listener = listener;
    }
}
