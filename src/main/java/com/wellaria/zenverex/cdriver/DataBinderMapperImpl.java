/*
 * Data binding mapper for a module that binds no layouts itself and points to two other mappers.
 * Its layout table is empty, so both getDataBinder overloads return null. Resolution is left to
 * the mappers returned by collectDependencies: the library's base adapters mapper and the order
 * module's mapper.
 */
package com.wellaria.zenverex.cdriver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout ids to an entry. It is created with capacity zero and never filled here, so get
   * returns its default 0 for any id.
   */
  private static final SparseIntArray sLayouts;

  static {
    MethodTracer.enter(4440003, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.<clinit>");
    sLayouts = new SparseIntArray(0);
    MethodTracer.exit(4440003, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.<clinit> ()V");
  }

  /**
   * A positive entry for layoutId would require the root view to carry a tag. With the table
   * empty, the check never throws and every call returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
    MethodTracer.enter(992929120, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder");
    // check if includes layout id
    if (sLayouts.get(layoutId) > 0 && view.getTag() == null) {
      MethodTracer.exit(992929120, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
      throw new RuntimeException("view must have a tag");
    }

    MethodTracer.exit(992929120, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
    return null;
  }

  /**
   * Works like the single-view overload but checks the first view's tag. A null or empty array
   * returns null before the table is consulted.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
                                       int layoutId) {
    MethodTracer.enter(673871813, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder");
    if (views == null || views.length == 0) {
      MethodTracer.exit(673871813, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;[Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
      return null;
    }

    // check if includes layout id
    if (sLayouts.get(layoutId) > 0 && views[0].getTag() == null) {
      MethodTracer.exit(673871813, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;[Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
      throw new RuntimeException("view must have a tag");
    }

    MethodTracer.exit(673871813, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.getDataBinder (Landroidx.databinding.DataBindingComponent;[Landroid.view.View;I)Landroidx.databinding.ViewDataBinding;");
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This module binds no layouts of its own.
    return 0;
  }

  /**
   * No binding variable ids are mapped here, so every id converts to null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with fresh mapper instances is built on each call; the capacity of 2 matches the
    // two entries added.
    MethodTracer.enter(4486089, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.collectDependencies");
    // The list holds the base adapters mapper and the order module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wellaria.zenverex.cdriver.order.DataBinderMapperImpl());
    MethodTracer.exit(4486089, "com.wellaria.zenverex.cdriver.DataBinderMapperImpl.collectDependencies ()Ljava.util.List;");
    return result;
  }
}
