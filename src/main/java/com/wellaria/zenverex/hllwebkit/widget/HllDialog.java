/*
 * Shows a message with confirm and cancel buttons. Each constructor stores either plain text or a
 * spannable message, plus the button labels and listener, then initView installs the dialog_normal
 * layout, sizes the window to 80% of the display width, looks up the views and fills them in.
 * Clicks on both buttons arrive at onClick, which hands them to the listener or dismisses the
 * dialog itself. Behaviour objects may be attached after construction and receive either the
 * dialog or its custom container. show, hide and dismiss each report to a hook after the base
 * class has acted.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.hllwebkit.R;
import com.wellaria.zenverex.hllwebkit.widget.behavior.IDialogBackBehavior;
import com.wellaria.zenverex.hllwebkit.widget.behavior.IDialogExpandLayout;
import com.wellaria.zenverex.hllwebkit.widget.behavior.IDialogOnTouchOutsideBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class HllDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private view references, all filled by findViews during construction and usable only
     * after initView has run.
     */
    TextView contentView;
    Button confirmButton;
    Button cancelButton;
    /**
     * 默认的内容区域，添加自定义布局时隐藏
     */
    LinearLayout contentLayout;
    /**
     * 自定义的布局，每个层级中间的东西
     */
    RelativeLayout customLayout;
    /**
     * 按钮楼层
     */
    RelativeLayout buttonLayout;
    private DialogListener listener;
    /**
     * 弹窗的内容
     */
    private String title;
    /**
     * 确认按钮的文本
     */
    private String confirmText;
    /**
     * 取消按钮的文本
     */
    private String cancelText;

    private SpannableStringBuilder spannableContent;

    /**
     * Leaves spannableContent null, so initView displays this text.
     */
    public HllDialog(Context context, String title, String confirmText, String cancelText, DialogListener listener) {
        super(context);
        MethodTraceHelper.methodEnter(4573481, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.<init>");
        this.title = title;
        this.confirmText = confirmText;
        this.listener = listener;
        this.cancelText = cancelText;
        initView(context);
        MethodTraceHelper.methodExit(4573481,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.<init> (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.hllwebkit.widget.HllDialog$DialogListener;)V");
    }

    /**
     * Leaves title null, so initView falls through to the spannable branch.
     */
    public HllDialog(Context context, SpannableStringBuilder spannableContent,
                     String confirmText, String cancelText, DialogListener listener) {
        super(context);
        MethodTraceHelper.methodEnter(4798515, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.<init>");
        this.spannableContent = spannableContent;
        this.confirmText = confirmText;
        this.listener = listener;
        this.cancelText = cancelText;
        initView(context);
        MethodTraceHelper.methodExit(4798515,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.<init> (Landroid.content.Context;Landroid.text.SpannableStringBuilder;Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.hllwebkit.widget.HllDialog$DialogListener;)V");
    }

    private void initView(Context context) {
        MethodTraceHelper.methodEnter(4481809, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.initView");
        // Order matters: the window setup requests no title and sets the content view, which must
        // happen before findViews can find any ids.
        configWindowTheme(context);
        findViews();
        // Touching outside the window does not cancel the dialog by default.
        setCanceledOnTouchOutside(false);
        // A non-empty title wins over spannable text; when both are empty or null the text view
        // keeps whatever the layout set.
        if (!TextUtils.isEmpty(title)){
            contentView.setText(title);
        } else if (spannableContent != null){
            contentView.setText(spannableContent);
            // The transparent highlight hides the tap flash on clickable spans, and
            // LinkMovementMethod is what lets those spans in the message react to taps.
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Empty confirm text keeps the layout's default label, while empty cancel text hides the
        // cancel button entirely, leaving a single-button dialog.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }
        MethodTraceHelper.methodExit(4481809,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.initView (Landroid.content.Context;)V");
    }


    private void findViews() {
        MethodTraceHelper.methodEnter(4484882, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.findView");
        contentView = findViewById(R.id.dialogContent);
        confirmButton = findViewById(R.id.btnConfirm);
        cancelButton = findViewById(R.id.btnCancel);
        contentLayout = findViewById(R.id.ll_content);
        customLayout = findViewById(R.id.rl_custom);
        buttonLayout = findViewById(R.id.rl_button);
        MethodTraceHelper.methodExit(4484882, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.findView ()V");
    }

    /**
     * config dialog theme
     */
    private void configWindowTheme(Context context) {
        MethodTraceHelper.methodEnter(1815373540, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.configWindowTheme");
        final Window window = getWindow();
        // requestFeature has to precede setContentView, as the platform does not allow features to
        // be requested once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_normal);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // On a display 1080 pixels wide the dialog becomes 864 pixels wide; the cast truncates, so
        // 1079 gives 863.2 and then 863.
        lp.width = (int) (manager.getDefaultDisplay().getWidth() * 0.8);//设定宽度
        window.setAttributes(lp);
        MethodTraceHelper.methodExit(1815373540,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.configWindowTheme (Landroid.content.Context;)V");
    }


    @Override
    public void onClick(View view) {
        // The click hook runs before any handling, and the two analytics trackers run after it, on
        // every path.
        ArgusHookContractOwner.hookViewClick(view);
        MethodTraceHelper.methodEnter(864685694, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.onClick");
        // With a listener, confirm goes to onConfirm and cancel goes to onCancel, and neither
        // branch dismisses, so the listener has to close the dialog. Confirm without a listener
        // fails this test and ends in the final else, so it dismisses, as does any other view id.
        if (view.getId() == R.id.btnConfirm && listener != null) {
            listener.onConfirm(HllDialog.this);
        } else if (view.getId() == R.id.btnCancel) {
            if (listener != null) {
                listener.onCancel(HllDialog.this);
            } else {
                // Without a listener the cancel button simply closes the dialog.
                dismiss();
            }
        } else {
            dismiss();
        }
        MethodTraceHelper.methodExit(864685694,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dialog的监听器
     */
    public interface DialogListener {
        /**
         * 点击Dialog的确认按钮
         */
        void onConfirm(Dialog dialog);

        /**
         * 点击Dialog的取消按钮
         */
        void onCancel(Dialog dialog);
    }


    /**
     * 增加点击area外面的行为定制，以及依赖
     */
    public void addOutSideBehavior(IDialogOnTouchOutsideBehavior behavior) {
        MethodTraceHelper.methodEnter(4830540, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.addOutSideBehavior");
        // The behaviour receives the whole dialog and decides for itself what to change.
        behavior.attach(this);
        MethodTraceHelper.methodExit(4830540,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.addOutSideBehavior (Lcom.wellaria.zenverex.hllwebkit.widget.hehavior.IDialogOnTouchOutsideBehavior;)V");
    }

    public void addBackBehavior(IDialogBackBehavior behavior) {
        MethodTraceHelper.methodEnter(4582321, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.addBackBehavior");
        behavior.attach(this);
        MethodTraceHelper.methodExit(4582321,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.addBackBehavior (Lcom.wellaria.zenverex.hllwebkit.widget.hehavior.IDialogBackBehavior;)V");
    }

    public void addCustomLayout(IDialogExpandLayout expandLayout) {
        MethodTraceHelper.methodEnter(4476768, "com.wellaria.zenverex.hllwebkit.widget.HllDialog.addCustomLayout");
        // The default content area is hidden so that the custom container takes its place; the
        // button row is left as it is.
        contentLayout.setVisibility(View.GONE);
        expandLayout.attach(customLayout);
        MethodTraceHelper.methodExit(4476768,
                "com.wellaria.zenverex.hllwebkit.widget.HllDialog.addCustomLayout (Lcom.wellaria.zenverex.hllwebkit.widget.hehavior.IDialogExpandLayout;)V");
    }

    @Override
    public void dismiss() {
        // Each hook runs after the base call, so the report follows the actual change of state.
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
}
