/*
 * Progress dialog that defaults to the LibProgressDialog theme, swaps AlertDialog's layout for
 * progress_dialog on creation and ignores touches outside. It reports each show, hide and dismiss
 * to ArgusHookContractOwner after the platform call completes.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.hllwebkit.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class HllLibProgressDialog extends AlertDialog {

    public HllLibProgressDialog(Context context) {
        super(context, R.style.LibProgressDialog);
    }

    public HllLibProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Keeps AlertDialog's default theme rather than LibProgressDialog, and lets the caller decide
     * cancelability.
     */
    protected HllLibProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(4451685, "com.wellaria.zenverex.hllwebkit.widget.HllLibProgressDialog.onCreate");
        super.onCreate(savedInstanceState);
        // Runs on the first show, so the custom layout replaces AlertDialog's built-in content
        // before it is drawn.
        setContentView(R.layout.progress_dialog);
        setCanceledOnTouchOutside(false);
        MethodTracer.exit(4451685, "com.wellaria.zenverex.hllwebkit.widget.HllLibProgressDialog.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hooks fire after super, so the reported state change has already taken effect.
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
