/*
 * Binds each HomeItemInfo to one permission-setting row. The item's position and total values fill
 * the name and content text views. The agree view's selected state follows the item's isSelected
 * flag. Taps on that view go to the adapter's child-click listener.
 */
package com.wellaria.zenverex.cdriver.home.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.home.entity.HomeItemInfo;

import java.util.List;

/**
 * 主页----权限设置页面
 */
public class PermissionSettingAdapter extends BaseQuickAdapter<HomeItemInfo, BaseViewHolder> {

    /**
     * The row layout is fixed to home_permission_setting_items, and the given list becomes the
     * adapter's data.
     */
    public PermissionSettingAdapter(List<HomeItemInfo> data) {
        super(R.layout.home_permission_setting_items, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemInfo item) {
        helper.setText(R.id.tv_permission_setting_name,
                item.getPosition());
        helper.setText(R.id.tv_permission_setting_content,
                item.getTotal());
        //设置选中的view
        helper.getView(R.id.tv_permission_setting_agree).setSelected(item.isSelected());
        helper.addOnClickListener(R.id.tv_permission_setting_agree);
    }

}
