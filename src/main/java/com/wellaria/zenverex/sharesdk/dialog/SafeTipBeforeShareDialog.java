/*
 * The dialog is built once in the constructor, and the button pressed is reported to the listener
 * together with the ShareEnum given, so one listener can tell which share was meant.
 */
package com.wellaria.zenverex.sharesdk.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.wellaria.zenverex.sharesdk.R;
import com.wellaria.zenverex.sharesdk.ShareEnum;

/** The safety tip shown before anything is shared: the share goes on only when the user continues. */
public class SafeTipBeforeShareDialog {
    private final AlertDialog dialog;

    public SafeTipBeforeShareDialog(Context context, ShareEnum shareEnum, SafeTipBeforeShareListener listener) {
        // Not cancelable, so the back key can't close it without either callback running.
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.share_safe_tip)
                .setPositiveButton(R.string.share_continue, (d, which) -> listener.onContinue(shareEnum))
                .setNegativeButton(R.string.share_cancel_button, (d, which) -> listener.onCancle(shareEnum))
                .setCancelable(false)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
