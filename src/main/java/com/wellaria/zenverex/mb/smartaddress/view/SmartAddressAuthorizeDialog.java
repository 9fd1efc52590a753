/*
 * A centered dialog that asks the user to agree to or close an authorization prompt. The
 * constructor inflates the layout, routes both buttons' clicks through ClickUtils to onClick and
 * sizes the window. onClick tells the optional listener which button was tapped and then
 * dismisses. The show, hide and dismiss overrides call the superclass first and then report the
 * event to the Argus hook.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.smartaddress.utils.ClickUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 *
 *      智能地址授权弹窗
 */

public class SmartAddressAuthorizeDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; when it is null, either button still dismisses the dialog.
     */
    public SmartAddressAuthorizeListener listener;

    /**
     * The view is built here, so show() can be called as soon as the dialog is constructed.
     */
    public SmartAddressAuthorizeDialog(Context context) {
        super(context);
        MethodTraceHelper.methodBegin(4606781, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressAuthorizeDialog.<init>");
        initView();
        MethodTraceHelper.methodEnd(4606781,
                "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressAuthorizeDialog.<init> (Landroid.content.Context;)V");
    }

    private void initView() {
        MethodTraceHelper.methodBegin(4832999, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressAuthorizeDialog.initView");
        Context context = getContext();
        if (null != context) {
            // Inflating with no parent drops the root's layout params, so the dialog's size comes
            // only from the window attributes set below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_address_authorize, null, false);
            View tvAgree = view.findViewById(R.id.tv_define);
            View tvClose = view.findViewById(R.id.tv_close);
            setContentView(view);
            // The dialog is the screen width minus 64 dp; centered, that leaves 32 dp on each
            // side.
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 64.0F);
            ClickUtils.applySingleDebouncing(tvClose,this);
            ClickUtils.applySingleDebouncing(tvAgree,this);
            Window window = getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = width;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setDimAmount(0.3f);
                window.setAttributes(attributes);
            }
        }
        MethodTraceHelper.methodEnd(4832999, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressAuthorizeDialog.initView ()V");
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTraceHelper.methodBegin(4838153, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressAuthorizeDialog.onClick");
        // Views other than tv_close and tv_define are still tracked below, but no listener is
        // called and the dialog stays open.
        int i = v.getId();
        if (i == R.id.tv_close) {
            if (null != listener) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                listener.close();
            }
            dismiss();
        } else if (i == R.id.tv_define) {
            if (null != listener) {
                listener.agree();
            }
            dismiss();
        }
        MethodTraceHelper.methodEnd(4838153,
                "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressAuthorizeDialog.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(SmartAddressAuthorizeListener listener) {
        this.listener = listener;
    }

    /**
     * The hook is reported only after super.dismiss() returns, in the same order used by hide and
     * show.
     */
    @Override
    public void dismiss() {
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
     * agree and close match the tv_define and tv_close buttons, and each fires at most once per
     * tap before the dialog dismisses.
     */
    public interface SmartAddressAuthorizeListener {
        void agree();

        void close();
    }
}
