/*
 * Gives typed access to the image and title text of an inflated exam-online header whose root is a
 * ConstraintLayout. bind resolves the two children by id, image first, and builds the binding only
 * when both exist. Otherwise it throws a NullPointerException naming the first missing one.
 * MethodTracer.end is called with the begin id on the return path and again before the throw, so
 * each begin stays paired.
 */
package com.wellaria.zenverex.cdriver.home.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class HeadExamOnlineBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivExamOnline;

    /**
     * Typed as AppCompatTextView, so bind only succeeds if the view under
     * R.id.tv_exam_online_title is that class or a subclass. A view of another class fails the
     * assignment cast with ClassCastException instead of the missing-view message.
     */
    public final AppCompatTextView tvExamOnlineTitle;

    @Override
    public View getRoot() {
        MethodTracer.begin(769822704, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding.getRoot");
        ConstraintLayout rootView = getRootView();
        MethodTracer.end(769822704, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding.getRoot ()Landroid.view.View;");
        return rootView;
    }

    private HeadExamOnlineBinding(ConstraintLayout rootView, ImageView ivExamOnline,
            AppCompatTextView tvExamOnlineTitle) {
        this.rootView = rootView;
        this.ivExamOnline = ivExamOnline;
        this.tvExamOnlineTitle = tvExamOnlineTitle;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }


    /**
     * When the image is missing the title is not searched and the message ends in
     * ivHomeExamOnline. When only the title is missing it ends in tvExamOnlineTitle. rootView must
     * be a ConstraintLayout for the final cast.
     */
    public static HeadExamOnlineBinding bind(View rootView) {
        MethodTracer.begin(1501373, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding.bind");
        int id = R.id.iv_home_exam_online;
        String missingView;

        ImageView ivExamOnline = rootView.findViewById(id);
        if (ivExamOnline != null) {
            id = R.id.tv_exam_online_title;

            AppCompatTextView tvExamOnlineTitle = rootView.findViewById(id);
            if (tvExamOnlineTitle != null) {

                HeadExamOnlineBinding headExamOnlineBinding = new HeadExamOnlineBinding(
                        (ConstraintLayout) rootView, ivExamOnline, tvExamOnlineTitle);
                MethodTracer.end(1501373, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding;");
                return headExamOnlineBinding;
            }
            else {
                missingView = "tvExamOnlineTitle";
            }
        }
        else {
            missingView = "ivHomeExamOnline";
        }
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingView));
        MethodTracer.end(1501373, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeadExamOnlineBinding;");
        throw nullPointerException;
    }
}
