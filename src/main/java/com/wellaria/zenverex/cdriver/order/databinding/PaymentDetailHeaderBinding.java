/*
 * View binding for the payment-detail header, a ConstraintLayout root with one required
 * order-number TextView. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates the header layout and passes its root to bind, which looks up the
 * TextView and either builds the binding or throws a NullPointerException naming the absent view.
 * Every method but getRootLayout brackets its work in MethodTraceHelper enter and exit calls that
 * share an id.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/** 支付详情顶部 */
public final class PaymentDetailHeaderBinding implements ViewBinding {
  /**
   * Layout root; bind stores the view it was given here after casting it to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /** 订单号 */
  public final TextView orderIdText;

  @Override
  public View getRoot() {
    MethodTraceHelper.enter(4555617, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.getRoot");
    ConstraintLayout root = getRootLayout();
    MethodTraceHelper.exit(4555617, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.getRoot ()Landroid.view.View;");
    return root;
  }

  private PaymentDetailHeaderBinding(ConstraintLayout rootView, TextView orderIdText) {
    this.rootView = rootView;
    this.orderIdText = orderIdText;
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the header comes back detached, and the caller is left to
   * add getRoot() to a view hierarchy.
   */
  public static PaymentDetailHeaderBinding inflate(LayoutInflater inflater) {
    MethodTraceHelper.enter(4837805, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.inflate");
    PaymentDetailHeaderBinding inflate = inflate(inflater, null, false);
    MethodTraceHelper.exit(4837805, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding;");
    return inflate;
  }

  public static PaymentDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTraceHelper.enter(4494831, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.inflate");
    // attachToRoot is false so the inflater returns the header root itself, not the parent. When
    // attachToParent is true the view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.order_layout_header_order_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    PaymentDetailHeaderBinding inflate = bind(root);
    MethodTraceHelper.exit(4494831, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding;");
    return inflate;
  }

  public static PaymentDetailHeaderBinding bind(View rootView) {
    MethodTraceHelper.enter(4879761, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.bind");
    TextView orderIdText = rootView.findViewById(R.id.order_payment_detail_header_order_id);
    if (orderIdText == null) {
      // Recording the exit before throwing keeps the trace enter and exit paired on this failure
      // path.
      NullPointerException e = new NullPointerException("Missing required view with ID: ".concat("orderPaymentDetailHeaderOrderId"));
      MethodTraceHelper.exit(4879761, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding;");
      throw e;
    }
    // A root of any other type makes this cast throw ClassCastException.
    PaymentDetailHeaderBinding binding = new PaymentDetailHeaderBinding((ConstraintLayout) rootView, orderIdText);
    MethodTraceHelper.exit(4879761, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutHeaderOrderPaymentDetailBinding;");
    return binding;
  }
}
