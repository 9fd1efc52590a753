/*
 * Wraps one AlertDialog that the constructor builds, with a message, a positive and a negative
 * button. Each button forwards to the DialogItemListener held in the listener field, which is read
 * only when the tap happens, so setDialogItemClickListener works before or after show. setTip
 * changes the message of that same dialog, and show and dismiss act on it directly.
 */
package com.wellaria.zenverex.mb.commom.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with an OK and a Cancel button; each button calls the listener (the listener
 * dismisses the dialog itself).
 */
public class TwoButtonDialog {
    public AlertDialog dialog;
    public DialogItemListener listener;

    public TwoButtonDialog(Context context, String tip) {
        // The button labels are the platform's own OK and Cancel strings, resolved through the
        // given context.
        this(context, tip, context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
    }

    public TwoButtonDialog(Context context, String tip, String okText, String cancelText) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(tip)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, a tap calls nothing here.
                        if (listener != null) {
                            listener.ok();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .create();
    }

    public void setTip(String tip) {
        dialog.setMessage(tip);
    }

    public void setDialogItemClickListener(DialogItemListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check lets dismiss be called before show or more than once without effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface DialogItemListener {
        void ok();

        void cancel();
    }
}
