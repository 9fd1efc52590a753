/*
 * Holds typed references to the views of the grab_fragment_grab layout so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds six required children by resource id, checking them in a fixed order, and then
 * builds the instance. If any child is absent, bind throws a NullPointerException naming it.
 * getRoot returns the root as a plain View. inflate, bind and getRoot each bracket their work with
 * a MethodTraceHelper start and end call that share one numeric tag.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.StatusLayout;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wellaria.zenverex.cdriver.grab.widget.GrabOrderNewsLayout;
import com.wellaria.zenverex.cdriver.grab.widget.GrabStatusLayout;
import com.wellaria.zenverex.cdriver.grab.widget.ListeningStatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 布局 grab_fragment_grab 的 ViewBinding
 */
public final class GrabFragmentGrabBinding implements ViewBinding {

  /**
   * The root must be a GrabStatusLayout, because bind casts the view it is given to this type. A
   * root of any other type makes bind throw ClassCastException.
   */
  private final GrabStatusLayout rootView;

  public final AppCompatImageView btnRefresh;

  public final GrabOrderNewsLayout layoutTips;

  public final ListeningStatusLayout listenStatusLayout;

  public final RecyclerView rvOrderList;

  public final SmartRefreshLayout srlRefresh;

  public final StatusLayout statusLayout;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null.
   */
  private GrabFragmentGrabBinding(GrabStatusLayout rootView,
      AppCompatImageView btnRefresh,
      GrabOrderNewsLayout layoutTips,
      ListeningStatusLayout listenStatusLayout,
      RecyclerView rvOrderList,
      SmartRefreshLayout srlRefresh,
      StatusLayout statusLayout) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.layoutTips = layoutTips;
    this.listenStatusLayout = listenStatusLayout;
    this.rvOrderList = rvOrderList;
    this.srlRefresh = srlRefresh;
    this.statusLayout = statusLayout;
  }

  public GrabStatusLayout getRootView() {
    return rootView;
  }

  public static GrabFragmentGrabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MethodTraceHelper.StartMethod(4850594, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.inflate");
      // Passing parent with attach set to false lets parent supply layout params while this method
      // decides attachment itself. When attachToParent is true, parent must be non-null, since
      // addView is called on it.
      View root = inflater.inflate(R.layout.grab_fragment_grab, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after the optional addView, so if a child is missing the exception is thrown
      // with the root already added to parent.
      GrabFragmentGrabBinding rtvalue = bind(root);
      MethodTraceHelper.EndMethod(4850594, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding;");
      return rtvalue;
  }

  public static GrabFragmentGrabBinding bind(View rootView) {
    MethodTraceHelper.StartMethod(1836879202, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.bind");
      int id;
      String missingId;
      // Each lookup records its id and a name before the null check. A null result breaks out of
      // this labelled block to the throw below, so only the first missing view in this order is
      // reported. Example: if both layout_tips and srl_refresh are absent, the message ends with
      // "layoutTips".
      missingView: {
          id = R.id.btn_refresh;
          AppCompatImageView btnRefresh = rootView.findViewById(id);
          if (btnRefresh == null) {
              missingId = "btnRefresh";
              break missingView;
          }

          id = R.id.layout_tips;
          GrabOrderNewsLayout layoutTips = rootView.findViewById(id);
          if (layoutTips == null) {
              missingId = "layoutTips";
              break missingView;
          }

          id = R.id.listen_status_layout;
          ListeningStatusLayout listenStatusLayout = rootView.findViewById(id);
          if (listenStatusLayout == null) {
              missingId = "listenStatusLayout";
              break missingView;
          }

          id = R.id.rv_order_list;
          RecyclerView rvOrderList = rootView.findViewById(id);
          if (rvOrderList == null) {
              missingId = "rvOrderList";
              break missingView;
          }

          id = R.id.srl_refresh;
          SmartRefreshLayout srlRefresh = rootView.findViewById(id);
          if (srlRefresh == null) {
              missingId = "srlRefresh";
              break missingView;
          }

          id = R.id.status_layout;
          StatusLayout statusLayout = rootView.findViewById(id);
          if (statusLayout == null) {
              missingId = "statusLayout";
              break missingView;
          }

        // Reached only when all six lookups returned non-null views.
        GrabFragmentGrabBinding rtvalue = new GrabFragmentGrabBinding((GrabStatusLayout) rootView, btnRefresh,
                layoutTips, listenStatusLayout, rvOrderList, srlRefresh, statusLayout);
        MethodTraceHelper.EndMethod(1836879202, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding;");
          return rtvalue;
      }
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // EndMethod is called before throwing, so the trace opened at entry is also closed on the
      // failure path.
      MethodTraceHelper.EndMethod(1836879202, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding;");
      throw exception;
  }

    @Override
    public View getRoot() {
        // Delegates to getRootView, widening the GrabStatusLayout to View as the ViewBinding
        // interface requires.
        MethodTraceHelper.StartMethod(4806475, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.getRoot");
        GrabStatusLayout rtvalue = getRootView();
        MethodTraceHelper.EndMethod(4806475, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentGrabBinding.getRoot ()Landroid.view.View;");
        return rtvalue;
    }
}
