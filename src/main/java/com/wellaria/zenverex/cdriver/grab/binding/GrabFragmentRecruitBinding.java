/*
 * Binds grab_fragment_recruit, whose root is a StatusLayout and whose only required view is the
 * one with id status_layout. inflate creates the tree and calls bind. bind either returns an
 * instance or throws a NullPointerException naming statusLayout. getRoot returns the root.
 * inflate, bind and getRoot each pair a MethodTraceHelper start and end call around their work.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.StatusLayout;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 布局 grab_fragment_recruit 的 ViewBinding
 */
public final class GrabFragmentRecruitBinding implements ViewBinding {

  /**
   * bind casts the passed view to StatusLayout, so a root of another type throws
   * ClassCastException.
   */
  private final StatusLayout rootView;

  /**
   * Found with findViewById on the root, which also matches the root's own id. This can be the
   * same object as rootView if the root carries status_layout.
   */
  public final StatusLayout statusLayout;

  private GrabFragmentRecruitBinding(StatusLayout rootView,
      StatusLayout statusLayout) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
  }

  public StatusLayout getRootView() {
    return rootView;
  }

  public static GrabFragmentRecruitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MethodTraceHelper.StartMethod(4568367, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.inflate");
      // Inflated unattached; addView below attaches only when asked, and parent must then be
      // non-null.
      View root = inflater.inflate(R.layout.grab_fragment_recruit, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      GrabFragmentRecruitBinding rtvalue = bind(root);
      MethodTraceHelper.EndMethod(4568367, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding;");
      return rtvalue;
  }

  public static GrabFragmentRecruitBinding bind(View rootView) {
    MethodTraceHelper.StartMethod(366615461, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.bind");
      int id;
      String missingId;
      // With a single lookup, a null result skips construction and goes straight to the throw
      // below.
      missingView: {
          id = R.id.status_layout;
          StatusLayout statusLayout = rootView.findViewById(id);
          if (statusLayout == null) {
              missingId = "statusLayout";
              break missingView;
          }

        GrabFragmentRecruitBinding rtvalue = new GrabFragmentRecruitBinding((StatusLayout) rootView,
                statusLayout);
        MethodTraceHelper.EndMethod(366615461, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding;");
          return rtvalue;
      }
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // The trace is ended before the exception leaves, keeping start and end calls paired.
      MethodTraceHelper.EndMethod(366615461, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding;");
      throw exception;
  }

    @Override
    public View getRoot() {
        // Delegates to getRootView, returning the StatusLayout typed as View.
        MethodTraceHelper.StartMethod(1665680, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.getRoot");
        StatusLayout rtvalue = getRootView();
        MethodTraceHelper.EndMethod(1665680, "com.wellaria.zenverex.cdriver.grab.databinding.GrabFragmentRecruitBinding.getRoot ()Landroid.view.View;");
        return rtvalue;
    }
}
