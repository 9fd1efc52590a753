/*
 * Gives typed access to a tips-and-news layout: a tip icon, a tip text view, a linear container
 * and a second text view, all found under a root kept as a plain View. Only bind is offered, so
 * the caller must supply a tree that is already inflated; there is no inflate method and no typed
 * root getter. bind looks up each child once in a fixed order, constructs the binding only when
 * all four exist, and throws naming the first one missing.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.grab.R;
import com.wp.apm.evilMethod.MethodTraceHelper;

public final class GrabLayoutGrabOrderNewsBinding implements ViewBinding {
    /**
     * Typed as View, so bind stores whatever root it was given without a cast.
     */
    private final View rootView;
    @NonNull
    public final AppCompatImageView tipsIconView;
    @NonNull
    public final LinearLayout freshFinishLayout;
    @NonNull
    public final AppCompatTextView newFreshText;
    @NonNull
    public final AppCompatTextView tipsText;
    @Override
    @NonNull
    public View getRoot() {
        // Unlike bind, this getter makes no trace calls.
        return rootView;
    }

    private GrabLayoutGrabOrderNewsBinding(@NonNull View rootView, @NonNull AppCompatImageView tipsIconView, @NonNull LinearLayout freshFinishLayout, @NonNull AppCompatTextView newFreshText, @NonNull AppCompatTextView tipsText) {
        this.rootView = rootView;
        this.tipsIconView = tipsIconView;
        this.freshFinishLayout = freshFinishLayout;
        this.newFreshText = newFreshText;
        this.tipsText = tipsText;
    }

    @NonNull
    public static GrabLayoutGrabOrderNewsBinding bind(@NonNull View view) {
        MethodTraceHelper.MethodTracer.methodEnter(4610646, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutGrabOrderNewsBinding.bind");
        GrabLayoutGrabOrderNewsBinding grabLayoutGrabOrderNewsBinding;
        // Lookup order is iv_tips_icon, ll_fresh_finish, tv_new_fresh, tv_tips_text; a later view
        // is looked up only if every earlier one was found.
        AppCompatImageView tipsIconView = view.findViewById(R.id.iv_tips_icon);
        String str;
        if (tipsIconView != null) {
            LinearLayout freshFinishLayout = view.findViewById(R.id.ll_fresh_finish);
            if (freshFinishLayout != null) {
                AppCompatTextView newFreshText = view.findViewById(R.id.tv_new_fresh);
                if (newFreshText != null) {
                    AppCompatTextView tipsText = view.findViewById(R.id.tv_tips_text);
                    if (tipsText != null) {
                        // Only reached with all four children non-null, which the constructor's
                        // @NonNull parameters expect.
                        grabLayoutGrabOrderNewsBinding = new GrabLayoutGrabOrderNewsBinding(view, tipsIconView, freshFinishLayout, newFreshText, tipsText);
                        MethodTraceHelper.MethodTracer.methodExit(4610646, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutGrabOrderNewsBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutGrabOrderNewsBinding;");
		   return grabLayoutGrabOrderNewsBinding;
                    }
                    str = "tvTipsText";
                } else {
                    str = "tvNewFresh";
                }
            } else {
                str = "llFreshFinish";
            }
        } else {
            str = "ivTipsIcon";
        }
        // Example: with iv_tips_icon present but ll_fresh_finish missing, the message reads
        // "Missing required view with ID: llFreshFinish" and the two later lookups never run.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(str));
        // Closes the trace before throwing so enter and exit stay paired on failure too.
        MethodTraceHelper.MethodTracer.methodExit(4610646, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutGrabOrderNewsBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutGrabOrderNewsBinding;");
	   throw nullPointerException;
    }
}
