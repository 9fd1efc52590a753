/*
 * Declares the abstract data-binding type for the point detail layout, holding a PointTrack
 * presenter and a PointDetailResponse that concrete subclasses set through the abstract setters.
 * Both static inflate methods route through the library's default binding component.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;

public abstract class PointDetailBinding extends ViewDataBinding {
  protected PointTrack mPresenter;

  protected PointDetailResponse mPointDetail;

  protected PointDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(PointTrack presenter);

  public abstract void setPointDetail(PointDetailResponse pointDetail);

  public static PointDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PointDetailBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates detached, with a null parent and attachToParent false, so the caller must add the
    // returned root to a hierarchy itself.
    return (PointDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.order_activity_point_details, (ViewGroup)null, false, component);
  }
}
