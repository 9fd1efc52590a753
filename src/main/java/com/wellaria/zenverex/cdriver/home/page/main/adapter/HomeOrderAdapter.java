/*
 * Renders one order card per HomeOrderDataResponse in a list. convert first fills the remark and
 * fee rows, labels and colors the freight status, and formats the use time. It then picks a layout
 * by business type. Type 12 shows a field-control block with the project name and the first
 * point's name. Every other type goes through showHomeOrderItemStation, which picks a two-point,
 * three-point or multi-point route layout from the number of points. Each optional view is set
 * explicitly to VISIBLE or GONE on every bind, because recycled rows carry the previous item's
 * state.
 */
package com.wellaria.zenverex.cdriver.home.page.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.driver.common.entity.FreightStatusEnum;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.utils.DateUtils;
import com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse;

import java.util.List;

/**
 * 司机空闲时展示的需求列表
 */
public class HomeOrderAdapter extends BaseQuickAdapter<HomeOrderDataResponse, BaseViewHolder> {

    /**
     * Both arguments go straight to BaseQuickAdapter. The layout has to contain every view id that
     * convert and showHomeOrderItemStation look up.
     */
    public HomeOrderAdapter(int layoutResId, @Nullable List<HomeOrderDataResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOrderDataResponse item) {
        // The remark title and content are shown or hidden together. When the remark is hidden,
        // the old text stays in the content view but is not seen.
        if (StringUtils2.isEmpty(item.getCustomRemark())) {
            helper.getView(R.id.tv_home_item_order_remark_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_home_item_order_remark_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_home_item_order_remark_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_home_item_order_remark_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_home_item_order_remark_content, item.getCustomRemark());
        }

        // The fee rows are hidden when getShowAmountFen returns 2 or the driver amount is zero or
        // negative. Otherwise the amount, held in fen, goes through fen2Yuan and gets 元 appended;
        // at 100 fen to the yuan, 12345 fen stands for 123.45 yuan.
        if (item.getShowAmountFen() == 2 || item.getDriverAmountFen() <= 0) {
            helper.getView(R.id.tv_home_item_order_fee_title).setVisibility(View.GONE);
            helper.getView(R.id.tv_home_item_order_fee_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_home_item_order_fee_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_home_item_order_fee_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_home_item_order_fee_content,
                    BigDecimalUtils.getInstance().fen2Yuan(item.getDriverAmountFen()) + "元");
        }

        ConstraintLayout orderItemContainer = helper.getView(R.id.order_status_container);
        TextView orderStatusView = helper.getView(R.id.tv_order_status);
        // freightStatus is cast to int because the FreightStatusEnum helpers take an int. The
        // description found for that status becomes the label text.
        orderStatusView.setText(FreightStatusEnum.getDesc((int) item.getFreightStatus()).desc);
        // Text colors are set only when the item view has a context, but the container's selected
        // state below is set either way. A started order gets white text on a selected container.
        // Any other status gets the 3377FF color on an unselected container.
        if (null != helper.itemView.getContext()) {
            int colorNeutralPrimary = ZenverexExtKt.getColorKt(helper.itemView.getContext(), R.color.hll_common_3377FF);
            int colorWhite = ZenverexExtKt.getColorKt(helper.itemView.getContext(), R.color.white);
            if (FreightStatusEnum.isStartOrder((int) item.getFreightStatus())) {
                orderStatusView.setTextColor(colorWhite);
            } else {
                orderStatusView.setTextColor(colorNeutralPrimary);
            }
        }
        orderItemContainer.setSelected(FreightStatusEnum.isStartOrder((int) item.getFreightStatus()));

        TextView useTimeTextView = helper.getView(R.id.tv_home_item_order_time_content);

        // useTime stays empty when the item has no use time. Type 12 passes it to
        // timestampToStringTime with the patterns MM-dd HH:mm and yyyy-MM-dd HH:mm:ss. Other types
        // format it against the item's current time through homeOrderFormatTime.
        String useTime = "";
        if (!StringUtils2.isEmpty(item.getUseTime())) {
            // 12：场控订单
            if (item.getBusinessType() == 12) {
                useTime = DateUtils.timestampToStringTime("MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", item.getUseTime());
            } else {
                useTime = DateUtils.homeOrderFormatTime(item.getUseTime(), item.getCurrentTime());
            }
        }
        // Field-control orders (type 12) hide all three route layouts and show the field-control
        // block. They label the time 签到时间 and append 前 to it, so an empty useTime leaves only 前 in
        // the view.
        if (item.getBusinessType() == 12) {
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_field_control).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_home_item_order_project_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_home_item_order_project_title).setVisibility(View.VISIBLE);
            useTimeTextView.setText(useTime + "前");
            helper.setText(R.id.tv_home_item_order_pickup_time_title, "签到时间");
            // Only the first point's name is shown. With no points the address is cleared.
            if (item.getPoints() != null && item.getPoints().size() > 0) {
                helper.setText(R.id.tv_address, item.getPoints().get(0).getPointName());
            } else {
                helper.setText(R.id.tv_address, "");
            }
            // The project views were made visible above, then stay visible only when
            // getProjectName is non-null. An empty name still counts as present.
            TextView projectNameTv = helper.getView(R.id.tv_home_item_order_project_name);
            projectNameTv.setText(item.getProjectName());
            ZenverexExtKt.setVisible(helper.getView(R.id.tv_home_item_order_project_name), item.getProjectName() != null);
            ZenverexExtKt.setVisible(helper.getView(R.id.tv_home_item_order_project_title), item.getProjectName() != null);

        } else {
            // Other types show the plain time and let showHomeOrderItemStation choose the route
            // layout. The project rows are hidden.
            useTimeTextView.setText(useTime);
            showHomeOrderItemStation(helper, item);
            helper.setText(R.id.tv_home_item_order_pickup_time_title, "取货时间");
            helper.getView(R.id.tv_home_item_order_project_name).setVisibility(View.GONE);
            helper.getView(R.id.tv_home_item_order_project_title).setVisibility(View.GONE);
        }
        // The listener is registered on every bind, so taps on cl_home_item_order reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.cl_home_item_order);
    }


    /**
     * Shows at most one of the two-point, three-point and multi-point layouts, picked by the
     * number of points, and always hides the field-control block. Examples: a null or empty list
     * shows the two-point layout with dashes for both stations; 1 point hides every layout; 2
     * points show both names; 3 points show the start, middle and end names; 5 points show the
     * first name, 3个途经点 and the last name.
     */
    private void showHomeOrderItemStation(BaseViewHolder helper, HomeOrderDataResponse item) {
        // The dash placeholders replace any station names left over from a recycled row.
        if (item.getPoints() == null || item.getPoints().size() == 0) {
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_field_control).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_home_item_two_points)
                    .findViewById(R.id.tv_item_two_points_start_station)).setText("————");
            ((TextView) helper.getView(R.id.include_home_item_two_points)
                    .findViewById(R.id.tv_item_two_points_end_station)).setText("————");
        } else if (item.getPoints().size() < 3) {
            // With exactly one point no route layout is shown.
            if (item.getPoints().size() < 2) {
                helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
                helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
                helper.getView(R.id.include_home_item_field_control).setVisibility(View.GONE);
                helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
                return;
            }
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_field_control).setVisibility(View.GONE);
            // Two points fill the start and end stations of the two-point layout with the names of
            // points 0 and 1.
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_home_item_two_points)
                    .findViewById(R.id.tv_item_two_points_start_station)).setText(item.getPoints().get(0)
                    .getPointName());
            ((TextView) helper.getView(R.id.include_home_item_two_points)
                    .findViewById(R.id.tv_item_two_points_end_station)).setText(item.getPoints()
                    .get(1)
                    .getPointName());

        } else if (item.getPoints().size() == 3) {
            // The middle view takes the second point's name. get(size - 1) is index 2 here, so the
            // end view shows the third point.
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_field_control).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_home_item_three_points)
                    .findViewById(R.id.tv_item_mul_points_start_station)).setText(item.getPoints()
                    .get(0)
                    .getPointName());
            ((TextView) helper.getView(R.id.include_home_item_three_points)
                    .findViewById(R.id.tv_item_mul_points_mid_station)).setText(item.getPoints()
                    .get(1)
                    .getPointName());
            ((TextView) helper.getView(R.id.include_home_item_three_points)
                    .findViewById(R.id.tv_item_mul_points_end_station)).setText(item.getPoints()
                    .get(item.getPoints().size() - 1)
                    .getPointName());

        } else {
            // With four or more points, the middle view shows the number of intermediate stops,
            // size minus 2; for example, 6 points give 4个途经点. The three-point and multi-point
            // layouts use the same child ids, so each lookup goes through the include that is
            // visible.
            helper.getView(R.id.include_home_item_three_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_two_points).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_field_control).setVisibility(View.GONE);
            helper.getView(R.id.include_home_item_mul_points).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_home_item_mul_points)
                    .findViewById(R.id.tv_item_mul_points_start_station)).setText(item.getPoints()
                    .get(0)
                    .getPointName());
            ((TextView) helper.getView(R.id.include_home_item_mul_points)
                    .findViewById(R.id.tv_item_mul_points_mid_station)).setText(item.getPoints()
                    .size() - 2 + "个途经点");
            ((TextView) helper.getView(R.id.include_home_item_mul_points)
                    .findViewById(R.id.tv_item_mul_points_end_station)).setText(item.getPoints()
                    .get(item.getPoints().size() - 1)
                    .getPointName());
        }
    }

}
