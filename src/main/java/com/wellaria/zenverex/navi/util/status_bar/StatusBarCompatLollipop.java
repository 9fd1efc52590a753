/*
 * Controls the status bar of an activity's window: a solid color, an animated color change, or a
 * translucent or fully transparent bar. setStatusBarColor and translucentStatusBar set window
 * flags and system UI visibility, then turn off fitsSystemWindows on the first child of the
 * content view and request insets again so the layout is redone under the new bar.
 * startColorAnimation keeps a single static animator: each call cancels the running one before
 * replacing it, and each frame writes the interpolated color to a weakly held window.
 */
package com.wellaria.zenverex.navi.util.status_bar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.ref.WeakReference;

public class StatusBarCompatLollipop {
	/**
	 * Static, so it is shared across every activity; only startColorAnimation writes it, and at
	 * most one animation started here runs at a time.
	 */
	public static ValueAnimator sAnimator;

	public static void setStatusBarColor(Activity activity, @ColorInt int color) {
		MethodTracer.begin(4775992, "com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop.setStatusBarColor");
		Window window = activity.getWindow();
		// A solid color set on the window only shows when the window draws the bar background
		// itself and the translucent flag is off, hence this clear and the add below.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		ViewGroup contentView =
			(ViewGroup) window.findViewById(android.R.id.content);
		// The first child of the content frame is the activity's own layout root; it is null when
		// no content view has been set, and inset handling is then skipped.
		View rootView = contentView.getChildAt(0);
		if (rootView != null) {
			// Without this the root view would pad itself for the bar, and requestApplyInsets
			// makes the new setting take effect at once.
			ViewCompat.setFitsSystemWindows(rootView, false);
			ViewCompat.requestApplyInsets(rootView);
		}
		MethodTracer.end(4775992,
			"com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop.setStatusBarColor (Landroid.app.Activity;I)V");
	}

	public static void startColorAnimation(int fromColorValue, int toColorValue,
										   long duration, WeakReference<Window> windowWeakReference) {
		MethodTracer.begin(4796482, "com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop.startColorAnimation");
		if (sAnimator != null) {
			// Cancelled first so two animations never write the bar color in turn.
			sAnimator.cancel();
		}
		sAnimator =
			ValueAnimator.ofArgb(fromColorValue, toColorValue).setDuration(duration);
		sAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			{
				MethodTracer.begin(4818732, "com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop$1.<init>");
				MethodTracer.end(4818732,
					"com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop$1.<init> (Ljava.lang.ref.WeakReference;)V");
			}

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				MethodTracer.begin(610840236,
					"com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop$1.onAnimationUpdate");
				// The window is held weakly because the animator sits in a static field; once the
				// window is collected, later frames do nothing.
				Window window = windowWeakReference.get();
				if (window != null) {
					window.setStatusBarColor((int) animation.getAnimatedValue());
				}
				MethodTracer.end(610840236,
					"com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop$1.onAnimationUpdate (Landroid.animation.ValueAnimator;)V");
			}
		});
		sAnimator.start();
		MethodTracer.end(4796482,
			"com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop.startColorAnimation (IIJLjava.lang.ref.WeakReference;)V");
	}

	public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
		MethodTracer.begin(4599021, "com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop.translucentStatusBar");
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// When true, the bar becomes fully transparent and the layout extends beneath it; when
		// false, the system's translucent bar is used and visibility flags are reset.
		if (hideStatusBarBackground) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		ViewGroup contentView =
			(ViewGroup) window.findViewById(android.R.id.content);
		View rootView = contentView.getChildAt(0);
		if (rootView != null) {
			ViewCompat.setFitsSystemWindows(rootView, false);
			ViewCompat.requestApplyInsets(rootView);
		}
		MethodTracer.end(4599021,
			"com.wellaria.zenverex.navi.util.status_bar.StatusBarCompatLollipop.translucentStatusBar (Landroid.app.Activity;Z)V");
	}
}
