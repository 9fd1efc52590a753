/*
 * Concrete binding for the point loading screen. Its static block maps each view id to a slot, the
 * public constructor asks mapBindings to fill a 14-element array, and the private constructor
 * hands slots 1 to 13 to the abstract parent and keeps slot 0 as the root. The layout binds no
 * data, so the dirty flag carries one bit set by invalidateAll, and executeBindings only clears
 * it.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout;
import com.wellaria.zenverex.cdriver.order.page.widget.OrderUploadImageLayout;
import com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class PointLoadingBindingImpl extends PointLoadingBinding {

    /**
     * No included layouts; only the id map below is used to locate views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout mboundView0;
    /**
     * Set to -1 in the constructor and then to 1 by invalidateAll; any nonzero value means a pass
     * is pending.
     */
    private long mDirtyFlags;

    static {
        // Maps each id to its slot in bindings, 1 to 13, with slot 0 as the root. These slots must
        // agree with the casts in the constructor.
        MethodTraceHelper.enter(1159770859, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.<clinit>");
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lc_location_layout, 1);
        sViewsWithIds.put(R.id.tv_upload_goods_type, 2);
        sViewsWithIds.put(R.id.rg_point_type, 3);
        sViewsWithIds.put(R.id.rb_loading, 4);
        sViewsWithIds.put(R.id.rb_unloading, 5);
        sViewsWithIds.put(R.id.tv_point_type, 6);
        sViewsWithIds.put(R.id.uicl_goods_layout, 7);
        sViewsWithIds.put(R.id.uicl_address_layout, 8);
        sViewsWithIds.put(R.id.uicl_receipt_layout, 9);
        sViewsWithIds.put(R.id.order_point_remark_layout, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
        sViewsWithIds.put(R.id.ll_upload_content, 12);
        sViewsWithIds.put(R.id.ll_point_type, 13);
        MethodTraceHelper.exit(1159770859, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.<clinit> ()V");
    }

    public PointLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root plus the 13 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
        MethodTraceHelper.enter(4837300, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.<init>");
        MethodTraceHelper.exit(4837300, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.<init> (Landroidx.databinding.DataBindingComponent;Landroid.view.View;)V");
    }

    private PointLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, the submit
        // button is slot 11, and the address and goods layouts come from slots 8 and 7. Changing
        // the id map above means changing these indices too.
        super(bindingComponent, root, 0, (Button) bindings[11], (LocationCommonLayout) bindings[1], (RemarkCommonLayout) bindings[10], (RadioButton) bindings[4], (RadioButton) bindings[5], (RadioGroup) bindings[3], (TextView) bindings[6], (TextView) bindings[2], (OrderUploadImageLayout) bindings[8], (OrderUploadImageLayout) bindings[7], (OrderUploadImageLayout) bindings[9], (LinearLayout) bindings[12], (LinearLayout) bindings[13]);
        MethodTraceHelper.enter(1285925800, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.<init>");
        this.mDirtyFlags = -1;
        // Slot 0 holds the layout root, which is not in the id map; its tag is cleared before
        // setRootTag records this binding on it.
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);

        // Schedules a first pass so hasPendingBindings reports work until executeBindings clears
        // the flag.
        invalidateAll();
        MethodTraceHelper.exit(1285925800, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.<init> (Landroidx.databinding.DataBindingComponent;Landroid.view.View;[Ljava.lang.Object;)V");
    }

    @Override
    public void invalidateAll() {
        MethodTraceHelper.enter(4504704, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.invalidateAll");
        synchronized (this) {
            // Plain assignment rather than OR, since bit 1 is the only flag.
            this.mDirtyFlags = 1;
        }
        requestRebind();
        MethodTraceHelper.exit(4504704, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointLoadingBindingImpl.invalidateAll ()V");
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every id returns true and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so there is nothing to set.
        return true;
    }

    /**
     * No observable fields are registered, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass clears the pending flag under the lock and writes nothing to the views, since
        // no expression is bound.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
