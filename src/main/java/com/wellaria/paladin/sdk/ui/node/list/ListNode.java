/*
 * Builds a list as a SmartRefreshLayout that wraps a vertical RecyclerView, adding a
 * pull-to-refresh header and a load-more footer only when the ListModel describes them. createView
 * hands off to addChild, which builds the layout and stores the RecyclerView in a field. paint
 * depends on that field and on the layout being this node's view. Each paint closes any pending
 * refresh or load-more, flattens the model's rows into one list, and gives it to a ListAdapter2
 * that is created once and updated after that. Pull-down and load-more gestures call the script
 * method dispatchActionByNative, but only when the model lists that action.
 */
package com.wellaria.paladin.sdk.ui.node.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.jsruntime.R;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wellaria.paladin.sdk.ui.model.list.ListItemModel;
import com.wellaria.paladin.sdk.ui.model.list.ListModel;
import com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel;
import com.wellaria.paladin.sdk.ui.node.GroupNode;
import com.wellaria.paladin.sdk.ui.widget.PLDPullRefreshViewWithFrameAnimation;
import com.wellaria.paladin.sdk.utils.ArrayUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListNode extends GroupNode {

  /**
   * Null until the first paint creates it, then reused on every later paint.
   */
  private ListAdapter2 adapter;

  /**
   * Assigned only in addChild, so paint throws a NullPointerException if it runs before the view
   * is built.
   */
  private RecyclerView recyclerView;

  public ListNode(PLDHost host, BaseModel2 model) {
    super(host, model);
  }

  private Context getContext() {
    return getHost().getContext();
  }

  @Override
  protected View createView(BaseModel2 model) throws IllegalArgumentException {
    return addChild(model);
  }

  /**
   * Rejects any model that is not a ListModel before building anything, so a wrong model fails
   * view creation and no layout is created.
   */
  protected SmartRefreshLayout addChild(BaseModel2 model)
      throws IllegalArgumentException {
    if (!(model instanceof ListModel)) {
      throw new IllegalArgumentException(
          "model's type is not SmartRefreshLayout");
    }

    ListModel listModel = (ListModel)model;

    SmartRefreshLayout smartRefreshLayout = new SmartRefreshLayout(
        getContext());
    smartRefreshLayout.setPrimaryColorsId(android.R.color.white);
    // pull to refresh
    if (listModel.getRefreshView() != null) {
      PullRefreshModel refreshModel = listModel.getRefreshView();
      RefreshHeader refreshView;
      // Style "2" picks the frame-animation header built from the model's image lists. Any other
      // style, null included, falls through to ClassicsHeader with the model's texts.
      if (TextUtils.equals(refreshModel.getStyle(), "2")) {
        refreshView = new PLDPullRefreshViewWithFrameAnimation(getContext(),
                refreshModel.getPullingImages(),
                refreshModel.getWillRefreshImages(),
                refreshModel.getWillRefreshAnimationDuration(),
                refreshModel.getRefreshingImages(),
                refreshModel.getRefreshingAnimationDuration());
      } else {
        // These are static fields that every ClassicsHeader shares, so these texts also apply to
        // headers built later by other list nodes. They are assigned before the header below is
        // constructed.
        ClassicsHeader.REFRESH_HEADER_PULLING = refreshModel.getPullingText();
        ClassicsHeader.REFRESH_HEADER_REFRESHING = refreshModel.getRefreshingText();
        ClassicsHeader.REFRESH_HEADER_RELEASE = refreshModel.getWillRefreshText();
        refreshView = new ClassicsHeader(getContext());

        ClassicsHeader header = (ClassicsHeader)refreshView;
        header.setPrimaryColor(Color.TRANSPARENT);
        header.setProgressResource(R.drawable.paladin_ic_progress_circle);
        // arrow img
        header.setArrowResource(R.drawable.paladin_vector_list_node_arrow);
        header.setEnableLastTime(false);
      }

      // When actions lacks "onPullDown", nothing is sent. The refresh spinner then stays until the
      // next paint calls finishRefresh.
      smartRefreshLayout.setOnRefreshListener((OnRefreshListener)(refreshLayout)->{
        if (listModel.getActions() != null && listModel.getActions().contains("onPullDown")) {
          JSONObject object = new JSONObject();
          try {
            object.put("id", getName());
            object.put("action", "onPullDown");
          } catch (JSONException e) {
            PaladinDevMonitor.INSTANCE.onException(e);
          }

          // The payload looks like {"id": <node name>, "action": "onPullDown"}. It is still sent
          // if a put failed and was only reported to the monitor.
          getHost().invokeJsMethod("dispatchActionByNative", object);
        }
      });

      smartRefreshLayout.setEnableRefresh(true);
      smartRefreshLayout.setRefreshHeader(refreshView);
    } else {
      smartRefreshLayout.setEnableRefresh(false);
    }

    // drag to load more
    if (listModel.getLoadingView() != null) {
      // These are static fields shared across all ClassicsFooter instances, like the header texts
      // above.
      ClassicsFooter.REFRESH_FOOTER_LOADING = listModel.getLoadingView().getRefreshingText();
      ClassicsFooter.REFRESH_FOOTER_NOTHING = listModel.getLoadingView().getNoMoreDataText();
      ClassicsFooter footer = new ClassicsFooter(getContext());
      footer.setPrimaryColor(Color.TRANSPARENT);
      // set footer color
      footer.setPrimaryColorId(android.R.color.white);
      // The text color must be a string that Color.parseColor accepts, such as "#FF333333".
      // Otherwise parseColor throws and addChild fails.
      footer.setAccentColor(Color.parseColor(
          listModel.getLoadingView().getTextColor()));
      // loading img
      footer.setProgressResource(R.drawable.paladin_ic_progress_circle);

      smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener)(refreshLayout)->{
        if (listModel.getActions() != null && listModel.getActions().contains("onLoadMore")) {
          JSONObject object = new JSONObject();
          try {
            object.put("id", getName());
            object.put("action", "onLoadMore");
          } catch (JSONException e) {
            PaladinDevMonitor.INSTANCE.onException(e);
          }

          getHost().invokeJsMethod("dispatchActionByNative", object);
        }
      });

      smartRefreshLayout.setEnableLoadMore(true);
      smartRefreshLayout.setRefreshFooter((RefreshFooter)footer);
    } else {
      smartRefreshLayout.setEnableLoadMore(false);
    }

    // Inflated with no parent and not attached. setRefreshContent below places it inside the
    // refresh layout.
    recyclerView = (RecyclerView)LayoutInflater.from(
        getContext()).inflate(R.layout.paladin_recycler_view,
        null,
        false);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView,
          int newState)
      {
      }

      @Override
      public void onScrolled(RecyclerView recyclerView,
          int dx,
          int dy)
      {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    // the recycler view intercepts touches the gesture detector consumes
    GestureDetector gestureDetector = new GestureDetector(getContext(),
        new GestureDetector.SimpleOnGestureListener() {
      @Override
      public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
      }
    });
    recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv,
          MotionEvent e)
      {

        return gestureDetector.onTouchEvent(e);
      }
    });

    // Nested scrolling lets the refresh layout coordinate its pull gestures with the
    // RecyclerView's own scrolling.
    smartRefreshLayout.setEnableNestedScroll(true);
    smartRefreshLayout.setRefreshContent(recyclerView);

    return smartRefreshLayout;
  }

  @Override
  public void paint(BaseModel2 model) {
    super.paint(model);
    if (!(model instanceof ListModel)) {
      PaladinLog.errorWithTag("ListNode",
          "model is not instance of ListModel");
      return;
    }

    ListModel listModel = (ListModel)model;

    ((SmartRefreshLayout)getView()).finishRefresh();

    // With no loading view, or with no more data, the footer shows its no-more-data state and
    // load-more is switched off. Otherwise finishLoadMore(0) ends loading with no delay, the
    // no-more-data flag is cleared, and load-more is re-enabled for the next page.
    if (listModel.getLoadingView() == null ||
        listModel.getLoadingView().isNoMoreData())
    {
      ((SmartRefreshLayout)getView()).finishLoadMoreWithNoMoreData();
      ((SmartRefreshLayout)getView()).setEnableLoadMore(false);
    } else {
      ((SmartRefreshLayout)getView()).finishLoadMore(0);
      ((SmartRefreshLayout)getView()).setNoMoreData(false);
      ((SmartRefreshLayout)getView()).setEnableLoadMore(true);
    }

    recyclerView.setVerticalScrollBarEnabled(
        listModel.isShowScrollIndicator());

    // Row order is: list header, then each section's header and items, then the list footer, and
    // last the loading view when there is no more data.
    List<GroupModel> dataSource = new ArrayList<>();

    if (listModel.getListHeaderView() != null) {
      dataSource.add(listModel.getListHeaderView());
    }

    // each section's items follow its section header, while headers remain
    if (!ArrayUtils.isEmpty(listModel.getItems())) {
      // i walks the item groups and j walks the section headers separately, so each group uses at
      // most one header. For example, 3 groups and 2 headers give H0, items0, H1, items1, items2.
      for (int i = 0, j = 0; i < listModel.getItems().size(); i++) {
        List<ListItemModel> items = listModel.getItems()
            .get(i);

        if (!ArrayUtils.isEmpty(listModel.getSectionHeaders())
            && j < listModel.getSectionHeaders().size())
        {
          dataSource.add(listModel.getSectionHeaders().get(j++));
        }

        // A null item group makes addAll throw a NullPointerException.
        dataSource.addAll(items);
      }
    }

    if (listModel.getListFooterView() != null) {
      dataSource.add(listModel.getListFooterView());
    }

    if (listModel.getLoadingView() != null
        && listModel.getLoadingView().isNoMoreData())
    {
      // The loading view becomes the final row only when no more data remains. In that case
      // load-more was disabled above.
      dataSource.add(listModel.getLoadingView());
    }

    // The first paint creates and attaches the adapter. Later paints only swap its data source, so
    // the RecyclerView keeps the same adapter instance.
    if (adapter == null) {
      adapter = new ListAdapter2(this, dataSource);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.setDataSource(dataSource);
    }
  }

  @Override
  protected boolean shouldBindEvents() {
    return true;
  }
}
