/*
 * Provides a centered confirm-style dialog whose title, message, tips, button labels and
 * negative-button visibility are set through chained setters before or between shows. The setters
 * only store values. refreshView copies them onto the views both in onCreate and after every show,
 * so changes made before a later show still take effect. A non-empty tips text switches to a
 * tips-only body that hides the title and message layout. Button taps only forward to the listener
 * and never dismiss the dialog themselves.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.utils.Utils2;

/**
 * 通用dialog
 */
public class CommonDialog extends Dialog {

    private LinearLayout normalLayout;
    private Button negativeButton;
    private Button positiveButton;
    /**
     * Public as well as settable through setListener, and either may be null, in which case taps
     * do nothing.
     */
    public OnDialogClickListener listener;
    private TextView titleView;
    private TextView messageView;
    private ImageView image;
    private TextView tipsView;
    private String positiveText, negativeText, tipsText, messageText, titleText;
    /**
     * -1 marks "no image", and the image view is shown only for any other value.
     */
    private int imageResId = -1;
    private boolean negativeHidden = false;
    private View columnLine;

    public CommonDialog(Context context) {
        super(context, R.style.LibImCustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_common_dialog_layout);
        adjustSize();
        setCanceledOnTouchOutside(false);
        // The order matters: setContentView must come before initView's findViewById, and initView
        // before refreshView and initEvent, which dereference the found views.
        initView();
        refreshView();
        initEvent();

    }

    private void adjustSize() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is the display width minus 32 dp on each side; at density 3 that is 1080 - 192
        // = 888 px.
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - dp2px(64);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    public int dp2px(final float dpValue) {
        // The conversion uses the display metrics from Utils2 rather than this dialog's context;
        // for example, 64 dp at density 2.75 gives 176 px, truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Utils2.getResources().getDisplayMetrics() );
    }

    private void initEvent() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    private void refreshView() {
        // Tips and the normal title/message body are mutually exclusive, and tips win whenever
        // they are non-empty.
        if (TextUtils.isEmpty(tipsText)) {
            normalLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // An empty message leaves the view with whatever text it already had, including text
            // from an earlier show.
            if (!TextUtils.isEmpty(messageText)) {
                messageView.setText(messageText);
            }
        } else {
            normalLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tipsText);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            // Empty or null labels fall back to the default confirm and cancel texts on every
            // refresh.
            positiveButton.setText("确定");
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }

        if (imageResId != -1) {
            image.setImageResource(imageResId);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        // The divider is hidden together with the negative button so no stray line is left next to
        // the lone positive button.
        if (negativeHidden) {
            columnLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the views exist even on the first show, and reapplies values
        // set since the last show.
        refreshView();
    }


    private void initView() {
        normalLayout = findViewById(R.id.normal_layout);
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        image = findViewById(R.id.image);
        tipsView = findViewById(R.id.tips);
        columnLine = findViewById(R.id.column_line);
    }

    /**
     * Setters return this so calls can be chained, and their values appear only at the next
     * onCreate or show.
     */
    public CommonDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public CommonDialog setTips(String tips) {
        this.tipsText = tips;
        return this;
    }

    public CommonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonDialog setNegativeHidden(boolean hidden) {
        this.negativeHidden = hidden;
        return this;
    }

    public interface OnDialogClickListener {
        void onNegativeClick();

        void onPositiveClick();
    }
}
