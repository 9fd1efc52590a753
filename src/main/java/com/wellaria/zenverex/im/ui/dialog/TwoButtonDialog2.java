/*
 * Builds a confirm/cancel dialog with an optional title and message, and forwards button taps to a
 * TwoButtonListener. Labels given to the constructor are applied once in initUI, and null or empty
 * ones leave the layout's own text. Taps never close the dialog by themselves, so the listener or
 * the caller has to call dismiss(). Callers can replace the default message with their own view
 * through addContentView.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;

public class TwoButtonDialog2 {

    private Dialog dialog;
    private Context context;

    private TextView contentView;
    private TextView titleView;


    private String content;
    private String okLabel;
    private String cancelLabel;
    private String titleLabel;
    private Button cancelButton;
    private Button okButton;

    private TwoButtonListener listener;
    private LinearLayout contentLayout;

    /**
     * Passes an empty title, which initUI treats as no title, so the title view is hidden.
     */
    public TwoButtonDialog2(Context context, String content, String okLabel, String cancelLabel) {
        this(context, content, okLabel, cancelLabel, "");
    }

    public TwoButtonDialog2(Context context, String content, String okLabel, String cancelLabel, String titleLabel) {
        this.context = context;
        this.content = content;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.titleLabel = titleLabel;

        initView();
    }

    private void initView() {

        dialog = new Dialog(context, R.style.HorizonPositiveAndNeagtiveTheme);
        View view = View.inflate(context, R.layout.im_dialog_two_button, null);


        contentView = view.findViewById(R.id.content);
        titleView = view.findViewById(R.id.title);
        okButton = view.findViewById(R.id.okBtn);
        cancelButton = view.findViewById(R.id.cancelBtn);
        contentLayout = view.findViewById(R.id.content_layout);
        initUI();

        dialog.setContentView(view);

    }

    /**
     * 增加视图
     */
    public void addContentView(View view) {

        // Hides the built-in message text and appends the view after any existing children of
        // content_layout, so calling this twice stacks both views.
        contentView.setVisibility(View.GONE);
        contentLayout.addView(view);

    }

    /**
     * 移除视图
     */
    public void removeContentView() {

        // Removes every child of content_layout but leaves contentView's visibility as it was.
        contentLayout.removeAllViews();
    }

    public void initUI() {

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!TextUtils.isEmpty(okLabel)) {
            okButton.setText(okLabel);
        }

        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setText(cancelLabel);
        }
        // With a title, the message is drawn in grey #616161; without one, the title view is gone
        // and the message keeps its layout color.
        if (!TextUtils.isEmpty(titleLabel)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleLabel);
            contentView.setTextColor(Color.parseColor("#616161"));
        } else {
            titleView.setVisibility(View.GONE);
        }

        ItemClicker clicker = new ItemClicker();
        okButton.setOnClickListener(clicker);
        cancelButton.setOnClickListener(clicker);
    }

    public void show() {
        // Skips showing when the context is an Activity that is already finishing; any other
        // context always reaches dialog.show().
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // The isShowing check makes dismiss() a no-op on a dialog that was never shown or is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCanceledOnTouchOutside(boolean aFlag) {
        dialog.setCanceledOnTouchOutside(aFlag);
    }

    public class ItemClicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Neither branch dismisses, and with no listener set, taps on either button have no
            // effect.
            if (id == R.id.okBtn) {
                if (listener != null) {
                    listener.onOk();
                }
            } else if (id == R.id.cancelBtn) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    }

    public void setListener(TwoButtonListener listener) {
        this.listener = listener;
    }

    public interface TwoButtonListener {
        void onOk();

        void onCancel();
    }
}
