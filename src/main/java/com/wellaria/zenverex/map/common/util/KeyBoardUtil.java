/*
 * Detects the soft keyboard opening and closing by watching how tall the activity window's visible
 * area is on each layout pass, and also offers static helpers to show or hide the input method and
 * to test whether a touch lands inside a view. The constructor registers a global layout listener
 * on the decor view. That listener keeps the last accepted height in visibleHeight and compares
 * every new height against it, calling the listener's show or hide callback on a large change. The
 * static helpers share no state with instances and can be called without constructing the class.
 */
package com.wellaria.zenverex.map.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wp.apm.evilMethod.trace.MethodTrace;

public class KeyBoardUtil {


    /**
     * Last accepted visible height in pixels, where 0 means no baseline yet. It is updated only on
     * the first pass and on a change of more than 200, so smaller changes add up against the old
     * baseline: for example 2000, then 1900 (ignored), then 1790 is 210 below 2000 and counts as a
     * show.
     */
    int visibleHeight;
    private final View decorView;

    /**
     * The layout listener is added but never removed, so it lives as long as the decor view's tree
     * observer. A null listener is allowed; heights are then still tracked but nobody is told
     * about changes.
     */
    public KeyBoardUtil(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        MethodTrace.enter(4569164, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.<init>");
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MethodTrace.enter(4789699, "com.wellaria.zenverex.map.common.util.KeyBoardUtil$1.onGlobalLayout");
                Rect rect = new Rect();
                // The visible display frame excludes areas covered by system windows such as the
                // keyboard, so its height shrinks when the keyboard opens and grows back when it
                // closes.
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                System.out.println(height + "");

                // The first pass only records the height, so no callback fires until a second,
                // different height arrives.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    MethodTrace.exit(4789699, "com.wellaria.zenverex.map.common.util.KeyBoardUtil$1.onGlobalLayout ()V");
                    return;
                }

                if (visibleHeight == height) {
                    MethodTrace.exit(4789699, "com.wellaria.zenverex.map.common.util.KeyBoardUtil$1.onGlobalLayout ()V");
                    return;
                }

                // A drop of more than 200 counts as the keyboard showing, for example from 1920 to
                // 1100 (a difference of 820). The new height then becomes the baseline for the
                // next comparison.
                if (visibleHeight - height > 200) {
                    if (listener != null) {
                        listener.keyBoardShow();
                    }
                    visibleHeight = height;
                    MethodTrace.exit(4789699, "com.wellaria.zenverex.map.common.util.KeyBoardUtil$1.onGlobalLayout ()V");
                    return;

                }

                // This mirrors the show case: going from 1100 back up to 1920 is a rise of 820, so
                // hide fires and 1920 becomes the baseline.
                if (height - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide();
                    }
                    visibleHeight = height;
                    MethodTrace.exit(4789699, "com.wellaria.zenverex.map.common.util.KeyBoardUtil$1.onGlobalLayout ()V");
                    return;
                }
                // This line is reached when the height changed by 1 to 200 pixels in either
                // direction; the baseline is kept unchanged.
                MethodTrace.exit(4789699, "com.wellaria.zenverex.map.common.util.KeyBoardUtil$1.onGlobalLayout ()V");
            }
        });
        MethodTrace.exit(4569164, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.<init> (Landroid.app.Activity;Lcom.wellaria.zenverex.map.common.util.KeyBoardUtil$OnSoftKeyBoardChangeListener;)V");
    }

    /**
     * Focus is requested before asking for the keyboard, so the input method has a focused target.
     * editText is not null-checked, and SHOW_IMPLICIT marks the request as not explicitly made by
     * the user.
     */
    public static void showInputMethod(Activity activity,EditText editText){
        MethodTrace.enter(4790246, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.showInputMethod");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)activity. getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        MethodTrace.exit(4790246, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.showInputMethod (Landroid.app.Activity;Landroid.widget.EditText;)V");
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(Activity context,View view) {
        // The window token comes from the passed view, so the view must be attached for hiding to
        // act. If either argument is null, the method returns quietly without touching the input
        // method.
        MethodTrace.enter(4800663, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.hideInputMethod");
        if (view == null) {
            MethodTrace.exit(4800663, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.hideInputMethod (Landroid.app.Activity;Landroid.view.View;)V");
            return;
        }

        if (context == null) {
            MethodTrace.exit(4800663, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.hideInputMethod (Landroid.app.Activity;Landroid.view.View;)V");
            return;
        }

        InputMethodManager imm = (InputMethodManager)context. getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        MethodTrace.exit(4800663, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.hideInputMethod (Landroid.app.Activity;Landroid.view.View;)V");
    }

    /**
     * 判断是否View触摸
     */
    public static boolean isViewTouchEvent(MotionEvent ev, View view) {
        // Compares the touch's raw screen coordinates with the view's on-screen bounds. The
        // comparisons are strict, so for a view at (100,200) sized 50x40, a touch at (120,220) is
        // inside but one at (100,220) on the left edge is outside.
        MethodTrace.enter(4542713, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.isViewTouchEvent");
        if (view == null) {
            MethodTrace.exit(4542713, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.isViewTouchEvent (Landroid.view.MotionEvent;Landroid.view.View;)Z");
            return false;
        }

        if (ev == null) {
            MethodTrace.exit(4542713, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.isViewTouchEvent (Landroid.view.MotionEvent;Landroid.view.View;)Z");
            return false;
        }

        float x = ev.getRawX();
        float y = ev.getRawY();
        // Filled by getLocationOnScreen with the x and y of the view's top-left corner in screen
        // coordinates, matching getRawX and getRawY.
        int [] location = new int[2];
        view.getLocationOnScreen(location);
        if (x > location[0] && x < location[0] + view.getWidth() && y > location[1] && y < location[1] + view.getHeight()) {
            MethodTrace.exit(4542713, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.isViewTouchEvent (Landroid.view.MotionEvent;Landroid.view.View;)Z");
            return true;
        } else {
            MethodTrace.exit(4542713, "com.wellaria.zenverex.map.common.util.KeyBoardUtil.isViewTouchEvent (Landroid.view.MotionEvent;Landroid.view.View;)Z");
            return false;
        }
    }

    /**
     * Callbacks are invoked from onGlobalLayout, so they run on the UI thread during layout.
     */
    public  interface OnSoftKeyBoardChangeListener {
        void keyBoardShow();
        void keyBoardHide();
    }
}
