/*
 * Data binding that fills a point-detail screen from a PointDetailResponse and a PointTrack
 * presenter. Each setter stores a variable, sets its bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the views those
 * bits cover. Text fields and the visibility of the category sections depend on the detail alone,
 * while the three image flows take both the file categories and the presenter, so changing the
 * presenter alone rebuilds the flows but leaves the text untouched.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellaria.zenverex.cdriver.order.BR;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;
import com.wellaria.zenverex.cdriver.order.page.bindingadapter.ImageFlowAdapter;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

public class PointDetailsBindingImpl extends PointDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the presenter changed, bit 2 the point detail, and bit 4 a full invalidation;
     * every read and write here takes the lock on this object.
     */
    private long mDirtyFlags;
    // views
    private final NestedScrollView mboundView0;
    private final TextView pointDetailAddressDetail;
    private final FlowLayout pointDetailRemarkFlow;
    private final View pointDetailRemarkVdeviler;
    private final TextView pointDetailRemark;
    private final TextView pointDetailTime;
    private final TextView pointDetailType;
    private final LinearLayout mboundView3;
    private final FlowLayout pointDetailSubmitContainerFlow;
    private final View pointDetailSubmitContainerVdeviler;
    private final LinearLayout mboundView6;
    private final FlowLayout pointDetailUploadContainerFlow;
    private final View pointDetailUploadContainerVdeviler;
    private final LinearLayout mboundView9;

    static {
        // No included layouts and no id map, so mapBindings in the constructor fills its 14 slots
        // only from views tagged for binding in the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PointDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
        MethodTraceHelper.enter(4832906, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.<init>");
        MethodTraceHelper.exit(4832906, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.<init> (Landroidx.databinding.DataBindingComponent;Landroid.view.View;)V");
    }

    private PointDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        MethodTraceHelper.enter(4618914, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.<init>");
        // Starting at -1 marks every bit dirty; invalidateAll at the end then narrows this to the
        // single full-invalidation bit 4.
        this.mDirtyFlags = -1;
        // Slot numbers here must match the layout's tagged views. Slot 0 is the scroll root, 1 and
        // 2 are the address and type texts, and 10 to 13 are the remark flow, divider, remark and
        // time. Each tag is cleared once its view is taken.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pointDetailAddressDetail = (TextView) bindings[1];
        this.pointDetailAddressDetail.setTag(null);
        this.pointDetailRemarkFlow = (FlowLayout) bindings[10];
        this.pointDetailRemarkFlow.setTag(null);
        this.pointDetailRemarkVdeviler = (View) bindings[11];
        this.pointDetailRemarkVdeviler.setTag(null);
        this.pointDetailRemark = (TextView) bindings[12];
        this.pointDetailRemark.setTag(null);
        this.pointDetailTime = (TextView) bindings[13];
        this.pointDetailTime.setTag(null);
        this.pointDetailType = (TextView) bindings[2];
        this.pointDetailType.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.pointDetailSubmitContainerFlow = (FlowLayout) bindings[4];
        this.pointDetailSubmitContainerFlow.setTag(null);
        this.pointDetailSubmitContainerVdeviler = (View) bindings[5];
        this.pointDetailSubmitContainerVdeviler.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.pointDetailUploadContainerFlow = (FlowLayout) bindings[7];
        this.pointDetailUploadContainerFlow.setTag(null);
        this.pointDetailUploadContainerVdeviler = (View) bindings[8];
        this.pointDetailUploadContainerVdeviler.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view, after every slot has been read.
        setRootTag(root);

        // Schedules the first executeBindings pass, which, with no data set yet, writes null into
        // every text view.
        invalidateAll();
        MethodTraceHelper.exit(4618914, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.<init> (Landroidx.databinding.DataBindingComponent;Landroid.view.View;[Ljava.lang.Object;)V");
    }

    @Override
    public void invalidateAll() {
        MethodTraceHelper.enter(4477133, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.invalidateAll");
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
        MethodTraceHelper.exit(4477133, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.invalidateAll ()V");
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

    @Override
    public void setPresenter(PointTrack presenter) {
        MethodTraceHelper.enter(4569116, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.setPointTrack");
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 1 alone reaches only the flow block in executeBindings, since the text block
            // tests mask 6.
            this.mDirtyFlags |= 1;
        }
        // Listeners registered on this binding hear the change under BR.second before the rebind
        // is requested.
        notifyPropertyChanged(BR.second);
        super.requestRebind();
        MethodTraceHelper.exit(4569116, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.setPointTrack (Lcom.wellaria.zenverex.cdriver.order.page.track.PointTrack;)V");
    }

    @Override
    public void setPointDetail(PointDetailResponse detail) {
        MethodTraceHelper.enter(1515805291, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.setData");
        this.mPointDetail = detail;
        synchronized (this) {
            // Bit 2 falls inside both mask 6 and mask 7, so a new detail refreshes the texts, the
            // section visibility and the flows.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.first);
        super.requestRebind();
        MethodTraceHelper.exit(1515805291, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.setData (Lcom.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;)V");
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.second is the presenter and BR.first the point detail, as the setters above notify.
        if (BR.second == variableId) {
            // Each cast throws ClassCastException if the value has the wrong type; an unknown id
            // returns false without touching any state.
            setPresenter((PointTrack) variable);
        } else if (BR.first == variableId) {
            setPointDetail((PointDetailResponse) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        MethodTraceHelper.enter(4791524, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.executeBindings");
        long dirtyFlags;
        List pointDetailsReceiptFileCategories;
        String pointTypeString;
        String pointDetailsRemark;
        List pointDetailsReceiptFileCategories2;
        String pointDetailsInfoInputTime;
        String pointDetailsRecordLocationName;
        // Taking and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and gets its own later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PointTrack presenter = this.mPresenter;
        PointDetailResponse pointDetail = this.mPointDetail;
        // Mask 7 is any of the three bits. When only bit 1 is set, the strings stay null but the
        // file categories are still read, because the flow binders below need them along with the
        // new presenter.
        if ((dirtyFlags & 7) != 0) {
            // A null detail leaves every string null, and those nulls are written to the text
            // views below.
            if ((dirtyFlags & 6) == 0 || pointDetail == null) {
                pointTypeString = null;
                pointDetailsRemark = null;
                pointDetailsRecordLocationName = null;
                pointDetailsInfoInputTime = null;
            } else {
                pointDetailsRemark = pointDetail.getRemark();
                pointDetailsRecordLocationName = pointDetail.recordLocationName;
                pointDetailsInfoInputTime = pointDetail.infoInputTime;
                pointTypeString = pointDetail.pointTypeStr();
            }
            if (pointDetail != null) {
                pointDetailsReceiptFileCategories2 = pointDetail.fileCategories;
            } else {
                pointDetailsReceiptFileCategories2 = null;
            }
            pointDetailsReceiptFileCategories = pointDetailsReceiptFileCategories2;
        } else {
            pointDetailsReceiptFileCategories = null;
            pointTypeString = null;
            pointDetailsRemark = null;
            pointDetailsRecordLocationName = null;
            pointDetailsInfoInputTime = null;
        }
        // Runs for bit 2 or bit 4. For example, after setPointDetail the flags are 2, and 2 & 6 =
        // 2, so the four texts and six category visibilities are written. After setPresenter
        // alone, 1 & 6 = 0 and this block is skipped.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.pointDetailAddressDetail, pointDetailsRecordLocationName);
            // Each visibility call takes a category number: 1 governs the submit section and its
            // divider, 3 the upload section and its divider, and 2 the remark section and its
            // divider. The same numbers pick the flow each section holds below.
            ImageFlowAdapter.updateVisibilityFromCategory(this.pointDetailRemarkVdeviler, pointDetailsReceiptFileCategories, 2);
            TextViewBindingAdapter.setText(this.pointDetailRemark, pointDetailsRemark);
            TextViewBindingAdapter.setText(this.pointDetailTime, pointDetailsInfoInputTime);
            TextViewBindingAdapter.setText(this.pointDetailType, pointTypeString);
            ImageFlowAdapter.updateVisibilityFromCategory(this.mboundView3, pointDetailsReceiptFileCategories, 1);
            ImageFlowAdapter.updateVisibilityFromCategory(this.pointDetailSubmitContainerVdeviler, pointDetailsReceiptFileCategories, 1);
            ImageFlowAdapter.updateVisibilityFromCategory(this.mboundView6, pointDetailsReceiptFileCategories, 3);
            ImageFlowAdapter.updateVisibilityFromCategory(this.pointDetailUploadContainerVdeviler, pointDetailsReceiptFileCategories, 3);
            ImageFlowAdapter.updateVisibilityFromCategory(this.mboundView9, pointDetailsReceiptFileCategories, 2);
        }
        // The flows are rebuilt on any dirty bit and always receive the current presenter, which
        // is null if setPresenter was never called.
        if ((dirtyFlags & 7) != 0) {
            ImageFlowAdapter.bindingFlowLayout(this.pointDetailRemarkFlow, pointDetailsReceiptFileCategories, 2, presenter);
            ImageFlowAdapter.bindingFlowLayout(this.pointDetailSubmitContainerFlow, pointDetailsReceiptFileCategories, 1, presenter);
            ImageFlowAdapter.bindingFlowLayout(this.pointDetailUploadContainerFlow, pointDetailsReceiptFileCategories, 3, presenter);
        }
        MethodTraceHelper.exit(4791524, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityPointDetailsBindingImpl.executeBindings ()V");
    }
}
