/*
 * Switches a content view between its normal layout, a loading view and an error view by swapping
 * them into the content's slot in its parent through ReplaceLayoutHelper, and overlays a loading
 * cover by adding it as a child of the content view. The nested Builder gathers configuration,
 * which the manager copies once; its constructor captures the content view's parent and position
 * immediately. Every public method pairs MethodTracer enter and exit calls, with exit placed
 * before each return or throw.
 */
package com.wellaria.driver.common.widget.status;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class StatusLayoutManager {

    /**
     * Content view: the status views replace it in its parent's slot, and when it is a ViewGroup
     * it also hosts the loading cover.
     */
    private View view;
    private View loadingView;
    private View loadingCoverView;
    private View errorView;
    /**
     * The ids default to 0 when the Builder setters are not called; showErrorLayout needs a button
     * with this id inside errorView.
     */
    private int errorButtonId;
    private ErrorViewListener errorListener;
    private int errorTextViewId;
    private String statusText;

    private ReplaceLayoutHelper layoutHelper;

    private StatusLayoutManager(Builder builder) {
        MethodTracer.enter(4835778, "com.wellaria.driver.common.widget.status.StatusLayoutManager.<init>");
        view = builder.view;
        loadingView = builder.loadingView;
        loadingCoverView = builder.loadingCoverView;
        errorView = builder.errorView;
        errorButtonId = builder.errorButtonId;
        errorListener = builder.errorListener;
        errorTextViewId = builder.errorTextViewId;
        statusText = builder.statusText;

        // Created here, so the content view must already be attached to its parent when build()
        // runs; the helper records parent, index and params at this moment and never refreshes
        // them.
        layoutHelper = new ReplaceLayoutHelper(view);
        MethodTracer.exit(4835778, "com.wellaria.driver.common.widget.status.StatusLayoutManager.<init> (Lcom.wellaria.driver.common.widget.status.StatusLayoutManager$Builder;)V");
    }

    public void showSuccessLayout() {
        MethodTracer.enter(4823832, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showSuccessLayout");
        // Puts the original content view back into its slot, and does nothing if it is already
        // there.
        layoutHelper.restoreLayout();
        MethodTracer.exit(4823832, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showSuccessLayout ()V");
    }

    public void showLoadingLayout() {
        MethodTracer.enter(1450557503, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingLayout");
        // A loading view is required: calling this without setLoadingView throws
        // NullPointerException instead of doing nothing.
        if (null == loadingView) {
            NullPointerException nullPointerException = new NullPointerException("Be sure loading view has already set");
            MethodTracer.exit(1450557503, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingLayout ()V");
            throw nullPointerException;
        }
        layoutHelper.showStatusLayout(loadingView);
        MethodTracer.exit(1450557503, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingLayout ()V");
    }

    public void showLoadingCoverLayout() {
        MethodTracer.enter(889779515, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingCoverLayout");
        // Unlike the loading and error views, a missing cover is silently ignored.
        if (null == loadingCoverView) {
            MethodTracer.exit(889779515, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingCoverLayout ()V");
            return;
        }
        // The cover is added on top of the content's own children instead of replacing the
        // content, so it works only when the content view is a ViewGroup; otherwise the call does
        // nothing.
        if (view instanceof ViewGroup) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A cover that already has a parent is left where it is, so repeated calls do not add
            // it twice and a cover attached elsewhere is not moved.
            if (loadingCoverView.getParent() != null) {
                MethodTracer.exit(889779515, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingCoverLayout ()V");
                return;
            }
            ((ViewGroup) view).addView(loadingCoverView, lp);
        }
        MethodTracer.exit(889779515, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showLoadingCoverLayout ()V");
    }

    public void hideLoadingCoverLayout() {
        MethodTracer.enter(4481280, "com.wellaria.driver.common.widget.status.StatusLayoutManager.hideLoadingCoverLayout");
        if (null == loadingCoverView) {
            MethodTracer.exit(4481280, "com.wellaria.driver.common.widget.status.StatusLayoutManager.hideLoadingCoverLayout ()V");
            return;
        }
        // ViewGroup.removeView ignores a view that is not its child, so hiding twice, or hiding
        // before showing, does nothing.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(loadingCoverView);
        }
        MethodTracer.exit(4481280, "com.wellaria.driver.common.widget.status.StatusLayoutManager.hideLoadingCoverLayout ()V");
    }

    public void showErrorLayout(String errorText) {
        MethodTracer.enter(4490454, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showErrorLayout");
        if (null == errorView) {
            NullPointerException nullPointerException = new NullPointerException("Be sure error view has already set");
            MethodTracer.exit(4490454, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showErrorLayout (Ljava.lang.String;)V");
            throw nullPointerException;
        }
        // The click listener is replaced on every call, so only one stays attached; if errorView
        // holds no view with errorButtonId, findViewById returns null and this call throws
        // NullPointerException.
        errorView.findViewById(errorButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(4458864, "com.wellaria.driver.common.widget.status.StatusLayoutManager$1.onClick");
                // The listener is optional; without one, the click still reaches the tracking
                // hooks below.
                if (errorListener != null) {
                    errorListener.onErrorViewClick(v);
                }
                MethodTracer.exit(4458864, "com.wellaria.driver.common.widget.status.StatusLayoutManager$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView errorTextView = getErrorTextView();
        // Null or empty text keeps whatever the text view already shows.
        if (errorTextView != null && !TextUtils.isEmpty(errorText)) {
            errorTextView.setText(errorText);
        }

        // Listener and text are set before the swap, so the error view is complete when it enters
        // the layout.
        layoutHelper.showStatusLayout(errorView);
        MethodTracer.exit(4490454, "com.wellaria.driver.common.widget.status.StatusLayoutManager.showErrorLayout (Ljava.lang.String;)V");
    }

    public TextView getErrorTextView() {
        MethodTracer.enter(735299962, "com.wellaria.driver.common.widget.status.StatusLayoutManager.getErrorTextView");
        if (null == errorView) {
            MethodTracer.exit(735299962, "com.wellaria.driver.common.widget.status.StatusLayoutManager.getErrorTextView ()Landroid.widget.TextView;");
            return null;
        }
        // The view found by errorTextViewId must be a TextView or the cast throws
        // ClassCastException; a missing id yields null, which showErrorLayout tolerates.
        TextView textView = (TextView) errorView.findViewById(errorTextViewId);
        MethodTracer.exit(735299962, "com.wellaria.driver.common.widget.status.StatusLayoutManager.getErrorTextView ()Landroid.widget.TextView;");
        return textView;
    }


    /**
     * Collects optional views, ids and the listener; only the content view passed to the
     * constructor is required, and nothing is checked until the show methods run.
     */
    public static final class Builder {

        private View view;
        private View loadingView;
        private View loadingCoverView;
        private View errorView;
        private int errorButtonId;
        private ErrorViewListener errorListener;
        private int errorTextViewId;
        private String statusText;

        public Builder(View view) {
            this.view = view;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setLoadingCoverView(View loadingCoverView) {
            this.loadingCoverView = loadingCoverView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setErrorButtonId(int buttonId) {
            this.errorButtonId = buttonId;
            return this;
        }

        public Builder setErrorTextViewId(int errorTextViewId) {
            this.errorTextViewId = errorTextViewId;
            return this;
        }

        public Builder setErrorListener(ErrorViewListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Each call creates a new manager whose helper takes its own snapshot of the content
         * view's current parent and index.
         */
        public StatusLayoutManager build() {
            MethodTracer.enter(4331055, "com.wellaria.driver.common.widget.status.StatusLayoutManager$Builder.build");
            StatusLayoutManager manager = new StatusLayoutManager(this);
            MethodTracer.exit(4331055, "com.wellaria.driver.common.widget.status.StatusLayoutManager$Builder.build ()Lcom.wellaria.driver.common.widget.status.StatusLayoutManager;");
            return manager;
        }
    }
}
