/*
 * BaseDialog2 adds listener types that receive the dialog as a BaseDialog2. Its builder makes a
 * BaseDialog2 through newDialog and keeps show and dismiss listeners in two lists. Each listener
 * in those lists is wrapped so that it casts the dialog it receives. create registers both lists
 * on the new dialog. A click listener is instead set straight onto a view found through the
 * builder's findViewById, and it asks getDialog for the dialog only when the click happens.
 */
package com.wellaria.driver.common.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * The dialog under the name some screens use, with listeners that receive it as a BaseDialog2:
 * clicks on a view found by id, show and dismiss.
 */
public class BaseDialog2 extends BaseDialog {

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog2 dialog, V view);
    }

    public interface OnShowListener {
        void onShow(BaseDialog2 dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog2 dialog);
    }

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Builds a BaseDialog2; listeners added before create are handed to it when it is made. */
    @SuppressWarnings("unchecked")
    public static class BaseDialogBuilder<B extends BaseDialog.BaseDialogBuilder<?>> extends BaseDialog.BaseDialogBuilder<B> {

        /**
         * Filled by addOnShowListener and read only in create; each entry wraps an OnShowListener
         * and casts the dialog it receives to BaseDialog2.
         */
        private final java.util.List<ShowListener> showListeners = ShowListenersFactory.INSTANCE.invoke();
        private final java.util.List<DismissListener> dismissListeners = DismissListenersFactory.INSTANCE.invoke();

        public BaseDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected BaseDialog newDialog(Context context, int themeId) {
            // The casts in create, getDialog and show rely on the dialog being made here.
            return new BaseDialog2(context, themeId);
        }

        @Override
        public BaseDialog2 create() {
            // Listeners are copied onto the dialog only at this point, so listeners added to the
            // builder after create go into the lists but never reach this dialog.
            BaseDialog2 dialog = (BaseDialog2) super.create();
            for (ShowListener listener : showListeners) {
                dialog.addOnShowListener(listener);
            }
            for (DismissListener listener : dismissListeners) {
                dialog.addOnDismissListener(listener);
            }
            return dialog;
        }

        @Override
        public BaseDialog2 getDialog() {
            return (BaseDialog2) super.getDialog();
        }

        @Override
        public BaseDialog2 show() {
            return (BaseDialog2) super.show();
        }

        public <V extends View> B setOnClickListener(int viewId, OnClickListener<V> listener) {
            // The view is looked up when this is called, so the content view must already be in
            // place; the dialog itself is fetched only at click time.
            V view = findViewById(viewId);
            view.setOnClickListener(v -> listener.onClick(getDialog(), view));
            // The unchecked cast returns the builder as its subclass type B, so chained calls keep
            // the subclass's methods.
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(dialog -> listener.onShow((BaseDialog2) dialog));
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(dialog -> listener.onDismiss((BaseDialog2) dialog));
            return (B) this;
        }
    }

    public static class Builder<B extends Builder<?>> extends BaseDialogBuilder<B> {

        public Builder(Context context) {
            super(context);
        }
    }
}
