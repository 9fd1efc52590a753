/*
 * Binds order rows for a my-orders list, with the layout resource and a view mode chosen by the
 * caller. convert casts each element and bindItem fills time, status and route, then shows or
 * hides the driver block by mode and a cold-transport label by business type.
 * showHomeOrderItemStation picks one of four route layouts by business type and point count and
 * sets the visibility of all four, so a recycled row never keeps another row's layout.
 * encryptionIdCard masks the car plate shown in the driver block.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.driver.common.entity.FreightStatusEnum;
import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus;
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout;
import com.wellaria.zenverex.cdriver.common.glidetransformation.CircleBorderTransformation;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

/**
 * 我的订单页面订单列表适配器
 */
public class MyOrderAdapter extends BaseQuickAdapter {
    /**
     * Mode from the constructor: 1 hides the driver block, 2 shows it, and any other value hides
     * it like 1.
     */
    private int viewType;

    /**
     * Used only in comparisons with viewType; they are plain instance fields with fixed values.
     */
    private int typeBasic = 1;
    private int typePersonal = 2;


    public MyOrderAdapter(int layoutResId, List<PersonalOrderResponse.RecordsData> data, int type) {
        super(layoutResId, data);
        viewType = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        MethodTracer.enter(1260531572, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.convert");
        // Elements must be PersonalOrderResponse.RecordsData or this cast throws.
        bindItem(baseViewHolder, (PersonalOrderResponse.RecordsData) item);
        MethodTracer.exit(1260531572, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Ljava.lang.Object;)V");
    }

    protected void bindItem(BaseViewHolder helper, PersonalOrderResponse.RecordsData item) {
        MethodTracer.enter(2086012972, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.convert");
        //用车时间
        String orderTime = item.getUseTime();
        helper.setText(R.id.tv_order_item_order_time_content, orderTime);

        //订单状态
        String orderStatus = FreightStatusEnum.getDesc(item.getFreightStatus()).desc;
        helper.setText(R.id.tv_order_item_status, orderStatus);

        //物流信息
        showHomeOrderItemStation(helper, item);

        // Each branch sets the bottom block's visibility explicitly, since recycled rows carry
        // over whatever the previous item left.
        if (viewType == typeBasic) {
            //基础版视角下隐藏底部信息
            helper.getView(R.id.cl_my_order_bottom).setVisibility(View.GONE);
        } else if (viewType == typePersonal) {
            //个人版视角下展示司机车牌和头像、个人订单数
            helper.getView(R.id.cl_my_order_bottom).setVisibility(View.VISIBLE);
            //司机姓名
            String carNo = item.getDriverName();
            helper.setText(R.id.tv_order_my_personal_name, carNo);

            //车牌号
            String carPlate = item.getCarNumber();
            helper.setText(R.id.tv_order_my_personal_number_plate, encryptionIdCard(carPlate));

            //个人订单数
            helper.setText(R.id.tv_order_my_personal_order_num_content, "" + item.getBusinessOrderNo());

            //头像
            ImageView ivDriverHead = (ImageView) helper.getView(R.id.iv_order_avatar);

            // Glide loads the avatar into the recycled ImageView with the default avatar as
            // placeholder and a circular border transformation, replacing any earlier request on
            // that view.
            Glide.with(ivDriverHead.getContext())
                    .load(item.getAvatar())
                    .placeholder(R.mipmap.hll_app_common_default_avatar)
                    .transform(new CircleBorderTransformation())
                    .into(ivDriverHead);
        } else {
            //默认显示基础版
            helper.getView(R.id.cl_my_order_bottom).setVisibility(View.GONE);
        }

        CommonOrderLabelLayout labelLayout = helper.getView(R.id.common_business_label);
        //如果为冷链车还需显示冷链车标签
        if (item.getBusinessType() != 0 && OrderStatus.INSTANCE.isColdTransportOrder(item.getBusinessType())) {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setLabelVisible(2, "right");
            // The info block gets 12, 19, 12 and 16 dp padding on left, top, right and bottom when
            // the label shows; DensityUtil converts each to pixels.
            helper.getView(R.id.cl_order_info).setPadding(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(19.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(16.0F));
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        // Registers the row container as a child click target, so taps reach the adapter's item
        // child click listener.
        helper.addOnClickListener(R.id.ll_item_order);

        MethodTracer.exit(2086012972, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData;)V");
    }

    private void showHomeOrderItemStation(BaseViewHolder helper, PersonalOrderResponse.RecordsData item) {
        MethodTracer.enter(238141275, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.showHomeOrderItemStation");
        // Business type 12 uses the field-control layout: the other three route layouts are
        // hidden, the address shows the first point's name when points exist, and the
        // start-station text shows the project name instead of a point.
        if (item != null && item.getBusinessType() == 12) {
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_field_control).setVisibility(View.VISIBLE);
            //起始点地址
            if (item.getPoints() != null && item.getPoints().size() > 0) {
                ((TextView) helper.getView(R.id.include_home_item_field_control).findViewById(R.id.tv_address)).setText(item.getPoints().get(0).getPointName());
            }
            ((TextView) helper.getView(R.id.include_home_item_field_control).findViewById(R.id.tv_item_two_points_start_station)).setText(item.getOrderProjectName());
            MethodTracer.exit(238141275, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.showHomeOrderItemStation (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData;)V");
            // Returning here skips the point-count layouts below, which would hide the
            // field-control view again.
            return;
        }
        // Every other type hides the field-control layout, then the number of points selects the
        // route layout.
        helper.getView(R.id.include_home_item_field_control).setVisibility(View.GONE);
        // No points still shows the two-point layout, with dashes for both stations.
        if (item.getPoints() == null || item.getPoints().size() == 0) {
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_home_item_two_points).findViewById(R.id.tv_item_two_points_start_station)).setText("————");
            ((TextView) helper.getView(R.id.include_home_item_two_points).findViewById(R.id.tv_item_two_points_end_station)).setText("————");
        } else if (item.getPoints().size() < 3) {

            // One or two points: the two-point layout shows the first point as start and, when
            // present, the second as end.
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_home_item_two_points).findViewById(R.id.tv_item_two_points_start_station)).setText(item.getPoints().get(0).getPointName());
            // A single point shows dashes for the end station and returns here.
            if (item.getPoints().size() < 2) {
                ((TextView) helper.getView(R.id.include_home_item_two_points).findViewById(R.id.tv_item_two_points_end_station)).setText("————");
                MethodTracer.exit(238141275, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.showHomeOrderItemStation (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData;)V");
                return;
            }
            ((TextView) helper.getView(R.id.include_home_item_two_points).findViewById(R.id.tv_item_two_points_end_station)).setText(item.getPoints().get(1).getPointName());
        } else if (item.getPoints().size() == 3) {
            // Exactly three points fill start, middle and end of the three-point layout in order.
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.VISIBLE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.include_home_item_three_points).findViewById(R.id.tv_item_mul_points_start_station)).setText(item.getPoints().get(0).getPointName());
            ((TextView) helper.getView(R.id.include_home_item_three_points).findViewById(R.id.tv_item_mul_points_mid_station)).setText(item.getPoints().get(1).getPointName());
            ((TextView) helper.getView(R.id.include_home_item_three_points).findViewById(R.id.tv_item_mul_points_end_station)).setText(item.getPoints().get(item.getPoints().size() - 1).getPointName());
        } else {
            // Four or more points collapse the middle into a count: with 6 points the middle reads
            // 4 followed by the via-points suffix, between the first and last point names.
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.VISIBLE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.include_home_item_mul_points).findViewById(R.id.tv_item_mul_points_start_station)).setText(item.getPoints().get(0).getPointName());
            ((TextView) helper.getView(R.id.include_home_item_mul_points).findViewById(R.id.tv_item_mul_points_mid_station)).setText((item.getPoints().size() - 2) + "个途经点");
            ((TextView) helper.getView(R.id.include_home_item_mul_points).findViewById(R.id.tv_item_mul_points_end_station)).setText(item.getPoints().get(item.getPoints().size() - 1).getPointName());
        }
        MethodTracer.exit(238141275, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.showHomeOrderItemStation (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData;)V");
    }

    /**
     * Keeps the first two characters and the last one, with one * for each character between them.
     * For example, "ABCDEFG" (7) becomes "AB****G" (7), the same length as the input.
     * Empty or null gives "". A three-character input is returned unchanged.
     */
    private String encryptionIdCard(String idCard) {
        MethodTracer.enter(4341992, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.encryptionIdCard");
        if (TextUtils.isEmpty(idCard)) {
            MethodTracer.exit(4341992, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.encryptionIdCard (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
        if (idCard.length() == 3) {
            MethodTracer.exit(4341992, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.encryptionIdCard (Ljava.lang.String;)Ljava.lang.String;");
            return idCard;
        }
        // The first two characters are copied unchanged; the last one is taken separately and
        // appended after the stars.
        StringBuilder result = new StringBuilder(idCard.substring(0, 2));
        String tail = idCard.substring(idCard.length() - 1);
        // One star per character between the first two and the last, so a length-n input gets n
        // minus 3 stars; "ABCD" becomes "AB*D".
        for (int i = 0; i < idCard.length() - 3; i++) {
            result.append("*");
        }
        result.append(tail);
        String carNumber = result.toString();
        MethodTracer.exit(4341992, "com.wellaria.zenverex.cdriver.order.page.adapter.MyOrderAdapter.encryptionIdCard (Ljava.lang.String;)Ljava.lang.String;");
        return carNumber;
    }


}
