/*
 * Feeds the preview pager as a RecyclerView adapter: each item in the Object list becomes a page
 * inflated from im_item_preview_photo, and the Context passed in is kept in a field.
 */
package com.wellaria.zenverex.im.ui.activity.preview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.im.R;

import java.util.List;

/**
 * 图片预览
 */
public class PreViewPhotoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private final Context context;

    public PreViewPhotoAdapter(List<Object> data, Context context) {
        super(R.layout.im_item_preview_photo, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }
}
