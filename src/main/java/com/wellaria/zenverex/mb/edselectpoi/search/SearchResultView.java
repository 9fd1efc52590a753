/*
 * Builds a search panel with three list holders keyed by type: 1 for common addresses, 2 for
 * history and 3 for search results. Each holder is a ViewHolder stored in map during construction.
 * The constructor puts only the history holder's view into the ViewPager, while the type 3 holder
 * reuses the result area already inside the panel. Callers install adapters per type, switch
 * between normal and search mode, and push lists through setListResult, which picks list, empty
 * text or add-address prompt using the flags from setFromPage, setLastPoiSearchResult and
 * setAbSwitch. Each user action goes to one OnSearchItemListener, and nothing is sent while it is
 * null.
 */
package com.wellaria.zenverex.mb.edselectpoi.search;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultView extends LinearLayout {

    public static final String TAG = "SearchResultView";

    public View mSearchResultView; //搜索页面

    public TextView mToMapTV;//跳转地图选点
    public TextView mToCommonTV;//跳转添加常用地址页面
    public OnSearchItemListener mOnSearchItemListener;
    public ViewPager mViewPager;
    /**
     * Type of the list currently shown: 1 common, 2 history, 3 search. It starts at 1, ends
     * construction at 2, and decides which holder clearAnimation stops.
     */
    public int showType = 1;
    public SearchPageModel model = new SearchPageModel();
    public ConstraintLayout mToAddressLayout;

    /**
     * Holders keyed by type; after the constructor it holds keys 1, 2 and 3, and a lookup with any
     * other key returns null, so every public method taking a type expects one of these three.
     */
    public SparseArray<ViewHolder> map = new SparseArray<>();
    public LayoutInflater mLayoutInflater;

    /**
     * Only the value 0 lets setListResult show the add-address prompt for an empty search.
     */
    public int mFromPage;

    /**
     * Set by setAbSwitch; shows the add-address button in the empty search layout and triggers its
     * exposure report.
     */
    public boolean mAddressReport;
    /**
     * Set by setAbSwitch; shows the select-on-map button in the empty search layout.
     */
    public boolean mAddressOptimization;
    /**
     * Only its nullness is read here: while null, every type 3 result is rendered as no search
     * result.
     */
    public PoiSearchResult mLastPoiSearchResult;

    public SearchResultView(Context context) {
        this(context, null);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for initView(int), which inflates the type 1 and type 2 pages with it.
        mLayoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void goMap() {
        if (mOnSearchItemListener != null) {
            // Sends 3, the same value the type 3 holder's header click sends.
            mOnSearchItemListener.onHeaderClick(3);
        }
    }

    private void goCommon() {
        if (mOnSearchItemListener != null) {
            // Sends 1, the same value the common holder's header click sends.
            mOnSearchItemListener.onHeaderClick(1);
        }
    }


    /**
     * Creates holders in the order 2, 1, 3 and returns a one-element page list with the history
     * view only. It reads mSearchResultView for type 3, so it must run after that field is found.
     */
    private ArrayList<View> initPageView() {
        ArrayList<View> views = new ArrayList<>();
        initView(2);
        initView(1);
        initView(3);

        views.add(map.get(2).view);
        return views;
    }

    private void initView() {
        // With attachToRoot true the inflater returns this layout itself, so the lookups below
        // search the children just added to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mbsp_u_view_search_result, this, true);
        mToAddressLayout = (ConstraintLayout) view.findViewById(R.id.to_address_layout);
        mToMapTV = (TextView) view.findViewById(R.id.to_map_address);
        mToCommonTV = (TextView) view.findViewById(R.id.to_common_address);
        mViewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        // Must be found before initPageView, because initView(3) wraps this exact view in its
        // holder instead of inflating a new one.
        mSearchResultView = view.findViewById(R.id.view_searchresult);
        ArrayList<View> pages = initPageView();
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(pages);
        mViewPager.setAdapter(adapter);
        // The map link sets showType to 3, then reports title 0 and header 3, in that order.
        mToMapTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showType = 3;
                if (mOnSearchItemListener != null)
                    mOnSearchItemListener.onTitleClick(0);
                goMap();
            }
        });
        // The common link sets showType to 1, then reports title 1 and header 1.
        mToCommonTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showType = 1;
                if (mOnSearchItemListener != null)
                    mOnSearchItemListener.onTitleClick(1);
                goCommon();
            }
        });

        // The only page is history, so showType is left at 2; the click handlers above only change
        // it later, on a tap.
        mViewPager.setCurrentItem(0);
        showType = 2;
    }

    /**
     * Builds the holder for one type and registers it in map. Type 3 reuses the panel's result
     * area; types 1 and 2 each get a fresh history layout inflated without a parent. Every
     * listener captures the type, so callbacks tell the listener which list fired. A type other
     * than 1, 2 or 3 gets a fresh layout with no header or empty texts set.
     */
    public void initView(final int type) {
        View inflate = type == 3 ? mSearchResultView :mLayoutInflater.inflate(R.layout.mbsp_address_history, null, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        if (type == 2) {
            // History and search headers share the map icon; only the empty text differs between
            // them.
            viewHolder.tvHeader.setText("在地图上选址");
            viewHolder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mbsp_ic_map_location_light, 0, 0, 0);
            viewHolder.tvEmptySearchPoi.setText("暂无历史地址");
        } else if (type == 1) {
            viewHolder.tvHeader.setText("添加常用地址");
            viewHolder.tvEmptySearchPoi.setText("暂无常用地址");
            viewHolder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mbsp_u_ic_address_add, 0, 0, 0);
        } else if (type == 3) {
            viewHolder.tvHeader.setText("在地图上选址");
            viewHolder.tvEmptySearchPoi.setText("搜索无结果，换个词试试吧");
            viewHolder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mbsp_ic_map_location_light, 0, 0, 0);
        }
        viewHolder.lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSearchItemListener != null) {
                    // Forwards the raw ListView position, which counts header views too when the
                    // list has any.
                    mOnSearchItemListener.onItemClick(parent, type, position);
                }
            }
        });
        viewHolder.lvAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onItemLongClickListener(parent, view, type, position);
                }
                // Returning true consumes the long press even when no listener is set, so no item
                // click follows it.
                return true;
            }
        });
        viewHolder.tvToMapAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onClickSelectAddress();
                }
            }
        });
        viewHolder.tvToAddAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onClickAddNewAddress();
                }
            }
        });
        viewHolder.header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onHeaderClick(type);
                }
            }
        });
        // Both the empty area and its text only ask the listener to hide the soft keyboard.
        viewHolder.llEmptySearchPoi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.hideSoftInput();
                }
            }
        });
        viewHolder.tvEmptySearchPoi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.hideSoftInput();
                }
            }
        });

        viewHolder.lvAddress.setEmptyView(View.inflate(getContext(), R.layout.mbsp_layout_network_error, null));
        viewHolder.lvAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnSearchItemListener != null) {
                    mOnSearchItemListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Registering a type again replaces its earlier holder.
        map.put(type, viewHolder);
    }

    /**
     * 恢复普通状态
     */
    public void showNormalMode() {
        // Back to 2 because the pager shows only the history list.
        showType = 2;
        mSearchResultView.setVisibility(GONE);
        mToAddressLayout.setVisibility(VISIBLE);
        mViewPager.setVisibility(VISIBLE);
    }

    /**
     * 进入到搜索状态
     */
    public void showSearchMode() {
        // Set to 3 so clearAnimation stops the search holder's spinner, not the history one.
        showType = 3;
        mToAddressLayout.setVisibility(GONE);
        mViewPager.setVisibility(GONE);
        mSearchResultView.setVisibility(VISIBLE);
    }

    public void emptySearchKey() {
        // For a blank query: the search holder shows its tip and hides the empty text and list,
        // while the loading and add-address layouts keep their state.
        ViewHolder viewHolder = map.get(3);
        viewHolder.tvTip.setVisibility(VISIBLE);
        viewHolder.llEmptySearchPoi.setVisibility(GONE);
        viewHolder.lvAddress.setVisibility(GONE);
    }

    /**
     * The search area's visibility wins over showType, so this returns 3 while that area is shown,
     * even after a title click changed showType to 1.
     */
    public int getCurrentType() {
        if (mSearchResultView.getVisibility() == VISIBLE)
            return 3;
        else
            return showType;
    }

    /**
     * Chooses one of four renderings. Example: type 3, empty list, a last result set, the report
     * switch on, the network up and fromPage 0 give the add-address layout. The same call with
     * fromPage 1 falls through to the no search result text. With no last result, type 3 shows
     * that text even for a non-empty list.
     */
    public void setListResult(int type, boolean isNetError, List<SearchItem> list) {
        ViewHolder viewHolder = map.get(type);
        // Empty lists for types 1 and 2: type 2 keeps its empty text and shows the tip, while type
        // 1 swaps in the common-address text and hides the tip.
        if (type != 3 && (list == null || list.size() == 0)) {
            if (type == 2) {
                viewHolder.llEmptySearchPoi.setVisibility(VISIBLE);
                viewHolder.tvTip.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                viewHolder.llEmptySearchPoi.setVisibility(VISIBLE);
                viewHolder.tvEmptySearchPoi.setVisibility(View.VISIBLE);
                viewHolder.tvEmptySearchPoi.setText(getResources().getString(R.string.no_common_address));
                viewHolder.tvTip.setVisibility(View.GONE);
            }
            viewHolder.lvAddress.setVisibility(GONE);
            viewHolder.llSearchPoiEmptyLayout.setVisibility(GONE);
        } else if (mLastPoiSearchResult != null && (mAddressReport || mAddressOptimization) && DeviceUtils.isNetAvailable() &&
                type == 3 && (list == null || list.size() == 0) && mFromPage == 0) {
            // Reached only for type 3 with an empty list, a last result, at least one switch on, a
            // network and fromPage 0. Each button follows its own switch, and the outer address
            // layout is made visible too.
            viewHolder.lvAddress.setVisibility(GONE);
            viewHolder.llSearchPoiEmptyLayout.setVisibility(VISIBLE);
            mToAddressLayout.setVisibility(VISIBLE);
            viewHolder.tvToMapAddress.setVisibility(mAddressOptimization ? VISIBLE : GONE);
            viewHolder.tvToAddAddress.setVisibility(mAddressReport ? VISIBLE : GONE);
            if (mAddressReport) {
                // Reports exposure each time this branch renders with the report switch on, so
                // repeated empty searches report repeatedly.
                searchPageAddPoiExpo(getContext());
            }
        } else if ((mLastPoiSearchResult == null && type == 3) || (mLastPoiSearchResult != null && type == 3 && (list == null || list.size() == 0))) {
            // Type 3 with no last result, or with an empty list when the prompt conditions above
            // do not all hold.
            viewHolder.llEmptySearchPoi.setVisibility(VISIBLE);
            viewHolder.tvEmptySearchPoi.setVisibility(View.VISIBLE);
            viewHolder.tvEmptySearchPoi.setText(getResources().getString(R.string.no_search_result));
            viewHolder.lvAddress.setVisibility(GONE);
            viewHolder.llSearchPoiEmptyLayout.setVisibility(GONE);
            viewHolder.tvTip.setVisibility(View.GONE);
        } else {
            // Non-empty list, or any list for type 3 with a last result: shows the list and
            // updates its items in place.
            viewHolder.llSearchPoiEmptyLayout.setVisibility(GONE);
            viewHolder.lvAddress.setVisibility(View.VISIBLE);
            viewHolder.llEmptySearchPoi.setVisibility(GONE);
            viewHolder.tvEmptySearchPoi.setVisibility(View.GONE);
            viewHolder.tvTip.setVisibility(View.GONE);
            ListAdapter adapter = viewHolder.lvAddress.getAdapter();
            if (adapter instanceof PoiSearchAdapter) {
                PoiSearchAdapter addressItemPoiSearchAdapter = (PoiSearchAdapter) adapter;
                addressItemPoiSearchAdapter.setItems(list);
                addressItemPoiSearchAdapter.notifyDataSetChanged();
            } else if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                PoiSearchAdapter addressItemPoiSearchAdapter = (PoiSearchAdapter) headerViewListAdapter.getWrappedAdapter();
                addressItemPoiSearchAdapter.setItems(list);
                addressItemPoiSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnSearchItemListener(OnSearchItemListener onSearchItemListener) {
        this.mOnSearchItemListener = onSearchItemListener;
    }

    /**
     * Refreshes items without touching visibility, and only when the list adapter is a
     * PoiSearchAdapter directly; a header-wrapped adapter is not updated here.
     */
    public void notifyData(int type, boolean isNetError, List<SearchItem> list) {
        ViewHolder viewHolder = map.get(type);
        ListAdapter adapter = viewHolder.lvAddress.getAdapter();
        if (adapter instanceof PoiSearchAdapter) {
            PoiSearchAdapter addressItemPoiSearchAdapter = (PoiSearchAdapter) adapter;
            addressItemPoiSearchAdapter.setItems(list);
            addressItemPoiSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the spinner for one type and hides list, empty text, tip and prompt. The linear
     * interpolator keeps the rotation at a constant speed. The loading layout stays visible until
     * clearAnimation runs; setListResult does not hide it.
     */
    public void showSearchAnimation(int type) {
        ViewHolder viewHolder = map.get(type);
        viewHolder.loading_layout.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rorate_loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(interpolator);
        viewHolder.loading_img.startAnimation(loadAnimation);
        viewHolder.lvAddress.setVisibility(GONE);
        viewHolder.llEmptySearchPoi.setVisibility(GONE);
        viewHolder.tvTip.setVisibility(GONE);
        viewHolder.llSearchPoiEmptyLayout.setVisibility(GONE);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        ViewHolder viewHolder = map.get(showType);
        viewHolder.loading_layout.setVisibility(View.GONE);
        viewHolder.loading_img.clearAnimation();
    }

    /**
     * The type arguments match the keys of map; onHeaderClick also receives 3 and 1 from the two
     * top links.
     */
    public interface OnSearchItemListener {

        void onTitleClick(int type); //0 go map 1 add common

        void onItemClick(AdapterView<?> parent, int type, int position);

        void onItemLongClickListener(AdapterView<?> adapterView, View view, int type, int position);

        void onHeaderClick(int type);

        void onScrollStateChanged(AbsListView view, int scrollState);

        void hideSoftInput();

        void onClickSelectAddress();

        void onClickAddNewAddress();
    }

    /**
     * Adapters must be installed before setListResult or notifyData, which read them back from the
     * list.
     */
    public void setCommonAddressAdapter(BaseAdapter addressItemPoiSearchAdapter) {
        ViewHolder viewHolder = map.get(1);
        viewHolder.lvAddress.setAdapter(addressItemPoiSearchAdapter);
    }

    public void setSearchAddressAdapter(BaseAdapter addressSearchPoiAdapter) {
        ViewHolder viewHolder = map.get(3);
        viewHolder.lvAddress.setAdapter(addressSearchPoiAdapter);
    }

    public void setHistoryAddressAdapter(BaseAdapter addressItemPoiSearchAdapter) {
        ViewHolder viewHolder = map.get(2);
        viewHolder.lvAddress.setAdapter(addressItemPoiSearchAdapter);
    }

    public SparseArray<ViewHolder> getMap() {
        return map;
    }




    /**
     * Caches the child views of one list page. The same ids are looked up in both the history
     * layout and the panel's result area.
     */
    public static class ViewHolder {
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
        public View view;

        public LinearLayout llSearchPoiEmptyLayout;  // 以下三个字段为 “搜索结果为空布局” 的成员变量
        public ImageView ivSearchPoiEmptyIcon;
        public TextView tvSearchPoiEmptyText;

        public ViewHolder(View view) {
            this.view = view;
            header = (LinearLayout) view.findViewById(R.id.ll_header);
            tvHeader = (TextView) view.findViewById(R.id.tv_header);
            tvTip = (TextView) view.findViewById(R.id.tv_tip);
            emptyIcon = (ImageView) view.findViewById(R.id.iv_empty_icon);
            llEmptySearchPoi = (LinearLayout) view.findViewById(R.id.ll_empty_searchpoi);
            tvEmptySearchPoi = (TextView) view.findViewById(R.id.tv_empty_searchpoi);
            loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
            loading_img = (ImageView) view.findViewById(R.id.loading_img);
            lvAddress = (ListView) view.findViewById(R.id.rv_address);
            tvToMapAddress = (TextView) view.findViewById(R.id.tv_to_map_address);
            tvToAddAddress = (TextView) view.findViewById(R.id.tv_to_add_address);

            llSearchPoiEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_search_poi_empty);
            ivSearchPoiEmptyIcon = (ImageView) view.findViewById(R.id.iv_search_poi_empty);
            tvSearchPoiEmptyText = (TextView) view.findViewById(R.id.tv_search_poi_empty);
        }
    }

    public void setFromPage(int fromPage) {
        this.mFromPage = fromPage;
    }

    public void setLastPoiSearchResult(PoiSearchResult poiSearchResult) {
        this.mLastPoiSearchResult = poiSearchResult;
    }

    /**
     * The first flag becomes mAddressReport, the second mAddressOptimization; setListResult reads
     * them on its next call.
     */
    public void setAbSwitch(boolean isAddressOpen, boolean isAddressOptimization) {
        this.mAddressReport = isAddressOpen;
        this.mAddressOptimization = isAddressOptimization;
    }

    /**
     * Sends one exposure event with fixed page and module attributes plus the user id from
     * ApiUtils; setListResult calls it only when the add-address button is shown.
     */
    public static void searchPageAddPoiExpo(Context context) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("user_id", ApiUtils.getFid(context));
        attrs.put("page_id", "searchpage");
        attrs.put("page_name", "检索页");
        attrs.put("page_type", "全页");
        attrs.put("acy_type", "曝光");
        attrs.put("module_type", "icon");
        attrs.put("module_name", "新增地点");
        StatReporter.report("searchpage_addpoi_expo", attrs);
    }

    /**
     * Sends a click event with a fixed button source and the given param as the button type.
     */
    public void clickReport(String param) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("button_source", "常用地址模块");
        attrs.put("button_type", param);
        StatReporter.report("button_click_event", attrs);
    }
}
