/*
 * Wraps one BaseDialog behind a chainable API. create fixes all the texts, and a null button text
 * hides that button. Each setter changes the wrapped dialog and returns this. show displays the
 * dialog, optionally after hooking a dismiss callback.
 */
package com.wellaria.zenverex.uiwidgetkit.dialog.common;

import android.app.Activity;

import com.wellaria.zenverex.uiwidgetkit.R;
import com.wellaria.zenverex.uiwidgetkit.dialog.listener.OnDismissListener;
import com.wellaria.zenverex.uiwidgetkit.dialog.util.BaseDialog;

/**
 * Builds and shows a BaseDialog in one chain: texts at create, then the button listeners, then
 * show.
 */
public class CommonDialog {

    private final BaseDialog dialog;

    private CommonDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public static CommonDialog create(Activity activity, CharSequence title, CharSequence message,
                                      CharSequence left, CharSequence right) {
        // Passes null for the neutral text, which hides that button.
        return create(activity, title, message, left, right, null);
    }

    public static CommonDialog create(Activity activity, CharSequence title, CharSequence message,
                                      CharSequence left, CharSequence right, CharSequence neutral) {
        return new CommonDialog(new BaseDialog(activity, title, message, left, right, neutral));
    }

    public CommonDialog setLeftClickListener(BaseDialog.OnClickListener listener) {
        // Replaces the default handler BaseDialog installed, which only closed the dialog. A
        // listener returning true keeps the dialog open, and a null listener just closes it.
        dialog.setClickListener(R.id.tv_left, listener);
        return this;
    }

    public CommonDialog setRightClickListener(BaseDialog.OnClickListener listener) {
        dialog.setClickListener(R.id.tv_right, listener);
        return this;
    }

    public CommonDialog setNeutralClickListener(BaseDialog.OnClickListener listener) {
        dialog.setClickListener(R.id.tv_neutral, listener);
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CommonDialog show() {
        dialog.show();
        return this;
    }

    public CommonDialog show(OnDismissListener listener) {
        // Set before showing. It fires on every dismissal: after a button click, on cancel, or on
        // dismiss(). It replaces any dismiss listener set earlier.
        dialog.setOnDismissListener(d -> listener.onDismiss());
        return show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
