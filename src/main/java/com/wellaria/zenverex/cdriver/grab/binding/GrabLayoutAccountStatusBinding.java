/*
 * Wraps an inflated account-status layout and gives typed access to its root LinearLayout and ten
 * child views, so callers reach widgets through fields instead of repeated lookups. Callers either
 * call inflate, which builds the tree from R.layout.grab_layout_account_status and then hands it
 * to bind, or call bind directly on a tree they already hold. bind resolves every child by ID
 * once, and the private constructor stores the results in final fields, so a binding never changes
 * after creation. Every method here except getRootLayout brackets its work with MethodTracer enter
 * and exit calls that share one integer per method.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.shape.layout.ShapeConstraintLayout;
import com.wellaria.driver.common.widget.shape.layout.ShapeLinearLayout;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wp.apm.evilMethod.MethodTraceHelper;

public final class GrabLayoutAccountStatusBinding implements ViewBinding {
    /**
     * Kept typed as LinearLayout so getRootLayout returns it without a cast, while getRoot widens
     * it to View for the ViewBinding contract.
     */
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView locationArrowView;
    @NonNull
    public final AppCompatImageView locationIconView;
    @NonNull
    public final ShapeConstraintLayout locationLayout;
    @NonNull
    public final ShapeLinearLayout statusLayout;
    @NonNull
    public final TextView commitText;
    @NonNull
    public final AppCompatTextView descText;
    @NonNull
    public final AppCompatTextView locationDescText;
    @NonNull
    public final AppCompatTextView locationNameText;
    @NonNull
    public final AppCompatTextView titleText;
    @Override
    @NonNull
    public View getRoot() {
        MethodTraceHelper.MethodTracer.methodEnter(4827518, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.getRoot");
        // Delegates to getRootLayout, so both getters always return the same instance.
        LinearLayout layout = getRootLayout();
        // methodExit runs before the return so every enter call in this method gets a matching
        // exit.
        MethodTraceHelper.MethodTracer.methodExit(4827518, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.getRoot ()Landroid.view.View;");
	   return layout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Private so instances only come from bind, which has already checked every argument for null.
     */
    private GrabLayoutAccountStatusBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView locationArrowView, @NonNull AppCompatImageView locationIconView, @NonNull ShapeConstraintLayout locationLayout, @NonNull ShapeLinearLayout statusLayout, @NonNull TextView commitText, @NonNull AppCompatTextView descText, @NonNull AppCompatTextView locationDescText, @NonNull AppCompatTextView locationNameText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.locationArrowView = locationArrowView;
        this.locationIconView = locationIconView;
        this.locationLayout = locationLayout;
        this.statusLayout = statusLayout;
        this.commitText = commitText;
        this.descText = descText;
        this.locationDescText = locationDescText;
        this.locationNameText = locationNameText;
        this.titleText = titleText;
    }

    @NonNull
    public static GrabLayoutAccountStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        MethodTraceHelper.MethodTracer.methodEnter(4797364, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.inflate");
        // Inflates with attachToRoot forced to false so the returned view is the layout's own root
        // rather than parent; parent is still passed so the root gets LayoutParams generated by
        // that parent.
        View root = inflater.inflate(R.layout.grab_layout_account_status, parent, false);
        // When attachToRoot is true, parent must not be null or addView throws a
        // NullPointerException; attaching happens before bind, so the view stays attached even if
        // bind then throws.
        if (attachToRoot) {
            parent.addView(root);
        }
        GrabLayoutAccountStatusBinding bind = bind(root);
        MethodTraceHelper.MethodTracer.methodExit(4797364, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding;");
	   return bind;
    }

    @NonNull
    public static GrabLayoutAccountStatusBinding bind(@NonNull View view) {
        MethodTraceHelper.MethodTracer.methodEnter(4462980, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.bind");
        GrabLayoutAccountStatusBinding bind;
        // Lookups run in a fixed order (iv_icon, iv_location_arrow, iv_location_icon,
        // layout_location, layout_status, tv_commit, tv_desc, tv_location_desc, tv_location_name,
        // tv_title), and each runs only if every earlier one succeeded.
        AppCompatImageView iconView = view.findViewById(R.id.iv_icon);
        // Holds the field-style name of the first view found missing and is read only on the
        // failure path.
        String str;
        if (iconView != null) {
            AppCompatImageView locationArrowView = view.findViewById(R.id.iv_location_arrow);
            if (locationArrowView != null) {
                AppCompatImageView locationIconView = view.findViewById(R.id.iv_location_icon);
                if (locationIconView != null) {
                    ShapeConstraintLayout locationLayout = view.findViewById(R.id.layout_location);
                    if (locationLayout != null) {
                        ShapeLinearLayout statusLayout = view.findViewById(R.id.layout_status);
                        if (statusLayout != null) {
                            TextView commitText = view.findViewById(R.id.tv_commit);
                            if (commitText != null) {
                                AppCompatTextView descText = view.findViewById(R.id.tv_desc);
                                if (descText != null) {
                                    AppCompatTextView locationDescText = view.findViewById(R.id.tv_location_desc);
                                    if (locationDescText != null) {
                                        AppCompatTextView locationNameText = view.findViewById(R.id.tv_location_name);
                                        if (locationNameText != null) {
                                            AppCompatTextView titleText = view.findViewById(R.id.tv_title);
                                            if (titleText != null) {
                                                // The root is cast only after all ten children are
                                                // found; a root that is not a LinearLayout throws
                                                // ClassCastException instead of the
                                                // NullPointerException below.
                                                bind = new GrabLayoutAccountStatusBinding((LinearLayout) view, iconView, locationArrowView, locationIconView, locationLayout, statusLayout, commitText, descText, locationDescText, locationNameText, titleText);
                                                MethodTraceHelper.MethodTracer.methodExit(4462980, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding;");
		   return bind;
                                            }
                                            // Reached when tv_title alone is missing; each else
                                            // branch further out names one earlier lookup, so only
                                            // the first absent view is reported even when several
                                            // are absent.
                                            str = "tvTitle";
                                        } else {
                                            str = "tvLocationName";
                                        }
                                    } else {
                                        str = "tvLocationDesc";
                                    }
                                } else {
                                    str = "tvDesc";
                                }
                            } else {
                                str = "tvCommit";
                            }
                        } else {
                            str = "layoutStatus";
                        }
                    } else {
                        str = "layoutLocation";
                    }
                } else {
                    str = "ivLocationIcon";
                }
            } else {
                str = "ivLocationArrow";
            }
        } else {
            str = "ivIcon";
        }
        // Example: if iv_icon and iv_location_arrow resolve but iv_location_icon does not, the
        // message reads "Missing required view with ID: ivLocationIcon", using the camel-case name
        // rather than the resource ID.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(str));
        // The trace is closed before throwing, so the failure path also pairs methodEnter with
        // methodExit.
        MethodTraceHelper.MethodTracer.methodExit(4462980, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutAccountStatusBinding;");
	   throw nullPointerException;
    }
}
