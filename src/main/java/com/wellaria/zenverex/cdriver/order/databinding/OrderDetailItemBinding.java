/*
 * View binding for one order-detail row: a LinearLayout root holding a box, a title TextView and a
 * value TextView. Callers either inflate the row layout through inflate, which hands the new view
 * to bind, or pass an already inflated view straight to bind. bind resolves the three children by
 * id and throws a NullPointerException naming the first one absent. Each public entry point pairs
 * a MethodTraceHelper enter with an exit under the same numeric id before it returns or throws.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public final class OrderDetailItemBinding implements ViewBinding {
  /**
   * Top view of the row layout; bind fills it by casting the view it is given, so that view must
   * be a LinearLayout.
   */
  private final LinearLayout rootLayout;

  /** 订单详情内容item */
  public final LinearLayout itemBox;

  /** 订单详情item标题 */
  public final TextView itemTitle;

  /** 订单详情item值 */
  public final TextView itemValue;

  @Override
  public View getRoot() {
    // The exit call sits between the lookup and the return so every enter under this id is
    // matched.
    MethodTraceHelper.enter(4827161, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.getRoot");
    LinearLayout root = getRootLayout();
    MethodTraceHelper.exit(4827161, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.getRoot ()Landroid.view.View;");
    return root;
  }

  private OrderDetailItemBinding(LinearLayout rootLayout, LinearLayout itemBox,
      TextView itemTitle, TextView itemValue) {
    this.rootLayout = rootLayout;
    this.itemBox = itemBox;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static OrderDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTraceHelper.enter(4826828, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.inflate");
    // Inflating with attachToRoot false makes the inflater return the row's own root rather than
    // the parent, which bind needs for its cast. Attaching is done by hand below, and parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.order_layout_item_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    OrderDetailItemBinding inflate = bind(root);
    MethodTraceHelper.exit(4826828, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding;");
    return inflate;
  }

  public static OrderDetailItemBinding bind(View rootView) {
    MethodTraceHelper.enter(4493196, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.bind");
    // Name of the first required view that is missing
    String missingName;
    // Control leaves this labelled block early only through a break, which always sets missingName
    // first; a full match returns from inside it, so the code after it runs only on failure.
    missingId: {
      LinearLayout itemBox = rootView.findViewById(R.id.order_detail_item_box);
      if (itemBox == null) {
        missingName = "orderDetailItemBox";
        break missingId;
      }

      TextView itemTitle = rootView.findViewById(R.id.order_detail_item_title);
      if (itemTitle == null) {
        missingName = "orderDetailItemTitle";
        break missingId;
      }

      TextView itemValue = rootView.findViewById(R.id.order_detail_item_value);
      if (itemValue == null) {
        missingName = "orderDetailItemValue";
        break missingId;
      }

      OrderDetailItemBinding binding = new OrderDetailItemBinding((LinearLayout) rootView, itemBox, itemTitle, itemValue);
      MethodTraceHelper.exit(4493196, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding;");
      return binding;
    }
    // For example, a layout with the box but no title stops at the second lookup and gives a
    // message ending in orderDetailItemTitle; later views are not checked.
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingName));
    MethodTraceHelper.exit(4493196, "com.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderLayoutItemOrderDetailBinding;");
    throw e;
  }
}
