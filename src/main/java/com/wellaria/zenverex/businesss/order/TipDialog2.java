/*
 * Wraps an AlertDialog that shows a message in the dialog_tip layout with a single OK button. The
 * constructor stores the message and the optional click listener, then builds the dialog at once,
 * so show, dismiss2 and setCancelOnTouchOutside can be used as soon as it returns. Without a
 * caller listener, the OK button uses DismissClickListener, which closes the dialog. With a caller
 * listener, closing is left to the caller through dismiss2.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.mapbusiness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class TipDialog2 {

    public AlertDialog dialog;

    public String message;

    public AlertDialog.Builder builder;

    public TextView contentView;

    public Button okButton;

    public View.OnClickListener clickListener;

    public TipDialog2(Context context, String msg, View.OnClickListener clickListener) {
        MethodTraceHelper.MethodTracer.enter(1514529, "com.wellaria.zenverex.businesss.a.a1.<init>");
        // Both fields must be set before initDialog runs, because it reads clickListener to wire
        // the button and reads message through updateContent.
        this.message = msg;
        this.clickListener = clickListener;
        initDialog(context);
        MethodTraceHelper.MethodTracer.exit(1514529, "com.wellaria.zenverex.businesss.a.a1.<init> (Landroid.content.Context;Ljava.lang.String;Landroid.view.View$OnClickListener;)V");
    }

    public final void initDialog(Context context) {
        MethodTraceHelper.MethodTracer.enter(4473276, "com.wellaria.zenverex.businesss.a.a1.a");
        builder = new AlertDialog.Builder(context);

        DismissClickListener listener = new DismissClickListener();

        // The layout is inflated with a null parent and handed to the builder as the dialog's
        // content view.
        View view = View.inflate(context, R.layout.dialog_tip, null);
        contentView = view.findViewById(R.id.content);
        okButton = view.findViewById(R.id.okBtn);
        // A supplied listener fully replaces the default one, so the dialog does not close by
        // itself when OK is tapped.
        if (clickListener == null) {
            okButton.setOnClickListener(listener);
        } else {
            okButton.setOnClickListener(clickListener);
        }
        updateContent();
        builder.setView(view);
        dialog = builder.create();
        MethodTraceHelper.MethodTracer.exit(4473276, "com.wellaria.zenverex.businesss.a.a1.a (Landroid.content.Context;)V");
    }

    /**
     * Pushes the current message into the text view. After changing message, call this again to
     * refresh a dialog that is already built.
     */
    public void updateContent() {
        MethodTraceHelper.MethodTracer.enter(1502847566, "com.wellaria.zenverex.businesss.a.a1.b");
        contentView.setText( message );
        MethodTraceHelper.MethodTracer.exit(1502847566, "com.wellaria.zenverex.businesss.a.a1.b ()V");
    }

    public void show() {
        MethodTraceHelper.MethodTracer.enter(1611584971, "com.wellaria.zenverex.businesss.a.a1.c");
        // Guarded because dialog is only assigned at the end of initDialog; after the constructor
        // it is always present.
        if( dialog != null )
            dialog.show();
        MethodTraceHelper.MethodTracer.exit(1611584971, "com.wellaria.zenverex.businesss.a.a1.c ()V");
    }

    public void dismiss2() {
        MethodTraceHelper.MethodTracer.enter(1136278759, "com.wellaria.zenverex.businesss.a.a1.a");
        // Checking isShowing first makes repeated calls a no-op.
        if( dialog != null && dialog.isShowing() )
            dialog.dismiss();
        MethodTraceHelper.MethodTracer.exit(1136278759, "com.wellaria.zenverex.businesss.a.a1.a ()V");
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        MethodTraceHelper.MethodTracer.enter(4551476, "com.wellaria.zenverex.businesss.a.a1.a");
        // Unlike show, there is no null check here; this relies on the constructor having created
        // dialog.
        dialog.setCanceledOnTouchOutside(cancel);
        MethodTraceHelper.MethodTracer.exit(4551476, "com.wellaria.zenverex.businesss.a.a1.a (Z)V");
    }

    /**
     * A non-static inner class, so it can reach the enclosing instance's dialog through
     * TipDialog2.this.
     */
    public class DismissClickListener implements View.OnClickListener {

        public DismissClickListener() {
            MethodTraceHelper.MethodTracer.enter(1225430455, "com.wellaria.zenverex.businesss.a.a1$a.<init>");
            MethodTraceHelper.MethodTracer.exit(1225430455, "com.wellaria.zenverex.businesss.a.a1$a.<init> (Lcom.wellaria.zenverex.businesss.a.a1;)V");
        }

        @Override
        public void onClick(View v) {
            // The hook call runs before the trace enter, and the two tracking calls run after the
            // exit, so together they bracket the click handling.
            ArgusHookContractOwner.hookViewOnClick(v);
            MethodTraceHelper.MethodTracer.enter(4846120, "com.wellaria.zenverex.businesss.a.a1$a.onClick");
            // Only the OK button dismisses; any other view passed in is only tracked.
            if (v.getId() == R.id.okBtn) {
                getDialog(TipDialog2.this).dismiss();
            }
            MethodTraceHelper.MethodTracer.exit(4846120, "com.wellaria.zenverex.businesss.a.a1$a.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Static accessor the inner listener uses to read the dialog field of a given instance.
     */
    public static AlertDialog getDialog(TipDialog2 dialog) {
        return dialog.dialog;
    }
}
