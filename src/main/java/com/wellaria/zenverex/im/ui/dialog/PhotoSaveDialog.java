/*
 * Wraps a plain Dialog that holds save and cancel buttons and forwards each tap to a
 * PhotoSaveListener. The constructor builds the view and wires one ItemClicker to both buttons.
 * The listener field is read at tap time, so it can be set before or after show().
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;

public class PhotoSaveDialog {

    private Context context;
    private Dialog dialog;
    private TextView saveButton;
    private TextView cancelButton;
    private PhotoSaveListener listener;

    public interface PhotoSaveListener {
        void onSave();//保存

        void onCancel();//取消
    }

    public PhotoSaveDialog(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Both buttons are looked up in the inflated view before it becomes the dialog's content,
     * because initUI dereferences both.
     */
    private void initView() {
        dialog = new Dialog(context, R.style.HorizonPositiveAndNeagtiveTheme);
        View view = View.inflate(context, R.layout.im_dialog_save_photo, null);
        saveButton = view.findViewById(R.id.tv_save);
        cancelButton = view.findViewById(R.id.tv_cancel);
        initUI();
        dialog.setContentView(view);
    }

    public void initUI() {
        ItemClicker clicker = new ItemClicker();
        saveButton.setOnClickListener(clicker);
        cancelButton.setOnClickListener(clicker);
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Both branches dismiss before calling the listener, and only when a listener is set; without
     * one, neither button closes the dialog.
     */
    public class ItemClicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_save) {//保存
                if (listener != null) {
                    dismiss();
                    listener.onSave();
                }
            } else if (id == R.id.tv_cancel) {//取消
                if (listener != null) {
                    dismiss();
                    listener.onCancel();
                }
            }
        }
    }

    public void setListener(PhotoSaveListener listener) {
        this.listener = listener;
    }

}
