/*
 * Shows a caller-supplied ListAdapter in a bottom sheet with a close button, and closes the sheet
 * when the host lifecycle passed in pauses. The constructor registers the sheet as an observer of
 * that lifecycle, and onDestroy removes it. The fragment callbacks run in a fixed order:
 * onCreateDialog builds the themed BottomSheetDialog, and onCreateView inflates the layout and
 * finds the close button and list. onViewCreated then attaches the adapter and decorations and
 * sets the height, which onStart reads when it sizes the sheet and window. Only the close button
 * tells the listener; other dismissals do not.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * T and VH only pass through to the adapter, so the sheet never touches item data itself.
 */
public class PickLocationListDialog<T, VH extends RecyclerView.ViewHolder> extends BottomSheetDialogFragment implements LifecycleObserver {

    /**
     * Peek height in pixels, set by initView and read in onStart; it stays 0 if initView found no
     * context.
     */
    public int height;

    public AppCompatImageView ivClose;

    /**
     * Optional; it is called only from the close button's click handler, never when the sheet
     * closes on pause or by other means.
     */
    public PickLocationListListener listener;

    public RecyclerView recyclerView;

    public View view;

    /**
     * Null only in an instance built by the no-arg constructor, which onCreate dismisses at once.
     */
    public final ListAdapter<T, VH> adapter;

    /**
     * Host lifecycle kept so onDestroy can unregister the observer added in the constructor.
     */
    private final Lifecycle lifecycle;

    /**
     * A null lifecycle fails at addObserver with a NullPointerException, while a null adapter is
     * rejected explicitly first.
     */
    public PickLocationListDialog(@NonNull Lifecycle lifecycle, ListAdapter<T, VH> adapter) {
        MethodTraceHelper.methodBegin(985708877,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.<init>");
        // The trace span is closed before the throw so every begin has a matching end even on
        // failure.
        if (adapter == null) {
            NullPointerException exception = new NullPointerException("adapter is  null");
            MethodTraceHelper.methodEnd(985708877,
                    "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.<init> (Landroidx.lifecycle.Lifecycle;Landroidx.recyclerview.widget.ListAdapter;)V");
            throw exception;
        }
        lifecycle.addObserver(this);
        this.adapter = adapter;
        this.lifecycle = lifecycle;
        MethodTraceHelper.methodEnd(985708877,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.<init> (Landroidx.lifecycle.Lifecycle;Landroidx.recyclerview.widget.ListAdapter;)V");
    }

    /**
     * Used when the fragment manager re-creates the sheet from saved state. Without the caller's
     * adapter and lifecycle the re-created sheet closes at once, in onCreate.
     */
    public PickLocationListDialog() {
        this.adapter = null;
        this.lifecycle = null;
    }

    private void initView() {
        MethodTraceHelper.methodBegin(4828584,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.initView");
        // Without an attached context nothing is wired: the list stays empty, the close button
        // does nothing and height stays 0.
        Context context = getContext();
        if (context != null) {
            // The height is 472 dp converted to pixels by DisplayUtils, so the sheet's peek height
            // follows screen density.
            int maxHeight = DisplayUtils.dp2px(context, 472.0F);
            height = maxHeight;
            ivClose.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTraceHelper.methodBegin(4789762,
                            "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog$1.<init>");
                    MethodTraceHelper.methodEnd(4789762,
                            "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog$1.<init> (Lcom.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog;)V");
                }

                @Override
                public void onClick(View v) {
                    ArgusHookContractOwner.hookViewOnClick(v);
                    MethodTraceHelper.methodBegin(4790850,
                            "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog$1.onClick");
                    // The listener is told first, then the sheet dismisses itself whether or not a
                    // listener is set.
                    if (null != listener) {
                        listener.dismiss();
                    }
                    dismiss();
                    MethodTraceHelper.methodEnd(4790850,
                            "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog$1.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The adapter is the caller's instance, so data the caller submits to it later shows
            // up in this list.
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Both decorations apply to every item, and RecyclerView adds their offsets together
            // in the order they were added.
            recyclerView.addItemDecoration(new VerticalItemDecoration(context, 36.0F, 12.0F));
            RecyclerItemDecoration decoration = new RecyclerItemDecoration(context, 0.0F, 12f);
            decoration.setLast(false);
            recyclerView.addItemDecoration(decoration);
        }
        MethodTraceHelper.methodEnd(4828584,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.initView ()V");
    }

    private void initData() {
    }

    /**
     * Runs on ON_PAUSE of the host lifecycle from the constructor, not the fragment's own, and
     * closes the sheet without telling the listener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onLifeCycleStopped() {
        MethodTraceHelper.methodBegin(4835128,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onLifeCycleStopped");
        dismiss();
        MethodTraceHelper.methodEnd(4835128,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onLifeCycleStopped ()V");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MethodTraceHelper.methodBegin(1451192939,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onCreateDialog");
        // With no context the superclass builds the dialog, so the pickLocationListDialog theme is
        // not applied.
        if (getContext() == null) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            MethodTraceHelper.methodEnd(1451192939,
                    "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onCreateDialog (Landroid.os.Bundle;)Landroid.app.Dialog;");
            return dialog;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.pickLocationListDialog);
        MethodTraceHelper.methodEnd(1451192939,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onCreateDialog (Landroid.os.Bundle;)Landroid.app.Dialog;");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreateView");
        MethodTraceHelper.methodBegin(4799128,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onCreateView");
        // attachToRoot is false because the fragment attaches the returned view itself; the field
        // keeps it for onStart.
        view = inflater.inflate(R.layout.dialog_add_address_list, container, false);
        ivClose = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recyclerview);
        // With no item animator, list changes appear at once without change or move animations.
        recyclerView.setItemAnimator(null);
        View result = view;
        MethodTraceHelper.methodEnd(4799128,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return result;
    }

    @Override
    public void onStart() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStart");
        MethodTraceHelper.methodBegin(4788793,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onStart");
        super.onStart();
        // The cast holds because onCreateDialog returns a BottomSheetDialog on both paths.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (null != dialog) {
            // The content view's parent is the bottom-sheet container; BottomSheetBehavior.from
            // throws if that parent carries no BottomSheetBehavior.
            View parent = (View) view.getParent();
            if (null != parent) {
                // Clearing the container's background leaves only the inflated layout's own
                // background visible.
                parent.setBackgroundColor(Color.TRANSPARENT);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setPeekHeight(height);
            }
            // Outside taps no longer close the sheet; back presses are not affected by this call.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The window fills the screen and the sheet is placed inside it, while a dim
                // amount of 0.3 darkens the content behind it by 30 percent.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setDimAmount(0.3f);
                window.setAttributes(attributes);
            }
        }
        MethodTraceHelper.methodEnd(4788793,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onStart ()V");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewCreated");
        MethodTraceHelper.methodBegin(4858992,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // initView relies on ivClose and recyclerView, which onCreateView assigned before this
        // callback.
        initView();
        initData();
        MethodTraceHelper.methodEnd(4858992,
                "com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
    }

    public void setListener(PickLocationListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance re-created without an adapter closes itself before any list is shown.
        if (adapter == null) {
            dismiss();
        }
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lifecycle is null in the no-arg case, where no observer was ever registered.
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewStateRestored");
    }

    /**
     * The sheet calls this only when the close button is tapped, just before it dismisses itself.
     */
    public interface PickLocationListListener {
        void dismiss();
    }
}
