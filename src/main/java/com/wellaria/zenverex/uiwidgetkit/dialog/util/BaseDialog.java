package com.wellaria.zenverex.uiwidgetkit.dialog.util;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.wellaria.zenverex.uiwidgetkit.R;

/**
 * A message dialog: a title, a message and up to three buttons (left, neutral, right). A text
 * given as null hides its view. A click runs the button's listener; the dialog closes unless the
 * listener returns true.
 */
public class BaseDialog extends AppCompatDialog {

    public interface OnClickListener {

        boolean onClick(BaseDialog dialog, View view);
    }

    public BaseDialog(Context context, CharSequence title, CharSequence message,
                      CharSequence left, CharSequence right, CharSequence neutral) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uiwidgetkit_dialog_common);
        bindText(R.id.tv_title, title);
        bindText(R.id.tv_message, message);
        bindText(R.id.tv_left, left);
        bindText(R.id.tv_right, right);
        bindText(R.id.tv_neutral, neutral);
        setClickListener(R.id.tv_left, null);
        setClickListener(R.id.tv_right, null);
        setClickListener(R.id.tv_neutral, null);
    }

    private void bindText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setClickListener(int buttonId, OnClickListener listener) {
        findViewById(buttonId).setOnClickListener(v -> {
            if (listener == null || !listener.onClick(this, v)) {
                dismiss();
            }
        });
    }
}
