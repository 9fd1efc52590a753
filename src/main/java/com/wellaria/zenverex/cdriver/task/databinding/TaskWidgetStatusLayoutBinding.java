package com.wellaria.zenverex.cdriver.task.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.shape.layout.ShapeLinearLayout;
import com.wellaria.driver.common.widget.shape.view.ShapeButton;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Nothing shown here sets these fields: there is no constructor and no bind method. getRoot
 * returns whatever rootView holds when it is called.
 */
public final class TaskWidgetStatusLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AppCompatImageView imageView;

  @NonNull
  public ShapeButton shapeButton;

  @NonNull
  public ShapeLinearLayout shapeLinearLayout;

  @NonNull
  public AppCompatTextView subtitleText;

  @NonNull
  public AppCompatTextView titleText;

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot only widens getRootLayout to View. Callers that need LinearLayout methods should use
    // getRootLayout directly.
    MethodTracer.begin(4561833, "com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding.getRoot");
    LinearLayout layout = getRootLayout();
    MethodTracer.end(4561833, "com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding.getRoot ()Landroid.view.View;");
    return layout;
  }
}
