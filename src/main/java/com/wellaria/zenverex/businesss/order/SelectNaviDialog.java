/*
 * Shows a navigation picker dialog with an internal option, BAIDU and GAODE options, and a cancel
 * button, then reports the user's choice. The four-argument constructor stores the flags, which
 * onCreate reads when it inflates the layout and binds the views. setupViews then hides buttons
 * and shows the tip. onClick forwards each tapped button to the optional SelectNaviListener and
 * dismisses the dialog. The show, hide and dismiss overrides also report each call to
 * ArgusHookContractOwner.hookDialog.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.businesss.order.NaviStrategyHelper.NaviType;
import com.wellaria.zenverex.map.common.util.ResUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SelectNaviDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to inflate the layout and load drawables; only the four-argument constructor sets it.
     */
    public Context context;

    public TextView internalNaviView,baiduNaviView,gaodeNaviView,cancelView;
    public LinearLayout tipLayout;
    public TextView tipView;

    /**
     * May stay null; every click branch checks it before calling back, so the dialog still
     * dismisses without a listener.
     */
    public SelectNaviListener listener;

    /**
     * These three values are read by setupViews when the dialog is created, so changing them
     * afterwards does not rearrange buttons already laid out.
     */
    public boolean showInternalNavi;
    public NaviType naviType;
    public String tipText;


    /**
     * Chains to the themed constructor with the transparent frame style, then stores the values
     * onCreate and setupViews depend on.
     */
    public SelectNaviDialog(Context context,boolean showInternalNavi,NaviType naviType,String tipText) {
        this(context, R.style.App_Common_transparentFrameWindowStyle);
        MethodTracer.methodIn(4843964, "com.wellaria.zenverex.businesss.a.c0.<init>");
        this.context = context;
        this.showInternalNavi = showInternalNavi;
        this.naviType = naviType;
        this.tipText = tipText;
        MethodTracer.methodOut(4843964, "com.wellaria.zenverex.businesss.a.c0.<init> (Landroid.content.Context;ZLcom.wellaria.zenverex.businesss.a.t$b;Ljava.lang.String;)V");
    }

    /**
     * Passes only the theme through and leaves context and the navigation flags unset.
     */
    public SelectNaviDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTracer.methodIn(4608309, "com.wellaria.zenverex.businesss.a.c0.onCreate");
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.mbnavi_dialog_select_navi,null);
        setContentView(view);
        internalNaviView = (TextView) view.findViewById(R.id.tv_internal_navi);
        baiduNaviView = (TextView) view.findViewById(R.id.tv_baidu_navi);
        gaodeNaviView = (TextView) view.findViewById(R.id.tv_gaode_navi);
        cancelView = (TextView) view.findViewById(R.id.tv_select_navi_cancel);
        LinearLayout valuesLayout = (LinearLayout) view.findViewById(R.id.ll_select_navi);
        tipLayout = (LinearLayout) view.findViewById(R.id.ll_navigation_tip);
        tipView = (TextView) view.findViewById(R.id.tv_navigation_tip);
        // Must run after the findViewById calls above, because setupViews dereferences every bound
        // view field.
        setupViews();
        // Stretches the window to full screen width while keeping its height sized to the content.
        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        MethodTracer.methodOut(4608309, "com.wellaria.zenverex.businesss.a.c0.onCreate (Landroid.os.Bundle;)V");
    }

    /**
     * 初始化一些view
     */
    public final void setupViews() {
        MethodTracer.methodIn(4314246, "com.wellaria.zenverex.businesss.a.c0.a");
        internalNaviView.setOnClickListener(this);
        baiduNaviView.setOnClickListener(this);
        gaodeNaviView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        //内部导航开关关闭。则隐藏按钮
        if (!showInternalNavi){
            internalNaviView.setVisibility(View.GONE);
        }
        //根据对接的类型设置UI
        if (naviType == NaviType.BAIDU){
            baiduNaviView.setBackground(ResUtils.getDrawable(context,R.drawable.mbnavi_bg_semicircle_white_bottom));
            gaodeNaviView.setVisibility(View.GONE);
        } else if (naviType == NaviType.GAODE){
            baiduNaviView.setVisibility(View.GONE);
        } else if (naviType == NaviType.NONE){
            gaodeNaviView.setVisibility(View.GONE);
            baiduNaviView.setVisibility(View.GONE);
            internalNaviView.setBackground(ResUtils.getDrawable(context,R.drawable.mbnavi_bg_semicircle_white_bottom));
        }
        // Applies the tip passed to the constructor; showNaviTip can also be called later to
        // change it.
        showNaviTip(tipText);
        MethodTracer.methodOut(4314246, "com.wellaria.zenverex.businesss.a.c0.a ()V");
    }

    /**
     * 根据情况决定是否显示tipview
     * @param tipText
     */
    public final void showNaviTip(String tipText){
        MethodTracer.methodIn(4578271, "com.wellaria.zenverex.businesss.a.c0.a");
        // Null and empty text both hide the whole tip layout, so showNaviTip("") collapses it
        // instead of showing a blank row.
        if (!TextUtils.isEmpty(tipText)){
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setText(tipText);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        MethodTracer.methodOut(4578271, "com.wellaria.zenverex.businesss.a.c0.a (Ljava.lang.String;)V");
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTracer.methodIn(4470096, "com.wellaria.zenverex.businesss.a.c0.onClick");
        // For the three navigation buttons the listener is called before dismiss, but for cancel
        // the dialog dismisses first and onCancel runs after. An unmatched id only reaches the
        // tracking calls below.
        int id = v.getId();
        if (id == R.id.tv_internal_navi) {
            if (listener != null) {
                listener.onInternalNavi();
            }
            dismiss();
        } else if (id == R.id.tv_baidu_navi) {
                if (listener != null){
                    listener.onBaiduNavi();
                }
                dismiss();
        } else if (id == R.id.tv_gaode_navi) {
                if (listener != null) {
                    listener.onGaodeNavi();
                }
                dismiss();
        } else if (id == R.id.tv_select_navi_cancel) {
            dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
        }
        MethodTracer.methodOut(4470096, "com.wellaria.zenverex.businesss.a.c0.onClick (Landroid.view.View;)V");
        // Both tracking helpers run after every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Can be set at any time before a click; passing null turns all callbacks off.
     */
    public void setListener(SelectNaviListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Each lifecycle override calls the Dialog implementation first, then reports the method
        // name to hookDialog.
        super.dismiss();
        ArgusHookContractOwner.hookDialog(this, "dismiss");
    }

    @Override
    public void hide() {
        super.hide();
        ArgusHookContractOwner.hookDialog(this, "hide");
    }

    @Override
    public void show() {
        super.show();
        ArgusHookContractOwner.hookDialog(this, "show");
    }

    /**
     * One callback per button; exactly one of them fires for a click on that button.
     */
    public interface SelectNaviListener{
        void onInternalNavi();
        void onGaodeNavi();
        void onBaiduNavi();
        void onCancel();
    }
}
