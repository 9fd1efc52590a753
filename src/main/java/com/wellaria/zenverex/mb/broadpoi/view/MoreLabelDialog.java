/*
 * Bottom sheet that lists a place's labels under two title lines and reports which label was
 * picked. The constructor copies the labels and stores the titles both in fields and in the
 * fragment arguments. onCreate reloads the titles from the arguments, onCreateView inflates the
 * layout and binds the labels and titles, and onStart styles the dialog window. A label tap or the
 * close icon dismisses the sheet first and then calls the OnItemClickListener, if one has been
 * set. Every lifecycle override also reports its event name to ArgusHookContractOwner.
 */
package com.wellaria.zenverex.mb.broadpoi.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.broadpoi.module.LabelInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class MoreLabelDialog extends BottomSheetDialogFragment implements PoiLabelView.OnLabelClickListener {

    /**
     * The sheet's own copy of the labels passed in, so later changes to the caller's list do not
     * reach it; stays empty when null is passed.
     */
    public final List<LabelInfo> mLabelInfos;
    public String mPoiName;
    public String mPoiAddress;
    /**
     * Root of the inflated layout, set in onCreateView. onStart reads its parent, so it relies on
     * the view existing before the dialog starts.
     */
    public View view;

    public OnItemClickListener mItemClickListener;

    /**
     * The framework's constructor when it recreates the sheet, as after a rotation: the titles come
     * back from the arguments; the labels and the listener are not kept, so the sheet shows none.
     */
    public MoreLabelDialog() {
        // Passes nulls, so the label list starts empty and both argument strings are stored as
        // null until the framework restores the saved arguments.
        this(null, null, null);
    }

    public MoreLabelDialog(List<LabelInfo> children, String poiName, String poiAddress) {
        MethodTracer.enter(4575223, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.<init>");
        mLabelInfos = new ArrayList<>(8);
        if (null != children) {
            mLabelInfos.clear();
            mLabelInfos.addAll(children);
        }
        mPoiName = poiName;
        mPoiAddress = poiAddress;
        // The framework keeps arguments across recreation while plain fields are lost. Because
        // every constructor sets them, onCreate can call getArguments without a null check.
        Bundle arguments = new Bundle();
        arguments.putString("poiName", poiName);
        arguments.putString("poiAddress", poiAddress);
        setArguments(arguments);
        MethodTracer.exit(4575223,
                "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.<init> (Ljava.util.List;Ljava.lang.String;Ljava.lang.String;)V");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor's field values with the argument copies; these are equal on
        // first creation and are the only copies that survive recreation.
        mPoiName = getArguments().getString("poiName");
        mPoiAddress = getArguments().getString("poiAddress");
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreateView");
        MethodTracer.enter(1228846999, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.onCreateView");
        view = inflater.inflate(R.layout.broad_poi_children_more, container, false);
        PoiLabelView poiLabelView = view.findViewById(R.id.broad_poi_child_flow_layout);
        TextView title1 = view.findViewById(R.id.broad_poi_child_dialog_title1);
        TextView title2 = view.findViewById(R.id.broad_poi_child_dialog_title2);
        ImageView closeIv = view.findViewById(R.id.broad_poi_child_dialog_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(4623017, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog$1.<init>");
                MethodTracer.exit(4623017,
                        "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog$1.<init> (Lcom.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(549313532, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog$1.onClick");
                // Dismisses before notifying, so the listener runs while the sheet is already
                // closing. The two analytics helpers record the click only after the listener
                // returns.
                dismiss();
                if (null != mItemClickListener) {
                    mItemClickListener.onClose();
                }
                MethodTracer.exit(549313532,
                        "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registers this fragment so that label taps arrive at onItemClick below; the cap and the
        // listener are set before the labels are handed over.
        poiLabelView.setMaxDisplayElements(100);
        poiLabelView.setOnLabelClickListener(this);
        poiLabelView.setLabels(mLabelInfos);

        // An empty or null title leaves the layout's own text in place instead of clearing it.
        if (!TextUtils.isEmpty(mPoiName)) {
            title1.setText(mPoiName);
        }
        if (!TextUtils.isEmpty(mPoiAddress)) {
            title2.setText(mPoiAddress);
        }
        View result = view;
        MethodTracer.exit(1228846999,
                "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return result;
    }

    @Override
    public void onStart() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStart");
        MethodTracer.enter(4463999, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.onStart");
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // Clears the background of the view that holds the content, so only the inflated
            // layout's own background shows.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
            // Taps outside no longer dismiss the sheet. onClose is called only from the close
            // icon, so closing by the back key notifies no listener.
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                // Full width and height, bottom gravity and zero decor padding make the window
                // fill the screen, and 0.3 sets how much the content behind is dimmed. Edits to
                // the returned attributes take effect only through the setAttributes call.
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setDimAmount(0.3f);
                dialogWindow.setAttributes(layoutParams);
            }
        }
        MethodTracer.exit(4463999, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.onStart ()V");
    }

    @Override
    public void onItemClick(int index, View view, LabelInfo labelInfo) {
        MethodTracer.enter(4773066, "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.onItemClick");
        // Same order as the close icon: dismiss first, then pass the index, view and label
        // unchanged to the listener if one is set.
        dismiss();
        if (null != mItemClickListener) {
            mItemClickListener.onItemClick(index, view, labelInfo);
        }
        MethodTracer.exit(4773066,
                "com.wellaria.zenverex.mb.broadpoi.view.MoreLabelDialog.onItemClick (ILandroid.view.View;Lcom.wellaria.zenverex.mb.broadpoi.module.LabelInfo;)V");
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * From here on, each override calls super first and then reports its event name, as onCreate
     * does; onCreateView and onStart report before doing their work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewStateRestored");
    }

    /**
     * onItemClick receives the index, view and LabelInfo that PoiLabelView reported; onClose is
     * called only for the close icon.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, View view, LabelInfo labelInfo);
        void onClose();
    }
}
