/*
 * Wraps a permission-setting screen whose layout root is itself the RecyclerView it exposes. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates the
 * layout, optionally attaches it, and passes the new root to bind. bind checks the single required
 * child, then builds the binding, and throws a NullPointerException if the child is absent. Each
 * public method except getRootView brackets its work with MethodTracer begin and end calls that
 * use one integer per method.
 */
package com.wellaria.zenverex.cdriver.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class PermissionSettingBinding implements ViewBinding {

    private final RecyclerView rootView;

    /**
     * Looked up by R.id.rv_permission_setting under the root. Because findViewById also matches
     * the view it is called on, this can be the same object as rootView.
     */
    public final RecyclerView rvPermissionSetting;

    @Override
    public View getRoot() {
        MethodTracer.begin(4505228, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.getRoot");
        RecyclerView rootView = getRootView();
        MethodTracer.end(4505228, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.getRoot ()Landroid.view.View;");
        return rootView;
    }

    private PermissionSettingBinding(RecyclerView rootView, RecyclerView rvPermissionSetting
    ) {
        this.rootView = rootView;
        this.rvPermissionSetting = rvPermissionSetting;
    }

    public RecyclerView getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent and false. The root gets no layout params from a parent and is not
     * attached anywhere until the caller adds it.
     */
    public static PermissionSettingBinding inflate(LayoutInflater inflater) {
        MethodTracer.begin(4807491, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.inflate");
        PermissionSettingBinding inflate = inflate(inflater, null, false);
        MethodTracer.end(4807491, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding;");
        return inflate;
    }

    /**
     * Giving parent to inflate with attachToRoot false lets the root take layout params generated
     * by parent without being added to it. The add happens only through addView when
     * attachToParent is true, and that path needs a non-null parent or addView throws
     * NullPointerException.
     */
    public static PermissionSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        MethodTracer.begin(4589869, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.inflate");
        View root = inflater.inflate(R.layout.home_activity_permission_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        PermissionSettingBinding bind = bind(root);
        MethodTracer.end(4589869, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding;");
        return bind;
    }

    /**
     * rootView must be a RecyclerView. The cast runs only after the child lookup succeeds, so a
     * wrong root type with the child present throws ClassCastException here.
     */
    public static PermissionSettingBinding bind(View rootView) {
        MethodTracer.begin(4353374, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.bind");
        int id = R.id.rv_permission_setting;

        RecyclerView rvPermissionSetting = rootView.findViewById(id);
        if (rvPermissionSetting == null) {
            NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat("rvPermissionSetting"));
            MethodTracer.end(4353374, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding;");
            throw nullPointerException;
        }

        PermissionSettingBinding permissionSettingBinding = new PermissionSettingBinding((RecyclerView) rootView,
                rvPermissionSetting);
        MethodTracer.end(4353374, "com.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeActivityPermissionSettingBinding;");
        return permissionSettingBinding;
    }
}
