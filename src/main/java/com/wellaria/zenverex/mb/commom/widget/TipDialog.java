/*
 * Builds and shows a one-button Android alert dialog that displays a text tip. Each constructor
 * stores the context, tip and optional click listener, then calls initView. initView inflates the
 * layout, wires the button, fills in the text through initUI and creates the AlertDialog once. All
 * later setters act on that stored dialog and button. When no listener is given, the inner
 * MyClicker is used, so pressing the button only dismisses the dialog.
 */
package com.wellaria.zenverex.mb.commom.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.mapbusiness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TipDialog {
    public AlertDialog dialog;
    public Button okBtn;
    public TextView content;
    public Context context;
    public AlertDialog.Builder builder;
    public String tip; 
    /**
     * Read inside initView, so it must be assigned before initView runs; a null value means the
     * default dismissing MyClicker is attached instead.
     */
    public View.OnClickListener listener;

    public TipDialog(Context context, String tip) {
        MethodTracer.enter(4457136, "com.wellaria.zenverex.mb.commom.widget.TipDialog.<init>");

        this.context = context;
        this.tip = tip;
        initView(context);

        MethodTracer.exit(4457136, "com.wellaria.zenverex.mb.commom.widget.TipDialog.<init> (Landroid.content.Context;Ljava.lang.String;)V");
    }

    public TipDialog(Context context, String tip, View.OnClickListener listener) {
        MethodTracer.enter(4455755, "com.wellaria.zenverex.mb.commom.widget.TipDialog.<init>");

        this.context = context;
        this.tip = tip;
        // Assigned before initView so that the button picks up this listener rather than
        // MyClicker; passing null falls back to MyClicker, the same as the two-argument
        // constructor.
        this.listener = listener;
        initView(context);

        MethodTracer.exit(4455755, "com.wellaria.zenverex.mb.commom.widget.TipDialog.<init> (Landroid.content.Context;Ljava.lang.String;Landroid.view.View$OnClickListener;)V");
    }

    /**
     * Runs once per instance from a constructor; the dialog is created last, after the view
     * already holds the text and the button wiring.
     */
    private void initView(Context context) {
        MethodTracer.enter(389088264, "com.wellaria.zenverex.mb.commom.widget.TipDialog.initView");

        //创建对象
        builder = new AlertDialog.Builder(context);
        // Created on every call, even when a caller listener replaces it below.
        MyClicker clicker = new MyClicker();
        //创建视图对象
        View view = View.inflate(context, R.layout.dialog_tip, null);
        content = (TextView) view.findViewById(R.id.content);
        okBtn = (Button) view.findViewById(R.id.okBtn);
        if (listener == null) {
            okBtn.setOnClickListener(clicker);
        } else {
            okBtn.setOnClickListener(listener);
        }
        // App type 5 uses its own button background
        if (DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode() == 5) {
            okBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_lightred_radius_2dp_eapp));
        }
        // Must come after the content lookup above, since initUI writes the tip into that view.
        initUI();

        //将视图对象添加到构造器对象里
        builder.setView(view);

        //创建dialog对象
        dialog = builder.create();

        MethodTracer.exit(389088264, "com.wellaria.zenverex.mb.commom.widget.TipDialog.initView (Landroid.content.Context;)V");
    }

    public void show() {
        MethodTracer.enter(4484314, "com.wellaria.zenverex.mb.commom.widget.TipDialog.show");

        if (dialog != null) {
            dialog.show();
        }

        MethodTracer.exit(4484314, "com.wellaria.zenverex.mb.commom.widget.TipDialog.show ()V");
    }

    public void dismiss() {
        MethodTracer.enter(1649374, "com.wellaria.zenverex.mb.commom.widget.TipDialog.dismiss");

        // Dismissing only while showing makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        MethodTracer.exit(1649374, "com.wellaria.zenverex.mb.commom.widget.TipDialog.dismiss ()V");
    }

    /**
     * Reads the tip field rather than a parameter, so calling it again after changing tip
     * refreshes the shown text.
     */
    public void initUI() {
        MethodTracer.enter(4816999, "com.wellaria.zenverex.mb.commom.widget.TipDialog.initUI");

        content.setText(tip);

        MethodTracer.exit(4816999, "com.wellaria.zenverex.mb.commom.widget.TipDialog.initUI ()V");
    }

    public void setCancelable(boolean b) {
        MethodTracer.enter(4473490, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setCancelable");

        // Acts on the dialog built in the constructor, so it can be called before or after show.
        dialog.setCancelable(b);

        MethodTracer.exit(4473490, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setCancelable (Z)V");
    }

    public void setCanceledOnTouchOutside(boolean b) {
        MethodTracer.enter(2000058931, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setCanceledOnTouchOutside");

        dialog.setCanceledOnTouchOutside(b);

        MethodTracer.exit(2000058931, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setCanceledOnTouchOutside (Z)V");
    }

    /**
     * Replaces the label set by the layout; the null check skips this when the layout has no okBtn
     * view.
     */
    public void setOkBtnText(String txt) {
        MethodTracer.enter(4507811, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setOkBtnText");

        if (okBtn != null) {
            okBtn.setText(txt);
        }

        MethodTracer.exit(4507811, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setOkBtnText (Ljava.lang.String;)V");
    }

    /**
     * Replaces whatever listener initView attached, including MyClicker, so the button stops
     * dismissing the dialog unless the new listener does so itself.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        MethodTracer.enter(1374599349, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setOnClickListener");

        okBtn.setOnClickListener(onClickListener);

        MethodTracer.exit(1374599349, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setOnClickListener (Landroid.view.View$OnClickListener;)V");
    }

    public void setType(int type) {
        MethodTracer.enter(1671682, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setType");

        if (dialog != null) {
            // Passes the caller's value straight to the dialog window as its window type.
            dialog.getWindow().setType(type);
        }

        MethodTracer.exit(1671682, "com.wellaria.zenverex.mb.commom.widget.TipDialog.setType (I)V");
    }

    /**
     * As an inner class it reaches the enclosing instance's dialog; it is attached only when no
     * caller listener was given.
     */
    public class MyClicker implements View.OnClickListener {

        public MyClicker() {
            MethodTracer.enter(4797635, "com.wellaria.zenverex.mb.commom.widget.TipDialog$MyClicker.<init>");
            MethodTracer.exit(4797635, "com.wellaria.zenverex.mb.commom.widget.TipDialog$MyClicker.<init> (Lcom.wellaria.zenverex.mb.commom.widget.TipDialog;)V");
        }

        @Override
        public void onClick(View v) {
            // The hook runs before the id check, and both tracking helpers run at the end, so
            // every click is reported even when the view is not okBtn.
            ArgusHookContractOwner.hookViewOnClick(v);
            MethodTracer.enter(1619508, "com.wellaria.zenverex.mb.commom.widget.TipDialog$MyClicker.onClick");

            // Dismisses only for the ok button, even if this clicker were attached to another
            // view.
            if (v.getId() == R.id.okBtn) {
                dialog.dismiss();
            }

            MethodTracer.exit(1619508, "com.wellaria.zenverex.mb.commom.widget.TipDialog$MyClicker.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
