/*
 * Holds direct references to the child views of the main_activity_main layout so callers need not
 * look them up. inflate creates the layout and hands its root to bind. bind finds each required
 * child by ID and builds the instance, or throws a NullPointerException naming the first view it
 * cannot find. The root itself must be a StatusLayout, and getRoot and getStatusRoot both return
 * it.
 */
package com.wellaria.zenverex.cdriver.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.StatusLayout;
import com.wellaria.driver.common.widget.layout.NoScrollViewPager;
import com.wellaria.zenverex.cdriver.main.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class MainActivityMainBinding implements ViewBinding {
  /**
   * This is the inflated root view, which is a separate view from the statusLayout child found by
   * ID.
   */
  private final StatusLayout statusRoot;

  public final FrameLayout flPopup;

  public final RecyclerView rvNav;

  public final StatusLayout statusLayout;

  public final TextView tvDetail;

  public final NoScrollViewPager viewPager;

  private MainActivityMainBinding(StatusLayout rootView, FrameLayout flPopup,
      RecyclerView rvNav, StatusLayout statusLayout, TextView tvDetail,
      NoScrollViewPager viewPager) {
    this.statusRoot = rootView;
    this.flPopup = flPopup;
    this.rvNav = rvNav;
    this.statusLayout = statusLayout;
    this.tvDetail = tvDetail;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    MethodTracer.begin(1954800341, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.getRoot");
    StatusLayout r = getStatusRoot();
    MethodTracer.end(1954800341, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.getRoot ()Landroid.view.View;");
    return r;
  }

  public StatusLayout getStatusRoot() {
    return statusRoot;
  }

  public static MainActivityMainBinding inflate(LayoutInflater inflater) {
    MethodTracer.begin(1007362702, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.inflate");
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    MainActivityMainBinding r = inflate(inflater, null, false);
    MethodTracer.end(1007362702, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding;");
    return r;
  }

  public static MainActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MethodTracer.begin(4474370, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.inflate");
    // The layout is inflated with attachToParent false so that parent can still supply layout
    // params. Attaching is done explicitly below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    MainActivityMainBinding r = bind(root);
    MethodTracer.end(4474370, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding;");
    return r;
  }

  public static MainActivityMainBinding bind(View rootView) {
    MethodTracer.begin(4477178, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.bind");
    String missingName;
    // In this labeled block, each failed lookup records its name and breaks out to the throw after
    // the block. Only when every lookup succeeds does the method return from inside the block.
    missingId: {
      FrameLayout flPopup = rootView.findViewById(R.id.fl_popup);
      if (flPopup == null) {
        missingName = "flPopup";
        break missingId;
      }

      RecyclerView rvNav = rootView.findViewById(R.id.rv_nav);
      if (rvNav == null) {
        missingName = "rvNav";
        break missingId;
      }

      StatusLayout statusLayout = rootView.findViewById(R.id.status_layout);
      if (statusLayout == null) {
        missingName = "statusLayout";
        break missingId;
      }

      TextView tvDetail = rootView.findViewById(R.id.tv_detail);
      if (tvDetail == null) {
        missingName = "tvDetail";
        break missingId;
      }

      NoScrollViewPager viewPager = rootView.findViewById(R.id.vp);
      if (viewPager == null) {
        // The reported name here is the ID's name, vp, not the field name.
        missingName = "vp";
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a StatusLayout.
      MainActivityMainBinding _result = new MainActivityMainBinding((StatusLayout) rootView,
          flPopup, rvNav, statusLayout, tvDetail, viewPager);
      MethodTracer.end(4477178, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding;");
      return _result;
    }
    // The message names only the first missing view, because the lookups after it never ran.
    NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingName));
    MethodTracer.end(4477178, "com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding;");
    throw nullPointerException;
  }
}
