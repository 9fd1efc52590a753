package com.wellaria.driver.core.dialog;

import android.view.View;

import com.wellaria.zenverex.uiwidgetkit.dialog.util.BaseDialog;

public interface DialogCallbacks {

    /**
     * One callback per dialog button; its boolean result goes back to the dialog (true keeps it open).
     */
    interface DialogClickListener {
        /**
         * 弹窗点击监听
         * @param baseDialog  弹窗dialog
         * @param view 被点击的view
         */
        boolean onClick(BaseDialog baseDialog, View view);

    }
}
