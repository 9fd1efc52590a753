/*
 * Holds references to the views of task_widget_status_layout. Outside the class, instances come
 * only from inflate, which inflates the layout, attaches it if asked, and then resolves each child
 * in the private constructor. inflate and getRoot bracket their work with MethodTracer begin and
 * end calls that share one numeric ID per method.
 */
package com.wellaria.zenverex.cdriver.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.shape.layout.ShapeLinearLayout;
import com.wellaria.driver.common.widget.shape.view.ShapeButton;
import com.wellaria.zenverex.cdriver.task.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Binds the task status layout: a LinearLayout root holding the status block with its icon, two
 * texts and an action button.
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

  /**
   * Each field is set to the findViewById result for its ID, exactly as returned, and the search
   * covers the root and all of its descendants.
   */
  private TaskWidgetStatusLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.imageView = rootView.findViewById(R.id.image_view);
    this.shapeButton = rootView.findViewById(R.id.shape_button);
    this.shapeLinearLayout = rootView.findViewById(R.id.shape_linear_layout);
    this.subtitleText = rootView.findViewById(R.id.subtitle_text);
    this.titleText = rootView.findViewById(R.id.title_text);
  }

  @NonNull
  public static TaskWidgetStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    MethodTracer.begin(4561834, "com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding.inflate");
    // The layout is inflated unattached so that a non-null parent only supplies layout params. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.task_widget_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
    TaskWidgetStatusLayoutBinding binding = new TaskWidgetStatusLayoutBinding((LinearLayout) root);
    MethodTracer.end(4561834, "com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding;");
    return binding;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns rootView through getRootLayout and ends the trace before the return.
   */
  @Override
  @NonNull
  public View getRoot() {
    MethodTracer.begin(4561833, "com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding.getRoot");
    LinearLayout layout = getRootLayout();
    MethodTracer.end(4561833, "com.wellaria.zenverex.cdriver.task.databinding.TaskWidgetStatusLayoutBinding.getRoot ()Landroid.view.View;");
    return layout;
  }
}
