/*
 * Wraps AlertDialog to show the IM progress layout, using the ImProgressDialog style when no theme
 * is given. It reports show, hide and dismiss to the lifecycle hook after each platform call.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Dialog showing the IM progress layout. Touching outside the dialog does not cancel it.
 */
public class HllIMProgressDialog extends AlertDialog {

    //region Constructors

    public HllIMProgressDialog(final Context context) {
        super(context, R.style.ImProgressDialog);

    }

    public HllIMProgressDialog(final Context context, final int theme) {
        super(context, theme);
    }

    protected HllIMProgressDialog(Context context, boolean cancelable,
                                  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    //endregion

    //region Lifecycle

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        MethodTracer.enter(46413851, "com.wellaria.zenverex.im.ui.dialog.HllIMProgressDialog.onCreate");
        super.onCreate(savedInstanceState);
        // Setting the content view after super.onCreate replaces the AlertDialog's own content
        // with the progress layout.
        setContentView(R.layout.im_progress_dialog);
        setCanceledOnTouchOutside(false);
        MethodTracer.exit(46413851, "com.wellaria.zenverex.im.ui.dialog.HllIMProgressDialog.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    public void dismiss() {
        // The hook is notified only after the dialog has actually been dismissed.
        super.dismiss();
        ArgusHookContractOwner.onLifecycle(this, "dismiss");
    }

    @Override
    public void hide() {
        super.hide();
        ArgusHookContractOwner.onLifecycle(this, "hide");
    }

    @Override
    public void show() {
        super.show();
        ArgusHookContractOwner.onLifecycle(this, "show");
    }

    //endregion
}
