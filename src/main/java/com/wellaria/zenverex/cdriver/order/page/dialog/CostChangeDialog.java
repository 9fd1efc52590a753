/*
 * Shows a non-cancelable cost-change confirmation dialog built from a ModifyCostPopupInfo passed
 * through the fragment's arguments. The static show method stores the info in a Bundle and shows
 * the fragment at once. onCreateView inflates the layout, and onViewCreated then sizes the window
 * and wires the two buttons. Cancel closes the dialog and toasts the info's cancel text, while
 * confirm swaps the buttons for a loading view and calls the listener set by setConfirmListener.
 * The shared ConstraintSet cloned in initView lets reset bring the buttons back later and
 * optionally close the dialog.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CostChangeDialog extends DialogFragment {
    /**
     * Cloned from parentLayout once in initView and afterwards edited only for visibility, so the
     * confirm handler and reset both apply changes to the same snapshot of constraints; it stays
     * null until the view has been set up.
     */
    private ConstraintSet constraintSet;
    private ConstraintLayout parentLayout;
    /**
     * Read when confirm is tapped rather than captured in initView, so a listener set after show
     * still takes effect; it is not kept in saved state.
     */
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArgusHookContractOwner.hookLifecycle(this, "onCreateView");
        MethodTracer.enter(4769957, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.onCreateView");
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // cancel button, reset(true) or a direct dismiss.
        setCancelable(false);
        Dialog dg = getDialog();
        // Requested here because a window feature must be set before the dialog's content is set,
        // which happens after this view is returned.
        if (dg != null) dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.order_dialog_cost_change, container, false);
        MethodTracer.exit(4769957, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArgusHookContractOwner.hookLifecycle(this, "onViewCreated");
        MethodTracer.enter(530915656, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        adjustLayout();

        initView(view);
        MethodTracer.exit(530915656, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called from onViewCreated, once the dialog window exists; with no dialog or window the
     * window keeps its default size. The width uses the whole display's metrics, not the
     * activity's, so a 1080-pixel-wide display gives (int)(1080 × 0.85) = 918 pixels.
     */
    private void adjustLayout() {
        MethodTracer.enter(4810618, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.adjustLayout");
        Dialog dg = getDialog();
        Window window = dg != null ? dg.getWindow() : null;
        if (window == null) {
            MethodTracer.exit(4810618, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.adjustLayout ()V");
            return;
        }
        // 设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 宽度取屏幕宽度的85%
        int screenWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.85);
        // 设置固定宽度（屏幕85%）和高度（包裹内容）
        window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        MethodTracer.exit(4810618, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.adjustLayout ()V");
    }

    private void initView(View view) {
        MethodTracer.enter(1111906340, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.initView");
        parentLayout = view.findViewById(R.id.cl_parent);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        
        // 初始化 ConstraintSet
        constraintSet = new ConstraintSet();
        // clone copies the constraints of parentLayout's children as inflated, so later visibility
        // edits start from that layout; it runs before the argument check, so reset still works
        // when no arguments were given.
        constraintSet.clone(parentLayout);
        Bundle args = getArguments();
        // Without arguments the title and message keep the layout's own text, and neither button
        // gets a click handler.
        if (args == null) {
            MethodTracer.exit(1111906340, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.initView (Landroid.view.View;)V");
            return;
        }
        // The key must match the one written by show.
        ModifyCostPopupInfo modifyCostPopupInfo = (ModifyCostPopupInfo) args.getSerializable("_key_popup_info");
        tvTitle.setText(modifyCostPopupInfo.getTitleToast());
        String message = modifyCostPopupInfo.getChangePriceToast();
        // Messages longer than 200 characters are cut and marked, so a 250-character message
        // becomes its first 200 characters plus "...", 203 in all; a message of exactly 200 stays
        // as it is.
        int maxLen = 200;
        if (message.length() > maxLen) {
            message = message.substring(0, maxLen) + "...";
        }
        tvMessage.setText(message);
        // Cancel closes the dialog first, then shows the info's cancel text as an alert toast; the
        // confirm listener is not called on this path.
        tvCancel.setOnClickListener(v -> {
            ArgusHookContractOwner.hookClick(v);
            MethodTracer.enter(1301588978, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.lambda$initView$0");
            dismiss();
            ToastUtils.show(modifyCostPopupInfo.getCancelToast(), ToastUtils.ToastType.ALERT);
            MethodTracer.exit(1301588978, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.lambda$initView$0 (Lcom.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo;Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        
        // Confirm does not close the dialog: it hides both buttons, shows ll_loading and then
        // calls the listener, and the dialog stays in this loading state until the caller calls
        // reset.
        tvConfirm.setOnClickListener(v -> {
            ArgusHookContractOwner.hookClick(v);
            MethodTracer.enter(4583449, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.lambda$initView$1");
            // 隐藏取消和确认按钮
            constraintSet.setVisibility(tvCancel.getId(), ConstraintSet.GONE);
            constraintSet.setVisibility(tvConfirm.getId(), ConstraintSet.GONE);
            // 显示加载动画
            constraintSet.setVisibility(R.id.ll_loading, ConstraintSet.VISIBLE);
            // beginDelayedTransition must come before applyTo so that the visibility change is
            // animated instead of applied at once.
            TransitionManager.beginDelayedTransition(parentLayout);
            constraintSet.applyTo(parentLayout);
            // The layout has already switched to loading before the listener runs, so the loading
            // view shows while the caller starts its work.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            MethodTracer.exit(4583449, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.lambda$initView$1 (Landroid.widget.TextView;Landroid.widget.TextView;Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        MethodTracer.exit(1111906340, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.initView (Landroid.view.View;)V");
    }

    /**
     * Returns this so the call can be chained onto show; because show uses showNow, the view is
     * already built at that point, and the listener only needs to be set before confirm is tapped.
     */
    public CostChangeDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Undoes the confirm handler's change by showing the buttons again and hiding ll_loading with
     * the same animated transition, then closes the dialog when dismiss is true. It does nothing
     * if initView has not run yet or the fragment is detached.
     */
    public void reset(boolean dismiss) {
        MethodTracer.enter(4501626, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.reset");
        if (constraintSet == null || parentLayout == null || isDetached()) {
            MethodTracer.exit(4501626, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.reset (Z)V");
            return;
        }
        constraintSet.setVisibility(R.id.tv_cancel, ConstraintSet.VISIBLE);
        constraintSet.setVisibility(R.id.tv_confirm, ConstraintSet.VISIBLE);
        constraintSet.setVisibility(R.id.ll_loading, ConstraintSet.GONE);
        TransitionManager.beginDelayedTransition(parentLayout);
        constraintSet.applyTo(parentLayout);
        if (dismiss) dismiss();
        MethodTracer.exit(4501626, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.reset (Z)V");
    }
    
    /**
     * Stores the info under the key that initView reads, so it travels with the fragment's
     * arguments across re-creation.
     */
    public static CostChangeDialog show(FragmentActivity activity, ModifyCostPopupInfo modifyCostPopupInfo) {
        MethodTracer.enter(4874075, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.show");
        Bundle args = new Bundle();
        args.putSerializable("_key_popup_info", modifyCostPopupInfo);
        CostChangeDialog dialog = new CostChangeDialog();
        dialog.setArguments(args);
        // showNow runs the transaction at once, so onCreateView and onViewCreated have already run
        // when the dialog is returned to the caller.
        dialog.showNow(activity.getSupportFragmentManager(), "CostChangeDialog");
        MethodTracer.exit(4874075, "com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog.show (Landroidx.fragment.app.FragmentActivity;Lcom.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo;)Lcom.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog;");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created from saved state, as after a rotation, the dialog has lost the caller's
        // listener, so confirm could never finish and nothing could reset it; it closes instead.
        if (savedInstanceState != null && confirmListener == null) dismiss();
        ArgusHookContractOwner.hookLifecycle(this, "onCreate");
    }

    /**
     * Like the overrides below, this keeps the base behaviour by calling super first and then
     * reports the event to the hook helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ArgusHookContractOwner.hookLifecycle(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookLifecycle(this, "onDestroyView");
    }

    /**
     * Besides the hook, hidden changes go to both tracking helpers, the SDK's and the app's own.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookLifecycle(this, "onHiddenChanged");
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.hookLifecycle(this, "onPause");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.hookLifecycle(this, "onResume");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Nothing of the dialog's own is saved here; the listener is lost on re-creation, which is why
     * onCreate dismisses a restored dialog.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.hookLifecycle(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.hookLifecycle(this, "onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookLifecycle(this, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
