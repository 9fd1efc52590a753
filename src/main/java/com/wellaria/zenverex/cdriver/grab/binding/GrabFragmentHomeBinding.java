/*
 * Binds the grab_fragment_home layout, exposing a TabLayout and a NoScrollViewPager under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks both children
 * up by id and throws a NullPointerException naming the first one that is absent. getRoot hands
 * back the root as a View. The three entry points wrap their work in paired MethodTraceHelper
 * calls.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.wellaria.driver.common.widget.layout.NoScrollViewPager;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 布局 grab_fragment_home 的 ViewBinding
 */
public final class GrabFragmentHomeBinding implements ViewBinding {

  /**
   * bind casts the passed view to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final TabLayout tabLayout;

  public final NoScrollViewPager viewPager;

  private GrabFragmentHomeBinding(LinearLayout rootView,
      TabLayout tabLayout,
      NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static GrabFragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MethodTraceHelper.StartMethod(4524714, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.inflate");
      // The view is inflated unattached, so parent only supplies layout params. Attaching happens
      // just below, only on request, and then needs a non-null parent.
      View root = inflater.inflate(R.layout.grab_fragment_home, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      GrabFragmentHomeBinding rtvalue = bind(root);
      MethodTraceHelper.EndMethod(4524714, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding;");
      return rtvalue;
  }

  public static GrabFragmentHomeBinding bind(View rootView) {
    MethodTraceHelper.StartMethod(985860977, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.bind");
      int id;
      String missingId;
      // The tab layout is checked first, then the pager, and the first null stops the search. The
      // reported names come from the resource ids, not the field names: a missing tab layout gives
      // "tlHomeTab", not "tabLayout".
      missingView: {
          id = R.id.tl_home_tab;
          TabLayout tabLayout = rootView.findViewById(id);
          if (tabLayout == null) {
              missingId = "tlHomeTab";
              break missingView;
          }

          id = R.id.vp_home_pager;
          NoScrollViewPager viewPager = rootView.findViewById(id);
          if (viewPager == null) {
              missingId = "vpHomePager";
              break missingView;
          }

        // Both children are non-null here, so the constructor always receives complete references.
        GrabFragmentHomeBinding rtvalue = new GrabFragmentHomeBinding((LinearLayout) rootView,
                tabLayout, viewPager);
        MethodTraceHelper.EndMethod(985860977, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding;");
          return rtvalue;
      }
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // Closes the trace before throwing, so the failure path ends it as the success path does.
      MethodTraceHelper.EndMethod(985860977, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding;");
      throw exception;
  }

    @Override
    public View getRoot() {
        // Delegates to getRootView and returns the LinearLayout as a View for the ViewBinding
        // interface.
        MethodTraceHelper.StartMethod(4810238, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.getRoot");
        LinearLayout rtvalue = getRootView();
        MethodTraceHelper.EndMethod(4810238, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentHomeBinding.getRoot ()Landroid.view.View;");
        return rtvalue;
    }
}
