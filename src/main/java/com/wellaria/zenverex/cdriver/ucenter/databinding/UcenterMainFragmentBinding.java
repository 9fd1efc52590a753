/*
 * Wraps the view tree of the ucenter_main_fragment layout, whose root is a NestedScrollView, and
 * exposes seven of its child views as final fields. inflate builds the tree and passes it to bind,
 * which looks up each child by ID and is the only caller of the private constructor. If any lookup
 * comes back null, bind throws instead of returning a binding. Every public method except
 * getRootView is bracketed by MethodTracer.begin and end calls that share one numeric key. bind
 * calls end before throwing too, so each begin is matched on both the success path and the failure
 * path.
 */
package com.wellaria.zenverex.cdriver.ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.shape.layout.ShapeConstraintLayout;
import com.wellaria.driver.common.widget.shape.layout.ShapeRecyclerView;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.widget.MineHeaderLayout;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Instances come only from bind, so once one exists every field holds a non-null view found under
 * rootView.
 */
public final class UcenterMainFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Looked up by R.id.header_item_layout; the view with that ID must be a MineHeaderLayout, or
     * the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MineHeaderLayout headerItemLayout;

    @NonNull
    public final AppCompatImageView serviceIndicatorArrow;

    @NonNull
    public final ShapeRecyclerView recyclerView;

    @NonNull
    public final ShapeRecyclerView recyclerViewIndicator;

    @NonNull
    public final ShapeRecyclerView recyclerViewSetting;

    @NonNull
    public final ShapeConstraintLayout sclServiceIndicator;

    /**
     * Declared as a plain View, so any view type carrying R.id.v_content_line is accepted.
     */
    @NonNull
    public final View vContentLine;

    /**
     * Meets the ViewBinding contract by delegating to getRootView inside a trace begin/end pair,
     * widening the NestedScrollView to View.
     */
    @Override
    public View getRoot() {
        MethodTracer.begin(4828458, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.getRoot");
        NestedScrollView view = getRootView();
        MethodTracer.end(4828458, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.getRoot ()Landroid.view.View;");
        return view;
    }

    private UcenterMainFragmentBinding(NestedScrollView rootView, MineHeaderLayout headerItemLayout,
            AppCompatImageView serviceIndicatorArrow, ShapeRecyclerView recyclerView,
            ShapeRecyclerView recyclerViewIndicator, ShapeRecyclerView recyclerViewSetting,
            ShapeConstraintLayout sclServiceIndicator, View vContentLine) {
        this.rootView = rootView;
        this.headerItemLayout = headerItemLayout;
        this.serviceIndicatorArrow = serviceIndicatorArrow;
        this.recyclerView = recyclerView;
        this.recyclerViewIndicator = recyclerViewIndicator;
        this.recyclerViewSetting = recyclerViewSetting;
        this.sclServiceIndicator = sclServiceIndicator;
        this.vContentLine = vContentLine;
    }

    /**
     * Returns the root with its NestedScrollView type and no tracing, for callers that need
     * scroll-specific methods.
     */
    @NonNull
    public  NestedScrollView getRootView() {
        return rootView;
    }

    /**
     * Passing parent lets the inflater build layout params from it, while false stops it from
     * attaching. The view is added with addView only when attachToParent is true, and before bind
     * runs.
     */
    @NonNull
    public static UcenterMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        MethodTracer.begin(4822948, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.inflate");
        View root = inflater.inflate(R.layout.ucenter_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        UcenterMainFragmentBinding inflate = bind(root);
        MethodTracer.end(4822948, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding;");
        return inflate;
    }

    /**
     * Precondition: rootView must be a NestedScrollView holding all seven child IDs. findViewById
     * searches the view itself and its descendants.
     */
    @NonNull
    public static UcenterMainFragmentBinding bind(@NonNull View rootView) {
        MethodTracer.begin(1359534688, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.bind");
        // Stops at the first missing view and reports its ID name.
        String missingId;
        // A failed lookup sets missingId and breaks out of this labelled block, skipping
        // construction and reaching the exception below; the block never completes normally
        // because it ends in a return.
        missingId: {
            MineHeaderLayout headerItemLayout = rootView.findViewById(R.id.header_item_layout);
            if (headerItemLayout == null) {
                missingId = "headerItemLayout";
                break missingId;
            }
            // The reported name follows the ID, not the field. If iv_service_indicator_arrow is
            // absent, the message ends in "ivServiceIndicatorArrow", not "serviceIndicatorArrow".
            AppCompatImageView serviceIndicatorArrow = rootView.findViewById(R.id.iv_service_indicator_arrow);
            if (serviceIndicatorArrow == null) {
                missingId = "ivServiceIndicatorArrow";
                break missingId;
            }
            ShapeRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            ShapeRecyclerView recyclerViewIndicator = rootView.findViewById(R.id.recycler_view_indicator);
            if (recyclerViewIndicator == null) {
                missingId = "recyclerViewIndicator";
                break missingId;
            }
            ShapeRecyclerView recyclerViewSetting = rootView.findViewById(R.id.recycler_view_setting);
            if (recyclerViewSetting == null) {
                missingId = "recyclerViewSetting";
                break missingId;
            }
            ShapeConstraintLayout sclServiceIndicator = rootView.findViewById(R.id.scl_service_indicator);
            if (sclServiceIndicator == null) {
                missingId = "sclServiceIndicator";
                break missingId;
            }
            View vContentLine = rootView.findViewById(R.id.v_content_line);
            if (vContentLine == null) {
                missingId = "vContentLine";
                break missingId;
            }
            // The root cast runs only after all seven lookups succeed. A root of the wrong type
            // therefore surfaces as ClassCastException, not as the missing-view exception.
            UcenterMainFragmentBinding binding = new UcenterMainFragmentBinding((NestedScrollView) rootView,
                    headerItemLayout, serviceIndicatorArrow, recyclerView, recyclerViewIndicator,
                    recyclerViewSetting, sclServiceIndicator, vContentLine);
            MethodTracer.end(1359534688, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding;");
            return binding;
        }
        // The exception is built before the trace end call so that end runs before the throw. A
        // tree lacking only v_content_line yields "Missing required view with ID: vContentLine".
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        MethodTracer.end(1359534688, "com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMainFragmentBinding;");
        throw nullPointerException;
    }
}
