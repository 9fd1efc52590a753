/*
 * Builds a scroll node backed by a PLDScrollView, which scrolls horizontally or vertically
 * according to the ScrollViewModel. It reports scrolling to script through dispatchActionByNative.
 * createView hands off to addChild, which checks the model and installs a listener that sends
 * onScroll with offsets and also sends onScrollEnd. paint then applies scroll-bar visibility and
 * scroll position from the model to the view built there.
 */
package com.wellaria.paladin.sdk.ui.node.scroller;

import android.view.View;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.ScrollViewModel;
import com.wellaria.paladin.sdk.ui.node.GroupNode;
import com.wellaria.paladin.sdk.utils.PaladinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrollerNode extends GroupNode {

  public ScrollerNode(PLDHost host, BaseModel2 model) {
    super(host, model);
  }

  @Override
  protected View createView(BaseModel2 model) throws IllegalArgumentException {
    return addChild(model);
  }

  /**
   * Logs and throws for any model that is not a ScrollViewModel, so view creation fails before a
   * scroll view exists.
   */
  protected PLDScrollView addChild(BaseModel2 model)
      throws IllegalArgumentException {
    if (!(model instanceof ScrollViewModel)) {
      PaladinLog.errorWithTag("ScrollerNode",
          "model is not instance of ScrollViewModel");
      throw new IllegalArgumentException(
          "model is not instance of ScrollViewModel");
    }

    PaladinLog.debugWithTag("ScrollerNode",
        "ScrollerNode build & create NestedScrollView");

    PLDScrollView scrollView = new PLDScrollView(getHost().getContext(),
        ((ScrollViewModel)model).isHorizontal());

    // Unlike the list node, these events are sent without checking the model's actions list.
    // onScrollStart and onScrollIdle send nothing.
    scrollView.setOnScrollListener(new ScrollListener() {
      @Override
      public void onScrolled(View view,
          int dx,
          int dy,
          int dxConsumed,
          int dyConsumed)
      {
        JSONObject object = new JSONObject();
        try {
          object.put("id", getName());
          object.put("action", "onScroll");
          // The x and y values are dx and dy; dxConsumed and dyConsumed are not sent. Example
          // payload: {"id": <node name>, "action": "onScroll", "param": {"x": 0, "y": 12}}.
          object.put("param", new JSONObject().put("x", dx).put("y", dy));
        } catch (JSONException e) {
          // A failed put is only printed, and the partly filled object is still dispatched below.
          e.printStackTrace();
        }
        getHost().invokeJsMethod("dispatchActionByNative", object);
      }

      @Override
      public void onScrollStart() {

      }

      @Override
      public void onScrollIdle() {

      }

      @Override
      public void onScrollEnd() {
        JSONObject object = new JSONObject();
        try {
          object.put("id", getName());
          object.put("action", "onScrollEnd");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        getHost().invokeJsMethod("dispatchActionByNative", object);
      }
    });

    return scrollView;
  }

  @Override
  public void paint(BaseModel2 model) {
    super.paint(model);
    // super.paint has already run when a wrong model type makes this return early.
    if (!(model instanceof ScrollViewModel)) {
      PaladinLog.errorWithTag("ScrollerNode",
          "model is not instance of ScrollViewModel");
      return;
    }

    PLDScrollView scrollView = (PLDScrollView)getView();
    // Posting puts the scroll-bar change on the view's message queue, so it runs after this paint
    // returns. The scrollTo below runs immediately.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        scrollView.setScrollBarEnabled(
            ((ScrollViewModel)model).isShowScrollIndicator());
      }
    });

    scrollView.scrollTo((ScrollViewModel)model);
  }

  @Override
  protected boolean shouldBindEvents() {
    return true;
  }

}
