/*
 * View binding for task_main_fragment, whose LinearLayout root holds a recycler view, a
 * SmartRefreshLayout and a StatusLayout. The one-argument inflate forwards with a null parent to
 * the three-argument one, which inflates the layout and passes its root to bind. bind looks up
 * each child by ID. It either builds the binding or throws, naming the first view it could not
 * find. Each traced method pairs a MethodTracer begin with an end of the same numeric ID, and bind
 * ends its trace on both the return path and the throw path.
 */
package com.wellaria.zenverex.cdriver.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.StatusLayout;
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView;
import com.wellaria.zenverex.cdriver.task.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class TaskMainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HllRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smtRefreshLayout;

  @NonNull
  public final StatusLayout taskStatusLayout;

  /**
   * Private and called only from bind after all three lookups succeed, so no field is null.
   */
  private TaskMainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HllRecyclerView recyclerView, @NonNull SmartRefreshLayout smtRefreshLayout,
      @NonNull StatusLayout taskStatusLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smtRefreshLayout = smtRefreshLayout;
    this.taskStatusLayout = taskStatusLayout;
  }

  /**
   * Returns the same LinearLayout as getRootLayout, typed as View for the ViewBinding contract,
   * and closes the trace before returning.
   */
  @Override
  @NonNull
  public View getRoot() {
    MethodTracer.begin(896250425, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.getRoot");
    LinearLayout layout = getRootLayout();
    MethodTracer.end(896250425, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.getRoot ()Landroid.view.View;");
    return layout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static TaskMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    MethodTracer.begin(4501574, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.inflate");
    // With a null parent, the root gets no parent-derived layout params and is never attached.
    TaskMainFragmentBinding taskMainFragmentBinding =  inflate(inflater, null, false);
    MethodTracer.end(4501574, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding;");
    return taskMainFragmentBinding;
  }

  @NonNull
  public static TaskMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    MethodTracer.begin(4843629, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.inflate");
    // The layout is inflated unattached so that a non-null parent only supplies matching layout
    // params, and attaching is done separately below. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.task_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    TaskMainFragmentBinding taskMainFragmentBinding =  bind(root);
    MethodTracer.end(4843629, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding;");
    return taskMainFragmentBinding;
  }

  @NonNull
  public static TaskMainFragmentBinding bind(@NonNull View rootView) {
    MethodTracer.begin(901326448, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.bind");
    int id;
    String missingId;
    // A failed lookup leaves this labelled block with missingId set and goes straight to the
    // exception below. The checks run in this order, so only the first absent view is reported.
    missingId: {
      id = R.id.recycler_view;
      HllRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      id = R.id.smt_refresh_layout;
      SmartRefreshLayout smtRefreshLayout = rootView.findViewById(id);
      if (smtRefreshLayout == null) {
        missingId = "smtRefreshLayout";
        break missingId;
      }

      id = R.id.task_status_layout;
      StatusLayout taskStatusLayout = rootView.findViewById(id);
      if (taskStatusLayout == null) {
        missingId = "taskStatusLayout";
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      TaskMainFragmentBinding taskMainFragmentBinding =  new TaskMainFragmentBinding((LinearLayout) rootView, recyclerView, smtRefreshLayout,
          taskStatusLayout);
      MethodTracer.end(901326448, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding;");
      return taskMainFragmentBinding;
    }
    // For example, a layout without smt_refresh_layout gives a message ending in smtRefreshLayout.
    // The trace is ended before the throw so that begin and end stay paired.
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    MethodTracer.end(901326448, "com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding;");
    throw e;
  }
}
