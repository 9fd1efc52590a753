/*
 * Binds grab_fragment_under_way, exposing a FrameLayout wrapper, a SlidingTabLayout and a
 * NoScrollViewPager under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind finds the three children by id in a fixed order, throws a NullPointerException naming
 * the first absent one, and otherwise constructs the instance. getRoot returns the root as a View.
 * inflate, bind and getRoot each pair MethodTraceHelper start and end calls under one numeric tag.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.layout.NoScrollViewPager;
import com.wellaria.driver.common.widget.tablayout.SlidingTabLayout;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 布局 grab_fragment_under_way 的 ViewBinding
 */
public final class GrabFragmentUnderWayBinding implements ViewBinding {

  /**
   * bind casts the passed view to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final FrameLayout flWrapTab;

  public final SlidingTabLayout tlUnderWay;

  public final NoScrollViewPager vpUnderWay;

  /**
   * Private; bind calls it only after each child has been found.
   */
  private GrabFragmentUnderWayBinding(LinearLayout rootView,
      FrameLayout flWrapTab,
      SlidingTabLayout tlUnderWay,
      NoScrollViewPager vpUnderWay) {
    this.rootView = rootView;
    this.flWrapTab = flWrapTab;
    this.tlUnderWay = tlUnderWay;
    this.vpUnderWay = vpUnderWay;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static GrabFragmentUnderWayBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTraceHelper.StartMethod(780197701, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.inflate");
      // Inflated unattached so parent gives layout params only. Attaching happens below on
      // request, and then parent must be non-null.
      View root = inflater.inflate(R.layout.grab_fragment_under_way, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind follows the attach step, so a missing child throws with the root already in parent.
      GrabFragmentUnderWayBinding rtvalue = bind(root);
      MethodTraceHelper.EndMethod(780197701, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding;");
      return rtvalue;
  }

  public static GrabFragmentUnderWayBinding bind(View rootView) {
    MethodTraceHelper.StartMethod(4764160, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.bind");
      int id;
      String missingId;
      // The checks run fl_wrap_tab, tl_under_way, then vp_under_way, and a null breaks to the
      // throw. Example: if tl_under_way and vp_under_way are both missing, the message ends with
      // "tlUnderWay".
      missingView: {
          id = R.id.fl_wrap_tab;
          FrameLayout flWrapTab = rootView.findViewById(id);
          if (flWrapTab == null) {
              missingId = "flWrapTab";
              break missingView;
          }

          id = R.id.tl_under_way;
          SlidingTabLayout tlUnderWay = rootView.findViewById(id);
          if (tlUnderWay == null) {
              missingId = "tlUnderWay";
              break missingView;
          }

          id = R.id.vp_under_way;
          NoScrollViewPager vpUnderWay = rootView.findViewById(id);
          if (vpUnderWay == null) {
              missingId = "vpUnderWay";
              break missingView;
          }

        // Reached only when all three lookups succeeded.
        GrabFragmentUnderWayBinding rtvalue = new GrabFragmentUnderWayBinding((LinearLayout) rootView,
                flWrapTab, tlUnderWay, vpUnderWay);
        MethodTraceHelper.EndMethod(4764160, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding;");
          return rtvalue;
      }
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // Ends the trace before throwing so the failure path stays paired with the start call.
      MethodTraceHelper.EndMethod(4764160, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding;");
      throw exception;
  }

    @Override
    public View getRoot() {
        // Delegates to getRootView, returning the LinearLayout as a View for ViewBinding.
        MethodTraceHelper.StartMethod(4443588, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.getRoot");
        LinearLayout rtvalue = getRootView();
        MethodTraceHelper.EndMethod(4443588, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentUnderWayBinding.getRoot ()Landroid.view.View;");
        return rtvalue;
    }
}
