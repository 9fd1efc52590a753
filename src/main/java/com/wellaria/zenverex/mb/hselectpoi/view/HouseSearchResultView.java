/*
 * Composite search panel that shows, in one area, the address list, an empty or tips panel, or a
 * loading spinner. The owner feeds it lists through setListData with a mode (2 for history, 3 for
 * results), and it switches visibility and hands the rows to a single HouseAddressAdapter. Taps on
 * the two action texts and on rows go to one OnSearchItemListener, and row taps carry the mode
 * held in showType at tap time. The last history list is kept in mHistory so setHistoryShow can
 * switch back to it without reloading. While the list is hidden, touch-downs inside the result
 * area are consumed before they reach children.
 */
package com.wellaria.zenverex.mb.hselectpoi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.map.common.util.KeyBoardUtil;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:房货地址搜索结果页面
 */
public class HouseSearchResultView extends LinearLayout {

    /**
     * Created once in initView and reused; every later list goes through its setList.
     */
    public HouseAddressAdapter mAdapter;
    public LayoutInflater mLayoutInflater = null;
    public View mSearchResultView;
    public LinearLayout loadingLayout;
    public ImageView loadingImg;
    public TextView tvLocation, tvChooseOnMap;//使用当前位置、地图上选点
    public ImageView ivEmptyIcon;
    public TextView tvEmptySearchpoi;
    public RecyclerView rvAddress;
    public LinearLayout llEmptySearchpoi;
    public LinearLayout llSearchResult;
    public OnSearchItemListener mOnSearchItemListener;
    /**
     * Read when a row is tapped, so the listener learns whether the row came from history or from
     * results.
     */
    public int showType = 2;//2:搜索记录 3:搜索结果
    /**
     * Only the adapter's starting list; later lists from setListData are handed to the adapter
     * directly and do not replace this field.
     */
    public List<AddressEntity> mList = new ArrayList<>();
    /**
     * Replaced only by setListData with mode 2, and may become null if null is passed;
     * setHistoryShow treats null as empty.
     */
    public List<AddressEntity> mHistory = new ArrayList<>();

    public HouseSearchResultView(Context context) {
        this(context, null);
    }

    public HouseSearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseSearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this one, so the views and adapter exist before any setter or
        // show method can be called.
        MethodTracer.begin(4852412, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.<init>");
        mLayoutInflater = LayoutInflater.from(context);
        initView();
        MethodTracer.end(4852412, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    /**
     * 初始化布局
     */
    private void initView() {

        MethodTracer.begin(444339974, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.initView");
        // With attachToRoot true the layout becomes children of this LinearLayout, and the
        // returned view is this view itself.
        View contentView = mLayoutInflater.inflate(R.layout.mbsp_h_view_search_result, this, true);
        mSearchResultView = contentView.findViewById(R.id.view_searchresult);
        // Must run before the listeners below are attached, since they dereference tvLocation,
        // tvChooseOnMap and rvAddress.
        findViews(contentView);
        tvLocation.setOnClickListener(v -> {

            MethodTracer.begin(4582979, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.a");
            // The listener is checked at click time, so it may be registered after construction.
            if (mOnSearchItemListener != null) {
                mOnSearchItemListener.onLocationClick();
            }
            MethodTracer.end(4582979, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.a (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvChooseOnMap.setOnClickListener(v -> {

            MethodTracer.begin(4582725, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.b");
            if (mOnSearchItemListener != null) {
                mOnSearchItemListener.onChooseOnMap();
            }
            MethodTracer.end(4582725, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.b (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HouseAddressAdapter(mList);
        rvAddress.setAdapter(mAdapter);
        // The lambda reads showType when the row is tapped, not when the adapter was created, so a
        // later mode switch is reflected.
        mAdapter.setOnItemClickListener(entity -> {

            MethodTracer.begin(4818754, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.a");
            if (mOnSearchItemListener != null) {
                mOnSearchItemListener.onItemClick(showType, entity);
            }
            MethodTracer.end(4818754, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)V");
        });

        MethodTracer.end(444339974, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.initView ()V");
    }

    public void findViews(View rootView) {

        // Each cast assumes the widget type declared in the layout; a different type there throws
        // ClassCastException here.
        MethodTracer.begin(1142449244, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.findViews");
        tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        tvChooseOnMap = (TextView) rootView.findViewById(R.id.tv_choose_on_map);
        loadingImg = (ImageView) rootView.findViewById(R.id.loading_img);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        ivEmptyIcon = (ImageView) rootView.findViewById(R.id.iv_empty_icon);
        tvEmptySearchpoi = (TextView) rootView.findViewById(R.id.tv_empty_searchpoi);
        llEmptySearchpoi = (LinearLayout) rootView.findViewById(R.id.ll_empty_searchpoi);
        rvAddress = (RecyclerView) rootView.findViewById(R.id.rv_address);
        llSearchResult = (LinearLayout) rootView.findViewById(R.id.ll_search_result);
        mSearchResultView = rootView.findViewById(R.id.view_searchresult);
        MethodTracer.end(1142449244, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.findViews (Landroid.view.View;)V");
    }

    /**
     * 根据类型变更数据显示
     */
    public void setListData(int operationType, List<AddressEntity> list) {

        // Sets the mode first so that row taps afterwards report the new mode, even when the list
        // turns out to be empty.
        MethodTracer.begin(4817242, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.setListData");
        showType = operationType;
        // Only history lists are remembered; result lists are not kept, so setHistoryShow can
        // restore history but nothing restores results.
        if (operationType == 2) {
            mHistory = list;
        }
        // Example: mode 3 with an empty list shows the no-results panel, while mode 2 with null
        // shows the tips panel. In both cases the adapter keeps its old rows, hidden by
        // showTipsView or showEmptyView.
        if (list == null || list.size() == 0) {
            if (operationType == 3) {
                //搜索空视图
                showEmptyView();
            } else {
                //提示视图
                showTipsView();
            }
        } else {
            // The loading layout is left alone here; dismissSearchAnimation hides it separately.
            llEmptySearchpoi.setVisibility(View.GONE);
            rvAddress.setVisibility(View.VISIBLE);
            mAdapter.setList(operationType, list);
        }
        MethodTracer.end(4817242, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.setListData (ILjava.util.List;)V");
    }

    /**
     * 展示搜索record empty view
     */
    public void showTipsView() {

        MethodTracer.begin(4802584, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.showTipsView");
        // Used for an empty history: shows the empty-location text with the default address icon
        // and hides the list.
        llEmptySearchpoi.setVisibility(View.VISIBLE);
        tvEmptySearchpoi.setText(getContext().getString(R.string.text_empty_location));
        ivEmptyIcon.setImageResource(R.drawable.mbsp_h_ic_default_address);
        rvAddress.setVisibility(View.GONE);
        MethodTracer.end(4802584, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.showTipsView ()V");
    }

    /**
     * 展示搜索 empty view
     */
    public void showEmptyView() {

        MethodTracer.begin(4565007, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.showEmptyView");
        // Used for an empty result: shows the no-results text with the blank-path icon and hides
        // the list.
        llEmptySearchpoi.setVisibility(View.VISIBLE);
        tvEmptySearchpoi.setText(getContext().getString(R.string.text_empty_searchpoi));
        ivEmptyIcon.setImageResource(R.drawable.mbsp_h_ic_blank_path);
        rvAddress.setVisibility(View.GONE);
        MethodTracer.end(4565007, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.showEmptyView ()V");
    }

    public void showSearchAnimation() {

        MethodTracer.begin(4496522, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.showSearchAnimation");
        // Hides both the list and the empty panel so that only the spinner shows; the linear
        // interpolator keeps the rotation at a constant speed.
        loadingLayout.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rorate_loading);
        LinearInterpolator lin =  new LinearInterpolator();
        rotate.setInterpolator(lin);
        loadingImg.startAnimation(rotate);
        rvAddress.setVisibility(View.GONE);
        llEmptySearchpoi.setVisibility(View.GONE);
        MethodTracer.end(4496522, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.showSearchAnimation ()V");
    }

    public void dismissSearchAnimation() {

        MethodTracer.begin(4593058, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.dismissSearchAnimation");
        // Only hides the spinner and stops its animation; the list or empty panel comes back only
        // through a later setListData or setHistoryShow.
        loadingLayout.setVisibility(View.GONE);
        loadingImg.clearAnimation();
        MethodTracer.end(4593058, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.dismissSearchAnimation ()V");
    }

    public void setOnSearchItemListener(OnSearchItemListener onSearchItemListener) {
        mOnSearchItemListener = onSearchItemListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        MethodTracer.begin(4757764, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.dispatchTouchEvent");
        // Only ACTION_DOWN is checked. Returning true claims the gesture for this view before any
        // child sees it, which happens when KeyBoardUtil.isViewTouchEvent reports true for
        // mSearchResultView while rvAddress is GONE.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyBoardUtil.isViewTouchEvent(ev, mSearchResultView)) {
                //列表隐藏时拦截按下事件
                if (rvAddress != null && rvAddress.getVisibility() == GONE) {
                    MethodTracer.end(4757764, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
                    return true;
                }
            }
        }
        // All other events, and down events that are not blocked, go through normal dispatch.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        MethodTracer.end(4757764, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
        return dispatchTouchEvent;
    }

    /**
     * 切换显示为搜索记录类型
     */
    public void setHistoryShow() {

        MethodTracer.begin(4801536, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.setHistoryShow");
        // Shows the stored history without new data and sets the mode back to 2, so row taps
        // report history again.
        showType = 2;
        if (mHistory == null || mHistory.isEmpty()) {
            showTipsView();
        } else {
            llEmptySearchpoi.setVisibility(View.GONE);
            rvAddress.setVisibility(View.VISIBLE);
            // Passing mHistory makes the adapter hold this same list object, and the adapter
            // redraws right away.
            mAdapter.setList(showType, mHistory);
        }
        MethodTracer.end(4801536, "com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView.setHistoryShow ()V");
    }

    /**
     * The owner implements these callbacks; onItemClick receives the mode held at tap time
     * together with the tapped entity.
     */
    public interface OnSearchItemListener {
        void onLocationClick();

        void onChooseOnMap();

        void onItemClick(int type, AddressEntity entity);

        void hideSoftInput();
    }
}
