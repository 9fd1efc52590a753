/*
 * Binds each HomeNewsListResponse to a news row. It sets the divider's visibility per item and
 * fills in the title and time-difference texts.
 */
package com.wellaria.zenverex.cdriver.home.page.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeNewsListResponse;

/**
 * 快讯
 */
public class HomeNewsAdapter extends BaseQuickAdapter<HomeNewsListResponse, BaseViewHolder> {

    protected HomeNewsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsListResponse item) {

        // Both branches set visibility because recycled rows keep the previous item's state.
        // Setting only GONE would leave the divider hidden on rows reused for later items.
        if (item.isHideDivider()) {
            helper.getView(R.id.view_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_home_text_news_content,
                item.getTitle());

        helper.setText(R.id.tv_home_text_news_time,
                item.getTimeDiff());


    }


}
