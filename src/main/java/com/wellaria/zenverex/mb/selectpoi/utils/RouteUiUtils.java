/*
 * Adds a new address input row at the end of addrContainer. It tags the row's edit field with one
 * more than the largest key in dropViewsMap. The previous last row's icon becomes the waypoint
 * icon and its delete control is shown. The new SuperEditTextPlus is returned.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.commom.widget.SuperEditTextPlus;

import java.util.Map;

/**
 * 动态添加地址栏目
 */
public class RouteUiUtils {

    public static SuperEditTextPlus addAddrItem2(LinearLayout addrContainer, int maxKey,
            Map<Integer, SuperEditTextPlus> dropViewsMap) {
        Context context = addrContainer.getContext();
        // The row is inflated with no parent, so only the params built below apply when it is
        // added.
        LinearLayout addrItemView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.mbsp_add_addr_item_4, null);
        LinearLayout.LayoutParams paramsOfAddItem = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsOfAddItem.rightMargin = DisplayUtils.dp2px(context, 8.0f);
        paramsOfAddItem.leftMargin = DisplayUtils.dp2px(context, 8.0f);
        LinearLayout dropAddrsContainer = (LinearLayout) addrItemView
                .findViewById(R.id.editLayout);

        // The maxKey argument is overwritten, so only the map keys count. An empty map gives tag
        // 1, and keys {0, 1, 3} give tag 4.
        maxKey = 0;
        // The index is taken before the insert, so it equals the child count and the new row is
        // appended last.
        int index = addrContainer.getChildCount();
        for (Map.Entry<Integer, SuperEditTextPlus> entry : dropViewsMap
                .entrySet()) {
            int key = entry.getKey();
            if (maxKey < key)
                maxKey = key;
        }
        SuperEditTextPlus dropEditView = (SuperEditTextPlus) dropAddrsContainer
                .getChildAt(0);
        dropEditView.setTag(maxKey + 1);
        dropEditView.setHintText("请输入收货地址");
        dropEditView.setRightBtnIcon(R.drawable.mbsp_ic_strike_out);
        // The container must already have a last row nested as LinearLayout, then RelativeLayout,
        // then LinearLayout. That inner layout must hold the icon at index 1 and the delete view
        // at index 2.
        LinearLayout oldLayout = (LinearLayout) addrContainer.getChildAt(addrContainer.getChildCount() - 1);
        RelativeLayout oldRelativeLayout = (RelativeLayout) oldLayout.getChildAt(0);
        LinearLayout oldDropLayout = (LinearLayout) oldRelativeLayout.getChildAt(0);
        ImageView oldDropIcon = (ImageView) oldDropLayout.getChildAt(1);
        oldDropIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mbsp_ic_waypt));
        View oldDropDelete = oldDropLayout.getChildAt(2);
        oldDropDelete.setVisibility(View.VISIBLE);
        addrContainer.addView(addrItemView, index, paramsOfAddItem);
        return dropEditView;
    }

}
