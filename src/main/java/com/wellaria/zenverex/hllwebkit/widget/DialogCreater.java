/*
 * Builds and holds one HllDialog from values gathered in the nested Builder. Builder.build passes
 * itself to a new creator, whose constructor copies every field, creates the dialog at once and
 * then attaches the back-press, touch-outside and custom-layout behaviours that are present, in
 * that order. show displays the dialog later. Whether the dialog shows a plain title or a styled
 * message is decided once, at construction, and a missing context leaves no dialog at all, which
 * turns show into a no-op.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.wellaria.zenverex.hllwebkit.widget.behavior.IDialogBackBehavior;
import com.wellaria.zenverex.hllwebkit.widget.behavior.IDialogExpandLayout;
import com.wellaria.zenverex.hllwebkit.widget.behavior.IDialogOnTouchOutsideBehavior;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class DialogCreater {

    private Context context;

    private String title;

    private String confirmText;

    private String cancelText;

    private HllDialog.DialogListener listener;

    private IDialogExpandLayout expandLayoutBehavior;

    private IDialogBackBehavior backBehavior;

    private IDialogOnTouchOutsideBehavior outsideBehavior;

    private SpannableStringBuilder spannableMessage;

    /**
     * Null exactly when the context was null; show checks for this before use.
     */
    private HllDialog dialog;


    public DialogCreater(Builder builder) {
        MethodTraceHelper.methodEnter(4817368, "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.<init>");
        this.context = builder.context;
        this.title = builder.title;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.listener = builder.listener;
        this.expandLayoutBehavior = builder.expandLayoutBehavior;
        this.backBehavior = builder.backBehavior;
        this.outsideBehavior = builder.outsideBehavior;
        this.spannableMessage = builder.spannableMessage;
        // The dialog has to exist before behaviours are attached, because each add method works on
        // its window or views.
        dialog = createDialog();
        if (dialog != null) {
            if (backBehavior != null){
                dialog.addBackBehavior(backBehavior);
            }
            if (outsideBehavior != null){
                dialog.addOutSideBehavior(outsideBehavior);
            }
            if (expandLayoutBehavior != null){
                // Attached last; addCustomLayout hides the default content area, so the custom
                // layout takes the place of the text set during creation.
                dialog.addCustomLayout(expandLayoutBehavior);
            }
        }
        MethodTraceHelper.methodExit(4817368,
                "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.<init> (Lcom.wellaria.zenverex.hllwebkit.widget.DialogCreater$Builder;)V");
    }


    public void show(){
        MethodTraceHelper.methodEnter(4484117, "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.show");
        // A null dialog means construction had no context; returning here keeps show from
        // dereferencing it.
        if (dialog == null) {
            MethodTraceHelper.methodExit(4484117, "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.show ()V");
            return;
        }
        dialog.show();
        MethodTraceHelper.methodExit(4484117, "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.show ()V");
    }


    private HllDialog createDialog() {
        MethodTraceHelper.methodEnter(4483524, "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.build");
        if (context == null) {
            MethodTraceHelper.methodExit(4483524,
                    "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.build ()Lcom.wellaria.zenverex.hllwebkit.widget.HllDialog;");
            return null;
        }
        // A spannable message takes priority: when it is set the title is not passed at all, and
        // when it is null the title constructor is used even if the title is null as well.
        if (spannableMessage == null){
            HllDialog created = new HllDialog(context, title, confirmText, cancelText, listener);
            MethodTraceHelper.methodExit(4483524,
                    "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.build ()Lcom.wellaria.zenverex.hllwebkit.widget.HllDialog;");
            return created;
        }
        HllDialog created = new HllDialog(context, spannableMessage, confirmText, cancelText, listener);
        MethodTraceHelper.methodExit(4483524,
                "com.wellaria.zenverex.hllwebkit.widget.DialogCreater.build ()Lcom.wellaria.zenverex.hllwebkit.widget.HllDialog;");
        return created;
    }


    public static final class Builder {

        private Context context;

        private String title;

        private String confirmText;

        private String cancelText;

        private SpannableStringBuilder spannableMessage;

        private HllDialog.DialogListener listener;

        private IDialogExpandLayout expandLayoutBehavior;

        private IDialogBackBehavior backBehavior;

        private IDialogOnTouchOutsideBehavior outsideBehavior;

        /**
         * The context is the only constructor argument; a null one is accepted and yields a
         * creator without a dialog.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(HllDialog.DialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new creator and therefore a new dialog; values are copied at this
         * point, so setters called afterwards do not affect a creator already built.
         */
        public DialogCreater build(){
            MethodTraceHelper.methodEnter(731208489,
                    "com.wellaria.zenverex.hllwebkit.widget.DialogCreater$Builder.build");
            DialogCreater creater = new DialogCreater(this);
            MethodTraceHelper.methodExit(731208489,
                    "com.wellaria.zenverex.hllwebkit.widget.DialogCreater$Builder.build ()Lcom.wellaria.zenverex.hllwebkit.widget.DialogCreater;");
            return creater;
        }
    }
}
