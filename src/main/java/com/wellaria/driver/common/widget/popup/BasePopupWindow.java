/*
 * The Builder stores the context, content view, animation style, gravity, offsets and two
 * listeners. getPopupWindow builds a single BasePopupWindow from them on first use and returns
 * that same popup afterwards. The content view and animation style are read once, when the popup
 * is built. Gravity and offsets are read on each showAsDropDown. Both listeners are read each time
 * the popup reports an event, so they can be set at any time. The popup's own listener is called
 * on show and on dismiss; the dismiss listener fires only when the popup is no longer showing.
 */
package com.wellaria.driver.common.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The app's popup: built by a Builder (or a subclass of it) that sets the content view, the
 * animation, the gravity against the anchor and the offsets, then shown below an anchor view.
 */
public class BasePopupWindow extends CommonPopup {

    public interface OnDismissListener {

        void onDismiss(BasePopupWindow popup);
    }

    public BasePopupWindow(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private BasePopupWindow popupWindow;
        private View contentView;
        /**
         * The value -1 means no style was chosen, and the popup keeps its default animation.
         */
        private int animStyle = -1;
        private int gravity = Gravity.NO_GRAVITY;
        private int offsetX;
        private int offsetY;
        private OnDismissListener dismissListener;
        private OnPopupListener popupListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout lets the root's layout_ attributes be read
            // without attaching it (attachToRoot is false).
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            if (contentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return (V) contentView.findViewById(id);
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setPopupListener(OnPopupListener listener) {
            this.popupListener = listener;
            return this;
        }

        /** Built once, on first use. */
        public BasePopupWindow getPopupWindow() {
            if (popupWindow == null) {
                if (contentView == null) {
                    // Building needs the content view, so setContentView must come before the
                    // first getPopupWindow or showAsDropDown.
                    throw new IllegalArgumentException("setContentView first");
                }
                popupWindow = new BasePopupWindow(context);
                // Set only once; a later setContentView on the builder changes the builder's view
                // but not an already built popup.
                popupWindow.setContentView(contentView);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable together with outsideTouchable lets a touch outside the popup dismiss
                // it, and lets the popup take key events such as back.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                if (animStyle != -1) {
                    popupWindow.setAnimationStyle(animStyle);
                }
                // CommonPopup calls this after a show and on dismiss alike; isShowing tells the
                // two apart, so onDismiss runs only after the popup has closed.
                popupWindow.setPopupListener(popup -> {
                    if (popupListener != null) {
                        popupListener.onPopupEvent(popup);
                    }
                    if (dismissListener != null && !popup.isShowing()) {
                        dismissListener.onDismiss(popupWindow);
                    }
                });
            }
            return popupWindow;
        }

        public void showAsDropDown(View anchor) {
            if (anchor != null) {
                // Gravity and offsets are read on every call, so changing them between shows takes
                // effect; a null anchor shows nothing.
                getPopupWindow().showAsDropDown(anchor, offsetX, offsetY, gravity);
            }
        }

        public void dismiss() {
            // Does nothing if the popup was never built or is not showing, and never builds it.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
