/*
 * Abstract data binding for the point loading screen, exposing its thirteen views with ids as
 * public final fields. The concrete subclass resolves the views and passes them to the protected
 * constructor. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal and cast the binding it returns to this type. The class declares
 * no variable setters, so the fields are the whole surface.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout;
import com.wellaria.zenverex.cdriver.order.page.widget.OrderUploadImageLayout;
import com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout;

/**
 * The binding for {@link com.wellaria.zenverex.cdriver.order.R.layout#order_activity_point_loading}.
 */
public abstract class PointLoadingBinding extends ViewDataBinding {
    /**
     * The LocationCommonLayout for lc_location_layout.
     */
    public final LocationCommonLayout locationLayout;
    /**
     * The Button for btn_submit.
     */
    public final Button submitButton;
    /**
     * The RemarkCommonLayout for order_point_remark_layout.
     */
    public final RemarkCommonLayout remarkLayout;
    /**
     * The RadioButton for rb_loading.
     */
    public final RadioButton loadingRadio;
    /**
     * The RadioButton for rb_unloading.
     */
    public final RadioButton unloadingRadio;
    /**
     * The RadioGroup for rg_point_type.
     */
    public final RadioGroup pointTypeGroup;
    /**
     * The OrderUploadImageLayout for uicl_address_layout.
     */
    public final OrderUploadImageLayout addressLayout;
    /**
     * The OrderUploadImageLayout for uicl_goods_layout.
     */
    public final OrderUploadImageLayout goodsLayout;
    /**
     * The OrderUploadImageLayout for uicl_receipt_layout.
     */
    public final OrderUploadImageLayout receiptLayout;

    /**
     * The TextView for tv_point_type.
     */
    public final TextView pointTypeLabel;
    /**
     * The TextView for tv_upload_goods_type.
     */
    public final TextView uploadGoodsTypeText;
    /**
     * The LinearLayout for ll_upload_content.
     */
    public final LinearLayout uploadContentLayout;
    /**
     * The LinearLayout for ll_point_type.
     */
    public final LinearLayout pointTypeLayout;

    /**
     * Parameters come in a different order from the field declarations, and the subclass passes
     * them by position from its slot array, so any reordering here must be matched there. index is
     * handed unchanged to ViewDataBinding as the count of observable local fields; the subclass
     * passes zero.
     */
    protected PointLoadingBinding(Object bindingComponent, View root, int index, Button submitButton, LocationCommonLayout locationLayout, RemarkCommonLayout remarkLayout, RadioButton loadingRadio, RadioButton unloadingRadio, RadioGroup pointTypeGroup, TextView pointTypeLabel, TextView uploadGoodsTypeText, OrderUploadImageLayout addressLayout, OrderUploadImageLayout goodsLayout, OrderUploadImageLayout receiptLayout, LinearLayout uploadContentLayout, LinearLayout pointTypeLayout) {
        super(bindingComponent, root, index);
        this.submitButton = submitButton;
        this.locationLayout = locationLayout;
        this.remarkLayout = remarkLayout;
        this.loadingRadio = loadingRadio;
        this.unloadingRadio = unloadingRadio;
        this.pointTypeGroup = pointTypeGroup;
        this.pointTypeLabel = pointTypeLabel;
        this.uploadGoodsTypeText = uploadGoodsTypeText;
        this.addressLayout = addressLayout;
        this.goodsLayout = goodsLayout;
        this.receiptLayout = receiptLayout;
        this.uploadContentLayout = uploadContentLayout;
        this.pointTypeLayout = pointTypeLayout;
    }

    public static PointLoadingBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component, which is null when none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PointLoadingBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and no attach, so the returned binding's root is detached and
        // the caller must place it in a hierarchy.
        return (PointLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.order_activity_point_loading, null, false, bindingComponent);
    }
}
