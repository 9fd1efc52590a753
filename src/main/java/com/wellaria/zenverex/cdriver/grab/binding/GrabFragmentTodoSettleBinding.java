/*
 * Binds grab_fragment_todo_settle, giving typed access to a settle-list RecyclerView, a
 * StatusLayout and a SmartRefreshLayout inside a LinearLayout root. inflate creates the tree and
 * forwards its root to bind. bind resolves each child by id in a fixed order and stops with a
 * NullPointerException at the first one missing. getRoot exposes the root as a View. inflate, bind
 * and getRoot each bracket their work with matching MethodTraceHelper start and end calls.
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
 * 布局 grab_fragment_todo_settle 的 ViewBinding
 */
public final class GrabFragmentTodoSettleBinding implements ViewBinding {

  /**
   * Must be a LinearLayout; bind casts to it, and another root type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final RecyclerView rvSettleList;

  public final StatusLayout slStatusLayout;

  public final SmartRefreshLayout srlRefresh;

  /**
   * Private and reached only from bind once all three references are known to be non-null.
   */
  private GrabFragmentTodoSettleBinding(LinearLayout rootView,
      RecyclerView rvSettleList,
      StatusLayout slStatusLayout,
      SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.rvSettleList = rvSettleList;
    this.slStatusLayout = slStatusLayout;
    this.srlRefresh = srlRefresh;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static GrabFragmentTodoSettleBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTraceHelper.StartMethod(534589604, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.inflate");
      // Inflated without attaching so parent contributes layout params only. If attachToParent is
      // true, addView is called on parent, which must therefore not be null.
      View root = inflater.inflate(R.layout.grab_fragment_todo_settle, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // Binding follows the optional attach, so a failure here leaves the root already added to
      // parent.
      GrabFragmentTodoSettleBinding rtvalue = bind(root);
      MethodTraceHelper.EndMethod(534589604, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding;");
      return rtvalue;
  }

  public static GrabFragmentTodoSettleBinding bind(View rootView) {
    MethodTraceHelper.StartMethod(581946033, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.bind");
      int id;
      String missingId;
      // Lookups run in the order rv_settle_list, sl_status_layout, srl_refresh, and a null breaks
      // to the throw below. Example: if sl_status_layout and srl_refresh are both absent, only
      // "slStatusLayout" appears in the message.
      missingView: {
          id = R.id.rv_settle_list;
          RecyclerView rvSettleList = rootView.findViewById(id);
          if (rvSettleList == null) {
              missingId = "rvSettleList";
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

        // Only reached after all three lookups returned non-null.
        GrabFragmentTodoSettleBinding rtvalue = new GrabFragmentTodoSettleBinding(
                (LinearLayout) rootView, rvSettleList, slStatusLayout, srlRefresh);
        MethodTraceHelper.EndMethod(581946033, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding;");
          return rtvalue;
      }
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // The trace is closed before the exception propagates, matching the StartMethod at entry.
      MethodTraceHelper.EndMethod(581946033, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding;");
      throw exception;
  }

    @Override
    public View getRoot() {
        // Delegates to getRootView, widening the LinearLayout to View.
        MethodTraceHelper.StartMethod(4565945, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.getRoot");
        LinearLayout rtvalue = getRootView();
        MethodTraceHelper.EndMethod(4565945, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentTodoSettleBinding.getRoot ()Landroid.view.View;");
        return rtvalue;
    }
}
