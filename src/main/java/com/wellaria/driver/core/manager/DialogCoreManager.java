/*
 * Collects dialog texts and click callbacks in a Builder and hands them to CommonDialog in a
 * single chain when show runs. cancelText is passed to create before confirmText, and the positive
 * listener is set as the right click listener and the negative as the left. Each listener is
 * wrapped by a private method that forwards the dialog and view and returns the listener's
 * boolean; a button whose listener is null gets a null click listener.
 */
package com.wellaria.driver.core.manager;

import android.app.Activity;
import android.view.View;

import com.wellaria.driver.core.dialog.DialogCallbacks;
import com.wellaria.zenverex.uiwidgetkit.dialog.common.CommonDialog;
import com.wellaria.zenverex.uiwidgetkit.dialog.util.BaseDialog;

/**
 * Builder-style wrapper over CommonDialog; fields left unset reach CommonDialog.create as null.
 */
public class DialogCoreManager implements DialogCallbacks {

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        public Builder(Activity activity) {
            this.activity = activity;
        }

        private final Activity activity;

        private CharSequence title;

        private CharSequence message;

        private CharSequence confirmText;

        private CharSequence cancelText;

        private CharSequence neutralText;

        private DialogClickListener positiveListener;

        private DialogClickListener negativeListener;

        private DialogClickListener neutralListener;




        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }


        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }


        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }
        /**
         * Resolves the string resource with its format arguments at once through the activity and
         * writes the same field as setCancelText, so whichever of the two is called last wins.
         */
        public Builder setCancelButton(int resId, Object... formatArgs) {
            this.cancelText = activity.getString(resId,formatArgs);
            return this;
        }

        public Builder setPositiveListener(DialogClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }


        /**
         * Null listeners are passed as null instead of being wrapped, because a method reference
         * such as this::onPositiveClick would call through a null field on click.
         */
        public void show(){
            CommonDialog
                    .create(activity, title,message, cancelText,confirmText,neutralText)
                    .setRightClickListener(positiveListener == null?null:this::onPositiveClick)
                    .setLeftClickListener(negativeListener == null?null:this::onNegativeClick)
                    .setNeutralClickListener(neutralListener == null?null:this::onNeutralClick)
                    .show();


        }

        /**
         * Hands the listener's boolean straight back to CommonDialog without changing it.
         */
        private boolean onPositiveClick(BaseDialog dialog, View view) {
            return positiveListener.onClick(dialog,view);

        }
        private boolean onNegativeClick(BaseDialog dialog, View view) {
            return negativeListener.onClick(dialog,view);

        }
        private boolean onNeutralClick(BaseDialog dialog, View view) {
            return neutralListener.onClick(dialog,view);

        }
    }
}
