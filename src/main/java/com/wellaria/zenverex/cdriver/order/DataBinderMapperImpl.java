/*
 * Maps the order module's two data-binding layouts to their binding classes. A static
 * SparseIntArray turns a layout resource id into a small code, 1 or 2. getDataBinder checks the
 * root view's tag against the expected "layout/<name>_0" string before it constructs
 * PointDetailsBindingImpl or PointLoadingBindingImpl. getLayoutId does the same mapping backwards
 * from a tag, and convertBrIdToString names the three BR ids. collectDependencies adds the
 * library's base-adapter mapper as a dependency. A layout id missing from the table gives null or
 * 0.
 */
package com.wellaria.zenverex.cdriver.order;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellaria.zenverex.cdriver.order.databinding.PointDetailsBindingImpl;
import com.wellaria.zenverex.cdriver.order.databinding.PointLoadingBindingImpl;
import com.wp.apm.evilMethod.trace.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
  /**
   * Codes must stay positive. SparseIntArray.get returns 0 for a missing key, and the lookups
   * treat 0 as "not one of ours".
   */
  private static final SparseIntArray layoutIdMap;

  static
  {
    AppMethodBeat.methodIn(4623868, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.<clinit>");
    layoutIdMap = new SparseIntArray(2);
    layoutIdMap.put(R.layout.order_activity_point_details, 1);
    layoutIdMap.put(R.layout.order_activity_point_loading, 2);
    AppMethodBeat.methodOut(4623868, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.<clinit> ()V");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    AppMethodBeat.methodIn(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder");
    // For example, a layout id from another module gives 0, skips the whole block and returns
    // null.
    int binderId = layoutIdMap.get(layoutId);
    if (binderId > 0)
    {
      // A mapped layout with no tag on its view is rejected before any binding is built.
      Object tag = view.getTag();
      if (tag == null)
      {
        RuntimeException exception = new RuntimeException("view must have a tag");
        AppMethodBeat.methodOut(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
        throw exception;
      }
      if (binderId == 1)
      {
        // The tag must match exactly. A tag with another suffix, or a non-String tag, throws
        // IllegalArgumentException instead of returning null.
        if ("layout/order_activity_point_details_0".equals(tag))
        {
          PointDetailsBindingImpl binding = new PointDetailsBindingImpl(component, view);
          AppMethodBeat.methodOut(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
          return binding;
        }
        IllegalArgumentException exception = new IllegalArgumentException("The tag for order_activity_point_details is invalid. Received: " + tag);
        AppMethodBeat.methodOut(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
        throw exception;
      }
      if (binderId == 2)
      {
        // Same rule for code 2: only the exact loading-layout tag builds a
        // PointLoadingBindingImpl.
        if ("layout/order_activity_point_loading_0".equals(tag))
        {
          PointLoadingBindingImpl binding = new PointLoadingBindingImpl(component, view);
          AppMethodBeat.methodOut(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
          return binding;
        }
        IllegalArgumentException exception = new IllegalArgumentException("The tag for order_activity_point_loading is invalid. Received: " + tag);
        AppMethodBeat.methodOut(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
        throw exception;
      }
    }
    AppMethodBeat.methodOut(4845879, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
    // Reached only for unmapped layout ids, because the table holds no code other than 1 or 2.
    return null;
  }

  /**
   * The inverse of the root tags above: "layout/<name>_0" gives that layout's id, anything else 0.
   */
  @Override
  public int getLayoutId(String tag)
  {
    // Calling equals on the literal tolerates a null tag, which falls through and returns 0.
    if ("layout/order_activity_point_details_0".equals(tag))
    {
      return R.layout.order_activity_point_details;
    }
    if ("layout/order_activity_point_loading_0".equals(tag))
    {
      return R.layout.order_activity_point_loading;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId)
  {
    // BR ids are compile-time constants, so they can serve as case labels. Any other id returns
    // null.
    switch (localId)
    {
      case BR._all:
        return "_all";
      case BR.first:
        return "first";
      case BR.second:
        return "second";
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    AppMethodBeat.methodIn(4618089, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder");
    // Throws only when views[0] of a mapped layout has no tag. It builds no binding in any case,
    // and null or empty arrays also return null.
    if ((views != null) && (views.length != 0) && (layoutIdMap.get(layoutId) > 0) && (views[0].getTag() == null))
    {
      RuntimeException exception = new RuntimeException("view must have a tag");
      AppMethodBeat.methodOut(4618089, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;[Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
      throw exception;
    }
    AppMethodBeat.methodOut(4618089, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;[Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies()
  {
    AppMethodBeat.methodIn(2138495083, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.collectDependencies");
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> list = new ArrayList<>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    AppMethodBeat.methodOut(2138495083, "com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl.collectDependencies ()Ljava.util.List;");
    return list;
  }
}
