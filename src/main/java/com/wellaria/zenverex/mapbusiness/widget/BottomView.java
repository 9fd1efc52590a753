/*
 * Wraps a dialog stretched to the display width and pinned to the bottom or top of the screen,
 * used as a slide-up panel. The content comes either from a layout resource inflated on first show
 * or from a view passed in. show builds the dialog lazily, and its dismiss listener clears it, so
 * the next show builds a fresh dialog around the same content view. The animation, height and
 * placement setters only reach the window on a later show, while setDialogHeightAgain reapplies
 * the window settings to a dialog already on screen.
 */
package com.wellaria.zenverex.mapbusiness.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class BottomView {
    /**
     * Dialog theme resource. 0 makes show use the plain Dialog constructor.
     */
    public int theme;
    /**
     * Stays null until the first show when built from a resource id. It is kept across dismissals,
     * so later dialogs reuse the same view.
     */
    public View convertView;
    /**
     * Non-null from a show that builds it until the next dismissal, when the dismiss listener sets
     * it back to null.
     */
    public Dialog dialog;
    public Activity activity;
    /**
     * Window height in pixels. 0 or less leaves the height the theme gives.
     */
    public int fullScreenHeight;//用于重新设置高度
    public int resource;//内容页资源文件id
    public boolean isTop = false;//是否显示在顶部
    public int animationStyle;//动画样式

    public BottomView(Activity activity, int theme, int resource) {
        MethodTracer.enter(123529691, "com.wellaria.zenverex.mapbusiness.widget.BottomView.<init>");
        this.theme = theme;
        this.activity = activity;
        this.resource = resource;
        MethodTracer.exit(123529691, "com.wellaria.zenverex.mapbusiness.widget.BottomView.<init> (Landroid.app.Activity;II)V");
    }

    public BottomView(Activity activity, int theme, View convertView) {
        MethodTracer.enter(4468739, "com.wellaria.zenverex.mapbusiness.widget.BottomView.<init>");
        this.theme = theme;
        this.activity = activity;
        this.convertView = convertView;
        MethodTracer.exit(4468739,
                "com.wellaria.zenverex.mapbusiness.widget.BottomView.<init> (Landroid.app.Activity;ILandroid.view.View;)V");
    }


    /**
     * Returns quietly when there is no dialog or it is not on screen, so repeated calls are
     * harmless. A real dismissal fires the listener that drops the dialog reference.
     */
    public void dismiss() {
        MethodTracer.enter(508922472, "com.wellaria.zenverex.mapbusiness.widget.BottomView.dismiss");
        if (!isShown()) {
            MethodTracer.exit(508922472, "com.wellaria.zenverex.mapbusiness.widget.BottomView.dismiss ()V");
            return;
        }
        dialog.dismiss();
        MethodTracer.exit(508922472, "com.wellaria.zenverex.mapbusiness.widget.BottomView.dismiss ()V");
    }

    public Dialog getDialog() {

        return dialog;
    }

    public void onDestory() {
    }

    public View getView() {

        return convertView;
    }

    public boolean isShown() {
        MethodTracer.enter(4785075, "com.wellaria.zenverex.mapbusiness.widget.BottomView.isShown");
        boolean shown = dialog != null && dialog.isShowing();
        MethodTracer.exit(4785075, "com.wellaria.zenverex.mapbusiness.widget.BottomView.isShown ()Z");
        return shown;
    }

    /**
     * 底部弹出框
     *
     * @param isAllowDismiss 点外面是否可以消失
     */
    public void show(boolean isAllowDismiss) {
        MethodTracer.enter(4862792, "com.wellaria.zenverex.mapbusiness.widget.BottomView.show");
        // Cancel behaviour is fixed when the dialog is created. isAllowDismiss only counts on a
        // show that builds a new dialog, and calls on a live dialog ignore it.
        if (dialog == null) {
            if (theme == 0) {
                dialog = new Dialog(activity);
            } else {
                dialog = new Dialog(activity, theme);
            }

            dialog.setCanceledOnTouchOutside(isAllowDismiss);
            dialog.setCancelable(isAllowDismiss);
            // Android rejects requestFeature once content has been added, so this must stay ahead
            // of setContentView.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);


            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(resource, null, false);
            }
            // A view can have only one parent. A content view still attached to an earlier dialog
            // or layout is detached first, or setContentView would throw.
            if (convertView.getParent() != null && convertView.getParent() instanceof ViewGroup) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }

            dialog.setContentView(convertView);
            // Clearing the reference on dismissal is what makes the next show rebuild the dialog.
            // onDestory runs first as an overridable hook and is empty here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                {
                    MethodTracer.enter(4355077, "com.wellaria.zenverex.mapbusiness.widget.BottomView$1.<init>");
                    MethodTracer.exit(4355077,
                            "com.wellaria.zenverex.mapbusiness.widget.BottomView$1.<init> (Lcom.wellaria.zenverex.mapbusiness.widget.BottomView;)V");
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    MethodTracer.enter(4471046, "com.wellaria.zenverex.mapbusiness.widget.BottomView$1.onDismiss");
                    onDestory();
                    BottomView.this.dialog = null;
                    MethodTracer.exit(4471046,
                            "com.wellaria.zenverex.mapbusiness.widget.BottomView$1.onDismiss (Landroid.content.DialogInterface;)V");
                }
            });

        }
        // Window settings are reapplied on every show, including repeat shows of a live dialog, so
        // setter changes made since the last show are picked up.
        Window dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full display width, for example 1080 pixels on a 1080-wide display,
        // whatever width the theme sets.
        lp.width = d.getWidth() * 1;
        if (isTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }

        if (animationStyle != 0) {
            dialogWindow.setWindowAnimations(animationStyle);
        }

        if (fullScreenHeight > 0) {
            lp.height = fullScreenHeight;
        }

        dialogWindow.setAttributes(lp);
        //防止Activity为空泄露
        if (activity != null && !activity.isFinishing()) {
            // When the activity is finishing, the dialog is still built and configured but not
            // shown, so isShown stays false.
            dialog.show();
        }
        MethodTracer.exit(4862792, "com.wellaria.zenverex.mapbusiness.widget.BottomView.show (Z)V");
    }

    //用于弹窗弹出后,如果有变更,重设高度
    public void setDialogHeightAgain(int height) {
        MethodTracer.enter(4587044, "com.wellaria.zenverex.mapbusiness.widget.BottomView.setDialogHeightAgain");
        // Does nothing unless the dialog is on screen, so a height given before the first show is
        // dropped. setFullScreenHeight sets one in advance.
        if (dialog == null || !dialog.isShowing()) {
            MethodTracer.exit(4587044, "com.wellaria.zenverex.mapbusiness.widget.BottomView.setDialogHeightAgain (I)V");
            return;
        }
        LogUtils.info("cgf", "=====setDialogHeightAgain=====" + height);
        Window dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.getWidth() * 1;
        if (isTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }

        if (animationStyle != 0) {
            dialogWindow.setWindowAnimations(animationStyle);
        }

        // A height of 0 or less keeps the window's current height, such as the fullScreenHeight
        // applied by show.
        if (height > 0) {
            lp.height = height;
        }

        dialogWindow.setAttributes(lp);
        // Replaces the listener with one that behaves like show's, so dismissal still clears the
        // dialog reference.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                MethodTracer.enter(4788433, "com.wellaria.zenverex.mapbusiness.widget.BottomView$2.<init>");
                MethodTracer.exit(4788433,
                        "com.wellaria.zenverex.mapbusiness.widget.BottomView$2.<init> (Lcom.wellaria.zenverex.mapbusiness.widget.BottomView;)V");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                MethodTracer.enter(4838035, "com.wellaria.zenverex.mapbusiness.widget.BottomView$2.onDismiss");
                onDestory();
                BottomView.this.dialog = null;
                MethodTracer.exit(4838035,
                        "com.wellaria.zenverex.mapbusiness.widget.BottomView$2.onDismiss (Landroid.content.DialogInterface;)V");
            }
        });
        //防止Activity为空泄露
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        MethodTracer.exit(4587044, "com.wellaria.zenverex.mapbusiness.widget.BottomView.setDialogHeightAgain (I)V");
    }

    /**
     * Needs a content view already in place, after a show or from the view constructor, whose
     * layout params are FrameLayout params. Orientation 1 uses the given width, and any other
     * value fills the parent width. In both cases the view is aligned left.
     */
    public void setLayoutParams(int width, int orientation) {
        MethodTracer.enter(4587060, "com.wellaria.zenverex.mapbusiness.widget.BottomView.setLayoutParams");
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) convertView.getLayoutParams();
        LogUtils.info("cgf", "width=" + width + "=====params.width=" + params.width + "======orientation=" + orientation);
        if (orientation == 1) {
            params.width = width;
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.LEFT;
        convertView.setLayoutParams(params);
        MethodTracer.exit(4587060, "com.wellaria.zenverex.mapbusiness.widget.BottomView.setLayoutParams (II)V");
    }

    /**
     * Only stored here. The window gets it on the next show or setDialogHeightAgain.
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setFullScreenHeight(int fullScreenHeight) {
        this.fullScreenHeight = fullScreenHeight;
    }

    /**
     * Moves the panel to the top edge from the next show on. Nothing in the class sets it back to
     * bottom.
     */
    public void setTopIfNecessary() {
        isTop = true;
    }
}
