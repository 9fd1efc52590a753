/*
 * Shows a message dialog with a title and a single confirm button. Pressing the button only
 * dismisses the dialog and gives the caller no callback. The Dialog is created in the constructor,
 * so show, dismiss and both setters work from then on.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;

public class TitleOneButtonDialog {

    private Dialog dialog;
    private Context context;

    private TextView titleView;
    private TextView confirmButton;


    public TitleOneButtonDialog(Context context, String title) {
        this.context = context;

        initView(title);
    }

    private void initView(String title) {

        dialog = new Dialog(context, R.style.HorizonPositiveAndNeagtiveTheme);
        View view = View.inflate(context, R.layout.im_dialog_title_one_button, null);

        titleView = view.findViewById(R.id.tv_titie);
        titleView.setText(title);
        confirmButton = view.findViewById(R.id.tv_sure);
        dialog.setContentView(view);

        // The close action lives in onSafeClick, the hook that this DebouncedClickListener
        // subclass overrides.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike show and dismiss, these setters have no null check, which holds because dialog is
     * never null after construction.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

}
