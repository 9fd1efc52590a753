/*
 * Binds each row of a bill list: avatar, amount, order number, driver name, masked car number,
 * completion time, status and a cold-car label. The quick adapter inflates order_bill_adapter_item
 * for each row and calls convert, which casts the item and hands it to bindItem.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.BillAdapterItems;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

/**
 * 账单列表页的Adapter
 */
public class MyBillAdapter extends BaseQuickAdapter {

    public MyBillAdapter(List data) {
        super(R.layout.order_bill_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        MethodTracer.enter(4449091, "com.wellaria.zenverex.cdriver.order.page.adapter.MyBillAdapter.convert");
        // The data list is untyped, so every element must be a BillAdapterItems or this cast
        // throws.
        bindItem(baseViewHolder, (BillAdapterItems) item);
        MethodTracer.exit(4449091, "com.wellaria.zenverex.cdriver.order.page.adapter.MyBillAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Ljava.lang.Object;)V");
    }

    protected void bindItem(BaseViewHolder helper, BillAdapterItems item) {
        MethodTracer.enter(4507506, "com.wellaria.zenverex.cdriver.order.page.adapter.MyBillAdapter.convert");
        //订单头像
        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        // The default avatar resource is passed for both resource arguments of the circular image
        // load.
        ImageUtils2.getInstance().loadCircle(item.getDriverPic(), ivHead, R.mipmap.hll_app_common_default_avatar, R.mipmap.hll_app_common_default_avatar);

        //价格
        String cost = item.getOrderAmountFormat();
        helper.setText(R.id.tv_order_cost, cost);
        //订单编号
        helper.setText(R.id.tv_order_number, "" + item.getBusinessOrderNo());
        //姓名
        helper.setText(R.id.tv_driver_name, item.getDriverNameDe());
        String idCard = item.getDriverCarNumDe();
        helper.setText(R.id.tv_car_card, Converter.getInstance().maskIdCard(idCard));
        //完成时间
        helper.setText(R.id.tv_complete_time, item.getCompleteTime());
        //订单状态
        helper.setText(R.id.tv_order_status, item.getBillStatusName());
        //保冷车相关
        CommonOrderLabelLayout labelLayout = helper.getView(R.id.layout_business_label);
        // Boolean.TRUE.equals treats a null flag like false, so only an explicit true shows the
        // label.
        if (Boolean.TRUE.equals(item.getChillCar())) {
            labelLayout.setLabelVisible(2, "right");
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding it here matters because rows are recycled and may still show the label from
            // an earlier item.
            labelLayout.setVisibility(View.GONE);
        }
        MethodTracer.exit(4507506, "com.wellaria.zenverex.cdriver.order.page.adapter.MyBillAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.order.entity.BillAdapterItems;)V");
    }

}
