/*
 * Gives typed access to the payment detail layout, whose root is itself a SmartRefreshLayout
 * containing a RecyclerView list. The inflate overloads load the layout and delegate to bind. bind
 * looks up the list and a refresh layout by ID, then either builds an instance or throws a
 * NullPointerException naming the first absent view. Each public method opens and closes a
 * MethodTracer span under its own numeric key.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class OrderPaymentDetailBinding implements ViewBinding {
  /**
   * Typed as SmartRefreshLayout because bind casts the layout root to that class; getRoot returns
   * the same object widened to View.
   */
  private final SmartRefreshLayout rootView;

  public final RecyclerView orderPaymentDetailList;

  public final SmartRefreshLayout orderPaymentDetailRefresher;

  private OrderPaymentDetailBinding(SmartRefreshLayout rootView,
      RecyclerView orderPaymentDetailList, SmartRefreshLayout orderPaymentDetailRefresher) {
    this.rootView = rootView;
    this.orderPaymentDetailList = orderPaymentDetailList;
    this.orderPaymentDetailRefresher = orderPaymentDetailRefresher;
  }

  @Override
  public View getRoot() {
    MethodTracer.start(4476429, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.getRoot");
    SmartRefreshLayout root = getRootLayout();
    MethodTracer.end(4476429, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.getRoot ()Landroid.view.View;");
    return root;
  }

  /**
   * Same object as getRoot, but typed so callers can use refresh-layout methods on the root
   * without a cast.
   */
  public SmartRefreshLayout getRootLayout() {
    return this.rootView;
  }

  public static OrderPaymentDetailBinding inflate(LayoutInflater inflater) {
    MethodTracer.start(4441469, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.inflate");
    // Shorthand for a detached root: with a null parent and no attaching, the three-argument
    // overload never dereferences parent.
    OrderPaymentDetailBinding binding = inflate(inflater, (ViewGroup)null, false);
    MethodTracer.end(4441469, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding;");
    return binding;
  }

  public static OrderPaymentDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTracer.start(4499610, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.inflate");
    // A given parent only shapes layout parameters during inflation. It gains the view as a child
    // only through the explicit addView below, which runs before bind.
    View root = inflater.inflate(R.layout.order_activity_order_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    OrderPaymentDetailBinding binding = bind(root);
    MethodTracer.end(4499610, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding;");
    return binding;
  }

  public static OrderPaymentDetailBinding bind(View rootView) {
    MethodTracer.start(1977403665, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.bind");
    String missingId;

    // The list is checked first, so when both views are absent the error names
    // orderPaymentDetailList.
    RecyclerView orderPaymentDetailList = (RecyclerView)rootView.findViewById(R.id.order_payment_detail_list);
    if (orderPaymentDetailList == null) {
      missingId = "orderPaymentDetailList";
    } else {
      // findViewById also tests the view it is called on, so this lookup succeeds whether the view
      // carrying this ID is the root itself or a descendant of it.
      SmartRefreshLayout orderPaymentDetailRefresher = (SmartRefreshLayout)rootView.findViewById(R.id.order_payment_detail_refresher);
      if (orderPaymentDetailRefresher == null) {
        missingId = "orderPaymentDetailRefresher";
      } else {
        // Casting the root to SmartRefreshLayout is a precondition of bind. A root of another type
        // throws ClassCastException here instead of the missing-view error.
        OrderPaymentDetailBinding binding = new OrderPaymentDetailBinding((SmartRefreshLayout) rootView, orderPaymentDetailList, orderPaymentDetailRefresher);
        MethodTracer.end(1977403665, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding;");
        return binding;
      }
    }

    // Reached only when a lookup returned null. missingId always holds a field name by then,
    // because each failing branch sets it before falling through.
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    MethodTracer.end(1977403665, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderPaymentDetailBinding;");
    throw exception;
  }
}
