/*
 * Binds grab_fragment_todo_complete, exposing a RecyclerView, a StatusLayout and a
 * SmartRefreshLayout under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up the three children in a fixed order and throws a NullPointerException naming
 * the first absent one; otherwise it builds the instance. getRoot returns the root as a View.
 * inflate, bind and getRoot each open and close a MethodTraceHelper trace with a shared numeric
 * tag.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.StatusLayout;
import com.wellaria.zenverex.cdriver.grab.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 布局 grab_fragment_todo_complete 的 ViewBinding
 */
public final class GrabFragmentTodoCompleteBinding implements ViewBinding {

  /**
   * bind casts the given view to LinearLayout, so any other root type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final RecyclerView rvOrderList;

  public final StatusLayout slStatusLayout;

  public final SmartRefreshLayout srlRefresh;

  /**
   * Only called from bind, after all three children were found, so every public field is non-null.
   */
  private GrabFragmentTodoCompleteBinding(LinearLayout rootView,
      RecyclerView rvOrderList,
      StatusLayout slStatusLayout,
      SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.rvOrderList = rvOrderList;
    this.slStatusLayout = slStatusLayout;
    this.srlRefresh = srlRefresh;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static GrabFragmentTodoCompleteBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTraceHelper.StartMethod(4482554, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.inflate");
      // parent is passed only for layout params, with attach set to false. addView runs when
      // attachToParent is true, which then requires a non-null parent.
      View root = inflater.inflate(R.layout.grab_fragment_todo_complete, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after attaching, so a missing child throws with the root already inside parent.
      GrabFragmentTodoCompleteBinding rtvalue = bind(root);
      MethodTraceHelper.EndMethod(4482554, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding;");
      return rtvalue;
  }

  public static GrabFragmentTodoCompleteBinding bind(View rootView) {
    MethodTraceHelper.StartMethod(4337405, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.bind");
      int id;
      String missingId;
      // The lookup order is rv_order_list, sl_status_layout, then srl_refresh, and the first null
      // jumps to the throw. Example: with both the list and the refresh layout missing, the
      // message ends with "rvOrderList".
      missingView: {
          id = R.id.rv_order_list;
          RecyclerView rvOrderList = rootView.findViewById(id);
          if (rvOrderList == null) {
              missingId = "rvOrderList";
              break missingView;
          }

          id = R.id.sl_status_layout;
          StatusLayout slStatusLayout = rootView.findViewById(id);
          if (slStatusLayout == null) {
              missingId = "slStatusLayout";
              break missingView;
          }

          id = R.id.srl_refresh;
          SmartRefreshLayout srlRefresh = rootView.findViewById(id);
          if (srlRefresh == null) {
              missingId = "srlRefresh";
              break missingView;
          }

        // Reached only when every lookup in the block succeeded.
        GrabFragmentTodoCompleteBinding rtvalue = new GrabFragmentTodoCompleteBinding(
                (LinearLayout) rootView, rvOrderList, slStatusLayout, srlRefresh);
        MethodTraceHelper.EndMethod(4337405, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding;");
          return rtvalue;
      }
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // Ends the trace before throwing, so the failure path closes what entry opened.
      MethodTraceHelper.EndMethod(4337405, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding;");
      throw exception;
  }

    @Override
    public View getRoot() {
        // Delegates to getRootView, returning the LinearLayout as a View.
        MethodTraceHelper.StartMethod(209396275, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.getRoot");
        LinearLayout rtvalue = getRootView();
        MethodTraceHelper.EndMethod(209396275, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoCompleteBinding.getRoot ()Landroid.view.View;");
        return rtvalue;
    }
}
