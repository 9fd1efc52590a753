/*
 * Builds and runs the app's dialogs. A BaseDialogBuilder collects the content view and window
 * settings. Its create turns them into one BaseDialog, copies the builder's show listeners onto it
 * and applies the settings to its window. The dialog registers itself as its own single show,
 * cancel and dismiss listener and fans each event out to its lists, so any number of listeners can
 * be added. The builder keeps the dialog it last created, which getDialog, isShowing, show and
 * dismiss work on.
 */
package com.wellaria.driver.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

/**
 * The app's dialog: built by a BaseDialogBuilder subclass that sets the content view, the window
 * (size, gravity, offsets, animation, dimming, background) and the views that report clicks to
 * its onClick; show, cancel and dismiss listeners are told in the order added.
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    public interface ShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface CancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface DismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /** A click on one of the views a builder routes to a listener. */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * These hold each kind of listener, and every one added is told of each event, in the order of
     * adding.
     */
    private final List<ShowListener> showListeners = ShowListenersFactory.INSTANCE.invoke();
    private final List<CancelListener> cancelListeners = CancelListenersFactory.INSTANCE.invoke();
    private final List<DismissListener> dismissListeners = DismissListenersFactory.INSTANCE.invoke();

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The dialog is its own platform listener for these three events. A later
        // setOnShowListener, setOnCancelListener or setOnDismissListener call on it would replace
        // that relay, and the listeners added here would no longer be told.
        super.setOnShowListener(this);
        super.setOnCancelListener(this);
        super.setOnDismissListener(this);
    }

    public void addOnShowListener(ShowListener listener) {
        showListeners.add(listener);
    }

    public void addOnCancelListener(CancelListener listener) {
        cancelListeners.add(listener);
    }

    public void addOnDismissListener(DismissListener listener) {
        dismissListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (ShowListener listener : showListeners) {
            listener.onShow(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (CancelListener listener : cancelListeners) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (DismissListener listener : dismissListeners) {
            listener.onDismiss(this);
        }
    }

    /**
     * Collects a dialog's settings; create builds the dialog once (show creates it when needed).
     * Views given to setOnClickListener report to onClick, which subclasses override.
     */
    @SuppressWarnings("unchecked")
    public static class BaseDialogBuilder<B extends BaseDialogBuilder<?>> implements View.OnClickListener {

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        /**
         * The defaults are the AppCompat dialog theme, no animation chosen (-1), wrap-content
         * size, no gravity or offsets, cancelable with outside touch, and half dimming.
         */
        private int themeId = androidx.appcompat.R.style.Theme_AppCompat_Dialog;
        private int animStyle = -1;
        private int windowAnimations = -1;
        private int gravity = Gravity.NO_GRAVITY;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int xOffset;
        private int yOffset;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean backgroundDimEnabled = true;
        private float backgroundDimAmount = 0.5f;
        private Drawable backgroundDrawable;
        private final List<ShowListener> showListeners = new java.util.ArrayList<>();

        public BaseDialogBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public B setContentView(int layoutId) {
            // A throwaway FrameLayout parent lets the inflated root keep its own layout_width and
            // layout_height, which the next method can copy; the view is not attached to it.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false));
        }

        public B setContentView(View view) {
            this.contentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The content's size is taken only while both dimensions are still wrap-content. So
            // setWidth or setHeight called before this wins, and one called after overrides it.
            // For example, a root of match_parent by wrap_content gives a MATCH_PARENT width.
            if (params != null && width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = params.width;
                height = params.height;
            }
            return (B) this;
        }

        public View getContentView() {
            return contentView;
        }

        public <V extends View> V findViewById(int id) {
            // Finding views needs the content view, so setText, setOnClickListener by id and the
            // like throw until setContentView has been called.
            if (contentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return contentView.findViewById(id);
        }

        public B setThemeStyle(int themeId) {
            this.themeId = themeId;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setWindowAnimations(int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public B setXOffset(int offset) {
            this.xOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            this.yOffset = offset;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            this.backgroundDimEnabled = enabled;
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            this.backgroundDimAmount = amount;
            return (B) this;
        }

        public B setBackgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return (B) this;
        }

        /**
         * The view of id must be a TextView, or the cast fails.
         */
        public B setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        /** The text appearance of every TextView in the content. */
        public B setTextAppearance(int styleId) {
            // A null content view is neither a TextView nor a ViewGroup, so without content this
            // does nothing. Otherwise it walks the whole tree, including TextView subclasses such
            // as buttons.
            applyTextAppearance(contentView, styleId);
            return (B) this;
        }

        private void applyTextAppearance(View view, int styleId) {
            if (view instanceof TextView) {
                ((TextView) view).setTextAppearance(styleId);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    applyTextAppearance(((ViewGroup) view).getChildAt(i), styleId);
                }
            }
        }

        /** The view of viewId tells listener of clicks, with the dialog shown. */
        public <V extends View> B setOnClickListener(int viewId, OnClickListener<V> listener) {
            V view = findViewById(viewId);
            // getDialog is read at click time, so the listener gets the dialog from the latest
            // create.
            view.setOnClickListener(v -> listener.onClick(getDialog(), view));
            return (B) this;
        }

        /** Told when the dialog built here is shown. */
        public B addOnShowListener(ShowListener listener) {
            // These are copied onto the dialog only in create, so listeners added after the dialog
            // was built reach it only when create runs again.
            showListeners.add(listener);
            return (B) this;
        }

        public B setOnClickListener(View... views) {
            for (View view : views) {
                // Null views are skipped, and the others report to this builder's onClick.
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        @Override
        public void onClick(View view) {
        }

        public String string(int resId) {
            return context.getString(resId);
        }

        public BaseDialog create() {
            if (contentView == null) {
                throw new IllegalArgumentException("setContentView first");
            }
            // Each call builds a new dialog through newDialog and replaces the one held.
            // Subclasses can override newDialog to build their own BaseDialog type.
            dialog = newDialog(context, themeId);
            for (ShowListener listener : showListeners) {
                dialog.addOnShowListener(listener);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // A dialog that can't be cancelled can't be closed by an outside touch either,
            // whatever setCanceledOnTouchOutside said.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = height;
                params.gravity = gravity;
                params.x = xOffset;
                params.y = yOffset;
                // setWindowAnimations wins when set. Otherwise animStyle is used, and with neither
                // set the -1 of animStyle becomes 0.
                params.windowAnimations = windowAnimations != -1 ? windowAnimations : Math.max(animStyle, 0);
                // The dim amount is always written but only matters while FLAG_DIM_BEHIND is on,
                // which the next step sets from backgroundDimEnabled.
                params.dimAmount = backgroundDimAmount;
                window.setAttributes(params);
                if (backgroundDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                // Without a background drawable the theme's window background stays.
                if (backgroundDrawable != null) {
                    window.setBackgroundDrawable(backgroundDrawable);
                }
            }
            return dialog;
        }

        protected BaseDialog newDialog(Context context, int themeId) {
            return new BaseDialog(context, themeId);
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public BaseDialog show() {
            // The first show creates the dialog; later calls show the same one again with its
            // settings unchanged.
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Before any create there is nothing to dismiss, and the call does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
