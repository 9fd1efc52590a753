/*
 * Wraps the views of the order bill list layout so callers reach them through typed fields instead
 * of repeated lookups. Either inflate overload reads the layout and hands its root to bind. bind
 * finds the ID text view, the recycler list and the refresh layout, then stores them with the root
 * in a new instance, or throws if any of them is absent. Every public method brackets its work in
 * MethodTracer start and end calls that share one numeric key per method.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class OrderBillListBinding implements ViewBinding {
  /**
   * Kept private and exposed two ways: as a plain View through getRoot for the ViewBinding
   * contract, and as a LinearLayout through getRootLayout.
   */
  private final LinearLayout rootView;

  public final TextView orderBillId;

  public final RecyclerView orderBillRecycleList;

  public final SmartRefreshLayout orderBillRefresher;

  private OrderBillListBinding(LinearLayout rootView, TextView orderBillId,
      RecyclerView orderBillRecycleList, SmartRefreshLayout orderBillRefresher) {
    this.rootView = rootView;
    this.orderBillId = orderBillId;
    this.orderBillRecycleList = orderBillRecycleList;
    this.orderBillRefresher = orderBillRefresher;
  }

  @Override
  public View getRoot() {
    // The end call runs before return with the same key as start, so the timing span opened here
    // is closed on the only exit path.
    MethodTracer.start(4589090, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.getRoot");
    LinearLayout root = getRootLayout();
    MethodTracer.end(4589090, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.getRoot ()Landroid.view.View;");
    return root;
  }

  public LinearLayout getRootLayout() {
    return this.rootView;
  }

  public static OrderBillListBinding inflate(LayoutInflater inflater) {
    MethodTracer.start(598695299, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.inflate");
    // Passing a null parent with attachToParent false means the three-argument overload never
    // dereferences parent, so the result is a detached root that the caller must place itself.
    OrderBillListBinding binding = inflate(inflater, (ViewGroup)null, false);
    MethodTracer.end(598695299, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding;");
    return binding;
  }

  public static OrderBillListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTracer.start(836650256, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.inflate");
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // adding the view. Attaching is then done by hand only when asked, and bind receives the same
    // root either way.
    View root = inflater.inflate(R.layout.order_activity_order_bill_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    OrderBillListBinding binding = bind(root);
    MethodTracer.end(836650256, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding;");
    return binding;
  }

  public static OrderBillListBinding bind(View rootView) {
    MethodTracer.start(4595836, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.bind");
    String missingId;

    // Lookups run in field order and stop at the first view not found. That view's field name is
    // kept in missingId for the error message.
    TextView orderBillId = (TextView)rootView.findViewById(R.id.order_bill_id);
    if (orderBillId == null) {
      missingId = "orderBillId";
    } else {
      RecyclerView orderBillRecycleList = (RecyclerView)rootView.findViewById(R.id.order_bill_recycle_list);
      if (orderBillRecycleList == null) {
        missingId = "orderBillRecycleList";
      } else {
        SmartRefreshLayout orderBillRefresher = (SmartRefreshLayout)rootView.findViewById(R.id.order_bill_refresher);
        if (orderBillRefresher == null) {
          missingId = "orderBillRefresher";
        } else {
          // The cast assumes the layout root is a LinearLayout. Any other root type fails here
          // with a ClassCastException rather than the missing-view error.
          OrderBillListBinding binding = new OrderBillListBinding((LinearLayout)rootView, orderBillId, orderBillRecycleList, orderBillRefresher);
          MethodTracer.end(4595836, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding;");
          return binding;
        }
      }
    }

    // Example: if order_bill_id and order_bill_recycle_list are found but order_bill_refresher is
    // not, the message reads Missing required view with ID: orderBillRefresher. The tracer span is
    // closed before the throw.
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    MethodTracer.end(4595836, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderBillListBinding;");
    throw exception;
  }
}
