/*
 * Wraps a plain Dialog that shows a title and two buttons, and forwards each button tap to a
 * DialogActionListener. The constructor stores the three texts and builds the dialog straight away
 * through initView. initView inflates the layout, finds the views, and calls initUI to fill them
 * and attach one shared ItemClicker. show and dismiss check the dialog's state before acting, and
 * a button tap does not close the dialog, so the listener has to call dismiss itself.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class HorizonPositiveAndNegativeDialog {
    private Context           context;
    private String            title;
    private String            leftText;
    private String            rightText;
    private TextView          titleText;
    private Button            leftButton;
    private Button            rightButton;
    private Dialog            dialog;
    /**
     * Null until setListener is called; button taps made before then reach no callback.
     */
    private DialogActionListener listener;

    public HorizonPositiveAndNegativeDialog(Context context, String title, String leftText, String rightText) {
        MethodTracer.start(4783809, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.<init>");
        this.context = context;
        this.leftText = leftText;
        this.rightText = rightText;
        this.title = title;
        // The views are built here, so the texts must be given to the constructor; the fields have
        // no setters, and initUI only copies them onto the views.
        initView();
        MethodTracer.end(4783809, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.<init> (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }

    private void initView() {
        MethodTracer.start(4858612, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.initView");
        dialog = new Dialog(context, R.style.HorizonPositiveAndNeagtiveTheme);
        View view = View.inflate(context, R.layout.im_dialog_horizon_positive_andr_neagtive, null);
        titleText = view.findViewById(R.id.title);
        leftButton = view.findViewById(R.id.bt_left);
        rightButton = view.findViewById(R.id.bt_right);
        // initUI needs the three views found above, so it must run after the findViewById calls;
        // it can run before setContentView because the views already exist in the inflated tree.
        initUI();
        dialog.setContentView(view);
        MethodTracer.end(4858612, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.initView ()V");
    }

    public void initUI() {
        MethodTracer.start(4857912, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.initUI");
        titleText.setText(title);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        // A single clicker serves both buttons and tells them apart by view id.
        ItemClicker clicker = new ItemClicker();
        leftButton.setOnClickListener(clicker);
        rightButton.setOnClickListener(clicker);
        MethodTracer.end(4857912, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.initUI ()V");
    }

    public void show() {
        MethodTracer.start(4480332, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.show");
        // When the context is an activity that is finishing, nothing is shown; any other context
        // goes straight on to show.
        if ((context instanceof Activity)) {
            if (((Activity) context).isFinishing()) {
                MethodTracer.end(4480332, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.show ()V");
                return;
            }
        }
        if (dialog != null) {
            dialog.show();
        }
        MethodTracer.end(4480332, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.show ()V");
    }

    public void dismiss() {
        MethodTracer.start(4846054, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.dismiss");
        // Only a dialog that is currently showing is dismissed, so a second call in a row does
        // nothing.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
        MethodTracer.end(4846054, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog.dismiss ()V");
    }


    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public interface DialogActionListener {
        void onLeftClick();

        void onRightClick();
    }

    public class ItemClicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ArgusHookContractOwner.hookClick(v);
            MethodTracer.start(4562189, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog$ItemClicker.onClick");
            // Ids other than the two buttons trigger no callback, but the click is still passed to
            // the tracking calls below.
            int id = v.getId();
            if (id == R.id.bt_left) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            } else if (id == R.id.bt_right) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
            MethodTracer.end(4562189, "com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNeagtiveDialog$ItemClicker.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
