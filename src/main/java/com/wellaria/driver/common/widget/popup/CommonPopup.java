/*
 * One listener is told about two events: after the four-argument showAsDropDown, and on dismiss,
 * through a dismiss listener installed in the constructor. The listener is not told which event
 * happened; receivers such as BasePopupWindow check isShowing to tell.
 */
package com.wellaria.driver.common.widget.popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup window that tells its listener when it is shown and when it is dismissed.
 */
public class CommonPopup extends PopupWindow {

    public interface OnPopupListener {

        void onPopupEvent(CommonPopup popup);
    }

    private OnPopupListener popupListener;

    public CommonPopup(Context context) {
        super(context);
        // Installed through super; calling setOnDismissListener on this popup later would replace
        // it, and dismiss events would then stop reaching popupListener.
        super.setOnDismissListener(() -> {
            if (popupListener != null) {
                popupListener.onPopupEvent(this);
            }
        });
    }

    public void setPopupListener(OnPopupListener listener) {
        this.popupListener = listener;
    }

    @Override
    public void showAsDropDown(android.view.View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Only this four-argument showAsDropDown reports a show; the other show methods of
        // PopupWindow are not overridden.
        if (popupListener != null) {
            popupListener.onPopupEvent(this);
        }
    }
}
