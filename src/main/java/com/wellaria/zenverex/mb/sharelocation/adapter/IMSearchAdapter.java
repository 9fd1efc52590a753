/*
 * Binds PoiResultEntity rows into the location_im_search_location_item layout for a
 * BaseQuickAdapter list. The library calls convert for each row, and convert hands the row to
 * bindView. bindView reads the shared keyword field, so rows bound before setKeyword keep their
 * old highlighting until they are bound again.
 */
package com.wellaria.zenverex.mb.sharelocation.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.sharelocation.model.PoiResultEntity;

import java.util.List;

public class IMSearchAdapter extends BaseQuickAdapter<PoiResultEntity, BaseViewHolder> {

    /**
     * Empty by default, which turns highlighting off; every row bound afterwards uses the same
     * value.
     */
    public String keyword = "";
    
    public IMSearchAdapter(List<PoiResultEntity> data) {
        super(R.layout.location_im_search_location_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PoiResultEntity item) {
        bindView(helper, item);
    }

    public void bindView(@NonNull BaseViewHolder viewHolder, @NonNull PoiResultEntity location) {
        String name = location.name;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(keyword)) {
            // Wraps every literal, case-sensitive occurrence of the keyword in an orange font tag,
            // which Html.fromHtml then renders as styled text. For example, name "East Gate" with
            // keyword "Gate" becomes "East <font color='#F16622'>Gate</font>".
            name = location.name.replace(keyword, "<font color='#F16622'>" + keyword + "</font>");
        }
        viewHolder.setText(R.id.location_name, Html.fromHtml(name));
        String address = location.distance;
        // The two parts are joined with " | " only when both are present, so "300m" and "North Rd"
        // give "300m | North Rd". Otherwise the else branch keeps whichever part is non-empty, or
        // an empty string when both are empty or null.
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(location.address)) {
            address += " | " + location.address;
        } else {
            address = (TextUtils.isEmpty(address) ? "" : address) + (TextUtils.isEmpty(location.address) ? "" : location.address);
        }
        viewHolder.setText(R.id.location_distance, address);
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout doesn't shift
        // when selection changes.
        viewHolder.getView(R.id.im_select).setVisibility(location.isSelect ? View.VISIBLE : View.INVISIBLE);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
