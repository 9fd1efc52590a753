/*
 * Custom LinearLayout that hosts three address lists keyed by an int type: 1 for common addresses,
 * 2 for history and 3 for search results, each backed by a ViewHolder stored in map. The
 * constructor inflates the main layout, builds the three holders (type 3 reuses the
 * view_searchresult child, the others inflate a shared history layout) and puts only the type 2
 * page into the ViewPager. Callers then attach adapters with the set*Adapter methods, switch
 * between normal and search mode, and push data through setListResult, which picks between the
 * list, an empty text and the add or select address prompts. All clicks, long clicks and scroll
 * state changes go to one OnSearchItemListener, and showType records which page counts as current.
 */
package com.wellaria.zenverex.mb.uselectpoi.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.wellaria.zenverex.businesss.order.ViewListPagerAdapter;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultView extends LinearLayout{

    public static final String TAG = "SearchResultView";
    public ViewPager mViewPager;
    public ConstraintLayout mToAddressLayout;
    public TextView mToMapTV;
    public TextView mToCommonTV;

    public View mSearchResultView;
    /**
     * Current page type, 1, 2 or 3; the constructor leaves it at 2, and clearAnimation uses it to
     * choose which loader to stop.
     */
    public int showType = 1;
    public OnSearchItemListener mOnSearchItemListener;
    public LayoutInflater mLayoutInflater;
    public SearchPageModel model = new SearchPageModel();
    /**
     * Holders keyed by page type; only keys 1, 2 and 3 are ever put, so any other type passed to
     * the lookups below yields null and the next field access throws.
     */
    public SparseArray<ViewHolder> map = new SparseArray<>();

    //是否展示新增地址入口
    public boolean mAddressReport;

    //地址名称优化实验
    public boolean mAddressOptimization;

    /**
     * The two flags matter only in setListResult's type 3 empty-result branch, where at least one
     * must be true for the add or select prompts to appear.
     */
    public void setAbSwitch(boolean addressReport, boolean addressOptimization) {
        this.mAddressReport = addressReport;
        this.mAddressOptimization = addressOptimization;
    }

    //最近一次搜索poi结果
    public PoiSearchResult mLastPoiSearchResult;
    /**
     * Only the value 0 allows the add or select address prompt on an empty search.
     */
    public int mFromPage;
    public SparseArray<ViewHolder> getMap() {
        return map;
    }

    public void setFromPage(int fromPage) {
        mFromPage = fromPage;
    }

    /**
     * Caches the child views of one page; the inflated layout, and for type 3 the
     * view_searchresult child, must contain each of these ids or the setters in initView(int) fail
     * on null.
     */
    public static class ViewHolder{
        public View view;
        public LinearLayout header;
        public TextView tvHeader;
        public TextView tvTip;
        public ImageView emptyIcon;
        public LinearLayout llEmptySearchPoi;
        public TextView tvEmptySearchPoi;
        public LinearLayout loading_layout;
        public ImageView loading_img;
        public ListView lvAddress;
        public TextView tvToMapAddress;
        public TextView tvToAddAddress;
        public LinearLayout llSearchPoiEmptyLayout;
        public ImageView ivSearchPoiEmptyIcon;
        public TextView tvSearchPoiEmptyText;

        public ViewHolder(View view){
            this.view = view;
            header = view.findViewById(R.id.ll_header);
            tvHeader = view.findViewById(R.id.tv_header);
            tvTip = view.findViewById(R.id.tv_tip);
            emptyIcon = view.findViewById(R.id.iv_empty_icon);
            llEmptySearchPoi = view.findViewById(R.id.ll_empty_searchpoi);
            tvEmptySearchPoi = view.findViewById(R.id.tv_empty_searchpoi);
            loading_layout = view.findViewById(R.id.loading_layout);
            loading_img = view.findViewById(R.id.loading_img);
            lvAddress = view.findViewById(R.id.rv_address);
            tvToMapAddress = view.findViewById(R.id.tv_to_map_address);
            tvToAddAddress = view.findViewById(R.id.tv_to_add_address);
            llSearchPoiEmptyLayout = view.findViewById(R.id.ll_search_poi_empty);
            ivSearchPoiEmptyIcon = view.findViewById(R.id.iv_search_poi_empty);
            tvSearchPoiEmptyText= view.findViewById(R.id.tv_search_poi_empty);
        }
    }

    public SearchResultView(Context context) {
        this(context, null);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the whole view tree at once, so the listener is still null during construction and
     * every callback checks it before use.
     */
    public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void goCommon(){
        if(mOnSearchItemListener != null){
            mOnSearchItemListener.onHeaderClick(1);
        }
    }

    private void goMap() {
        if (mOnSearchItemListener != null) {
            mOnSearchItemListener.onHeaderClick(3);
        }
    }

    /**
     * Holders are built for types 2, 1 and 3, but only the type 2 history page goes into the
     * returned list, so the pager holds a single page at index 0 and the other two holders live
     * only in map.
     */
    private ArrayList<View> initPageView(){
        ArrayList<View> views = new ArrayList<>();
        initView(2);
        initView(1);
        initView(3);
        views.add(map.get(2).view);
        return views;

    }

    private void initView() {
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.mbsp_u_view_search_result, this, true);

        mToAddressLayout = mainView.findViewById(R.id.to_address_layout);
        mToMapTV = mainView.findViewById(R.id.to_map_address);
        mToCommonTV = mainView.findViewById(R.id.to_common_address);
        mViewPager = mainView.findViewById(R.id.main_viewpager);

        // This must be found before initPageView runs, because initView(3) reuses it as the search
        // page instead of inflating a new view.
        mSearchResultView = mainView.findViewById(R.id.view_searchresult);

        ArrayList<View> views = initPageView();
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        mViewPager.setAdapter(adapter);

        // Tapping the map entry first marks showType 3, then reports onTitleClick(0) and
        // onHeaderClick(3), in that order.
        mToMapTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showType = 3;
                if(mOnSearchItemListener != null){
                    mOnSearchItemListener.onTitleClick(0);
                }
                goMap();
            }
        });

        // Tapping the common entry marks showType 1, then reports onTitleClick(1) followed by
        // onHeaderClick(1).
        mToCommonTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showType = 1;
                if(mOnSearchItemListener != null){
                    mOnSearchItemListener.onTitleClick(1);
                }
                goCommon();
            }
        });

        // The pager starts on its only page, the history list, which is why showType becomes 2.
        mViewPager.setCurrentItem(0);
        showType = 2;

    }

    /**
     * Sends a button_click_event whose source is fixed to the common address module, with the
     * given event as button_type.
     */
    public void clickReport(String event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("button_source", "常用地址模块");
        params.put("button_type", event);
        StatReporter.report("button_click_event", params);
    }

    /**
     * Reports one exposure of the add-place icon on the search page, tagged with the user id from
     * ApiUtils; setListResult calls it each time the add address link is shown.
     */
    public static void searchPageAddPoiExpo(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", ApiUtils.getFid(context));
        params.put("page_id", "searchpage");
        params.put("page_name", "检索页");
        params.put("page_type", "全页");
        params.put("acy_type", "曝光");
        params.put("module_type", "icon");
        params.put("module_name", "新增地点");
        StatReporter.report("searchpage_addpoi_expo", params);
    }

    /**
     * Creates the holder for one page type and registers it in map, replacing any earlier holder
     * of that type; type 3 reuses mSearchResultView and every other type inflates a detached
     * history layout.
     */
    public void initView(final int type) {
        View view;
        if (type == 3) {
            view = mSearchResultView;
        } else {
            view = mLayoutInflater.inflate(R.layout.mbsp_address_history, null, false);
        }
        final ViewHolder holder = new ViewHolder(view);
        // Header text, header icon and empty text differ per type; a type other than 1, 2 or 3
        // keeps the layout defaults.
        if (type == 2) {
            holder.tvHeader.setText("在地图上选址");
            holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mbsp_ic_map_location_light, 0, 0, 0);
            holder.tvEmptySearchPoi.setText("暂无历史地址");
        } else if (type == 1) {
            holder.tvHeader.setText("添加常用地址");
            holder.tvEmptySearchPoi.setText("暂无常用地址");
            holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mbsp_u_ic_address_add, 0, 0, 0);
        } else if (type == 3) {
            holder.tvHeader.setText("在地图上选址");
            holder.tvEmptySearchPoi.setText("搜索无结果，换个词试试吧");
            holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mbsp_ic_map_location_light, 0, 0, 0);
        }
        // Each listener captures type, so the callback tells the listener which list was touched;
        // the item click also goes to the Sensors Data auto-track helper.
        holder.lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onItemClick(parent, type, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Returning true consumes the long press, even when no listener is set.
        holder.lvAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onItemLongClickListener(parent, view, type, position);
                }
                return true;
            }
        });
        holder.tvToMapAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onClickSelectAddress();
                }

            }
        });
        holder.tvToAddAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onClickAddNewAddress();
                }

            }
        });
        holder.header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onHeaderClick(type);
                }

            }
        });
        // Both the empty block and its text only ask the listener to hide the soft keyboard.
        holder.llEmptySearchPoi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.hideSoftInput();
                }
            }
        });
        holder.tvEmptySearchPoi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.hideSoftInput();
                }

            }
        });
        holder.lvAddress.setEmptyView(View.inflate(this.getContext(), R.layout.mbsp_layout_network_error, null));
        // Only scroll state changes are forwarded; the per-frame onScroll calls are ignored.
        holder.lvAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnSearchItemListener != null){
                    mOnSearchItemListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        map.put(type, holder);
    }
    /**
     * The two visibility calls on mSearchResultView leave it GONE, so getCurrentType falls back to
     * showType, here 2.
     */
    public void showNormalMode() {
        showType = 2;
        mSearchResultView.setVisibility(View.VISIBLE);
        mSearchResultView.setVisibility(View.GONE);
        mToAddressLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the entry bar and the pager and shows the search page; getCurrentType then returns 3
     * from its visibility check.
     */
    public void showSearchMode() {
        showType = 3;

        mToAddressLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.VISIBLE);

    }


    /**
     * 获取当前展示的页面 3-搜索结果
     */
    public int getCurrentType() {
        // Visibility of the search page takes priority over showType, so after showSearchMode this
        // returns 3 even if a title click has since changed showType.
        if (mSearchResultView.getVisibility() == View.VISIBLE) {
            return 3;
        }
        return showType;
    }

    /**
     * Each setter needs the matching holder in map, which the constructor has already built, so
     * they can be called any time after construction.
     */
    public void setHistoryAddressAdapter(BaseAdapter adapter) {
        map.get(2).lvAddress.setAdapter(adapter);
    }

    public void setSearchAddressAdapter(BaseAdapter adapter) {
        map.get(3).lvAddress.setAdapter(adapter);
    }

    public void setCommonAddressAdapter(BaseAdapter adapter) {
        map.get(1).lvAddress.setAdapter(adapter);
    }

    public void setLastPoiSearchResult(PoiSearchResult lastSearchParams) {
        mLastPoiSearchResult = lastSearchParams;
    }


    /**
     * Chooses one of four states for the page of the given type, tested in order: an empty
     * non-search list, an empty search with the add or select prompt, the no-result text for
     * search, or the filled list.
     */
    public void setListResult(int type, boolean isDefaultAddress, List<SearchItem> items) {

        ViewHolder holder = map.get(type);
        // Empty history shows the empty block and the tip, empty common addresses show the
        // no_common_address text and hide the tip, and both hide the list and the prompt layout.
        if ((type != 3) && (items == null || items.size() == 0)) {
            if (type == 2) {
                holder.llEmptySearchPoi.setVisibility(VISIBLE);
                holder.tvTip.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                holder.llEmptySearchPoi.setVisibility(VISIBLE);
                holder.tvEmptySearchPoi.setVisibility(View.VISIBLE);
                holder.tvEmptySearchPoi.setText(getResources().getString(R.string.no_common_address));
                holder.tvTip.setVisibility(View.GONE);
            }
            holder.lvAddress.setVisibility(View.GONE);
            holder.llSearchPoiEmptyLayout.setVisibility(View.GONE);
        } else if(mLastPoiSearchResult != null && (mAddressReport || mAddressOptimization) && DeviceUtils.isNetAvailable() && type == 3 && (items == null || items.size() == 0) && mFromPage == 0) {
            holder.lvAddress.setVisibility(View.GONE);
            holder.llSearchPoiEmptyLayout.setVisibility(View.VISIBLE);
            mToAddressLayout.setVisibility(View.VISIBLE);
            holder.tvToMapAddress.setVisibility(mAddressOptimization ? View.VISIBLE : View.GONE);
            holder.tvToAddAddress.setVisibility(mAddressReport ? View.VISIBLE : View.GONE);
            if (mAddressReport) {
                searchPageAddPoiExpo(getContext());
            }
        } else if((mLastPoiSearchResult == null && type == 3) || (mLastPoiSearchResult != null && type == 3 && (items == null || items.size() ==0))) {
            //检索无结果
            holder.llEmptySearchPoi.setVisibility(VISIBLE);
            holder.tvEmptySearchPoi.setVisibility(View.VISIBLE);
            holder.tvEmptySearchPoi.setText(getResources().getString(R.string.no_search_result));
            holder.lvAddress.setVisibility(View.GONE);
            holder.llSearchPoiEmptyLayout.setVisibility(View.GONE);
            holder.tvTip.setVisibility(View.GONE);
        }else {
            // Shows the list, hides every empty state and hands the items to the list's adapter.
            holder.llSearchPoiEmptyLayout.setVisibility(View.GONE);
            holder.lvAddress.setVisibility(View.VISIBLE);
            holder.llEmptySearchPoi.setVisibility(GONE);
            holder.tvEmptySearchPoi.setVisibility(View.GONE);
            holder.tvTip.setVisibility(View.GONE);
            ListAdapter adaper = holder.lvAddress.getAdapter();
            if (adaper instanceof PoiSearchAdapter) {
                PoiSearchAdapter myAdapter = (PoiSearchAdapter) adaper;
                myAdapter.setItems(items);
                myAdapter.notifyDataSetChanged();
            } else if (adaper instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adaper;
                PoiSearchAdapter myAdapter = (PoiSearchAdapter) headerViewListAdapter.getWrappedAdapter();
                myAdapter.setItems(items);
                myAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Used when the search key is cleared: the search page shows only its tip and hides both the
     * empty block and the list.
     */
    public void emptySearchKey() {
        ViewHolder holder = map.get(3);
        holder.tvTip.setVisibility(View.VISIBLE);
        holder.llEmptySearchPoi.setVisibility(GONE);
        holder.lvAddress.setVisibility(View.GONE);
    }

    public void setOnSearchItemListener(OnSearchItemListener onSearchItemListener) {
        mOnSearchItemListener = onSearchItemListener;
    }

    /**
     * Refreshes the items without changing any visibility, unlike setListResult; only an adapter
     * set directly as a PoiSearchAdapter is updated, not one wrapped with headers.
     */
    public void notifyData(int type, boolean isDefaultAddress, List<SearchItem> items) {
        ViewHolder holder = map.get(type);
        ListAdapter adaper = holder.lvAddress.getAdapter();
        if (adaper instanceof PoiSearchAdapter) {
            PoiSearchAdapter myAdapter = (PoiSearchAdapter) adaper;
            myAdapter.setItems(items);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the loader of the page named by showType, which need not be the type passed to
     * showSearchAnimation, so showType must still name that page; for example, after
     * showSearchAnimation(3) while showType is 2, the search loader keeps spinning.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        ViewHolder holder = map.get(showType);
        holder.loading_layout.setVisibility(View.GONE);
        holder.loading_img.clearAnimation();
    }

    /**
     * Shows the spinning loader and hides the list and every empty state, so a later setListResult
     * call must restore what should be visible; the linear interpolator keeps the rotation speed
     * constant.
     */
    public void showSearchAnimation(int type) {
        ViewHolder holder = map.get(type);
        holder.loading_layout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rorate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        holder.loading_img.startAnimation(animation);
        holder.lvAddress.setVisibility(View.GONE);
        holder.llEmptySearchPoi.setVisibility(View.GONE);
        holder.tvTip.setVisibility(GONE);
        holder.llSearchPoiEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Receives every user action in this view; the type argument is the page type 1, 2 or 3,
     * except in onTitleClick, which gets 0 for the map entry and 1 for the common entry.
     */
    public interface OnSearchItemListener {
        void onItemClick(AdapterView<?> parent, int type, int position);

        void onItemLongClickListener(AdapterView<?> parent, View view, int type, int position);

        void hideSoftInput();

        void onClickSelectAddress();
        void onClickAddNewAddress();

        void onHeaderClick(int type);

        void onTitleClick(int type);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
