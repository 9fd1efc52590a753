/*
 * Provides a progress dialog that shows a shared progress layout and cannot be cancelled by
 * touching outside it. The single-argument constructor applies the LibProgressDialog style, while
 * the other constructors pass their arguments straight to AlertDialog. After each show, hide and
 * dismiss, the base behaviour runs first and then ArgusHookContractOwner.hookDialog receives the
 * dialog and the method name.
 */
package com.wellaria.zenverex.mapbusiness.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class HllLibProgressDialog extends AlertDialog{

    public HllLibProgressDialog(Context context) {
        super(context, R.style.LibProgressDialog);
        MethodTracer.enter(4844435, "com.wellaria.zenverex.mapbusiness.widget.HllLibProgressDialog.<init>");
        MethodTracer.exit(4844435,
                "com.wellaria.zenverex.mapbusiness.widget.HllLibProgressDialog.<init> (Landroid.content.Context;)V");
    }

    public HllLibProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public HllLibProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(4491303, "com.wellaria.zenverex.mapbusiness.widget.HllLibProgressDialog.onCreate");
        super.onCreate(savedInstanceState);
        // Setting content after the base onCreate replaces the layout AlertDialog installs there,
        // once per dialog creation and before it first appears.
        setContentView(R.layout.lib_common_progress_dialog);
        setCanceledOnTouchOutside(false);
        MethodTracer.exit(4491303, "com.wellaria.zenverex.mapbusiness.widget.HllLibProgressDialog.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ArgusHookContractOwner.hookDialog(HllLibProgressDialog.this, "dismiss");
    }

    @Override
    public void hide() {
        super.hide();
        ArgusHookContractOwner.hookDialog(HllLibProgressDialog.this, "hide");
    }

    @Override
    public void show() {
        super.show();
        ArgusHookContractOwner.hookDialog(HllLibProgressDialog.this, "show");
    }
}
