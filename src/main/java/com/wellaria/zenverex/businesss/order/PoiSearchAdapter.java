/*
 * Feeds an AdapterView with place search results, optionally followed by one extra show-more row.
 * The adapter owns its item list, refilled by setItems, and builds a new row through an ItemHolder
 * subclass on each getView call. PoiItemHolder fills name, city, address, distance, contact and
 * child-place tags, while ShowMoreHolder only inflates its layout. Tapping a child tag builds a
 * new SearchItem for that sub-place and reports it to the ChildPoiClickListener with BD-09
 * coordinates. Those coordinates come either at once from the child's own location or after
 * fetchPoiDetail downloads it. addressType, fixed at construction, steers both the row icon and
 * which fields show.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.widget.TagLayout;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearchAdapter extends BaseAdapter {

    /**
     * Receives child-tag selections; set through setListener and read both in the tag click
     * handler and in fetchPoiDetail's response.
     */
    public ChildPoiClickListener listener;

    public interface ChildPoiClickListener {
        /**
         * POI子库点击
         *
         * @param position 点击位置
         * @param childPoiSearchItem 子库item
         */
        void childPoiClick(int position, SearchItem childPoiSearchItem, int addressType);
    }

    /**
     * When true, getCount reports one row more than items holds and that last row becomes the
     * show-more row; setShowMore changes it without calling notifyDataSetChanged.
     */
    public boolean showMore = false;

    public Context context;
    /**
     * Owned list that setItems clears and refills; no code here reassigns it.
     */
    public List<SearchItem> items = new ArrayList<>();
    /**
     * 1, 2 and 3 each select a different row icon; 2 also hides the city suffix and the distance.
     */
    public int addressType;

    public PoiSearchAdapter(Context context, int addressType, List<SearchItem> items) {
        this(context, addressType, items, false);
    }

    public PoiSearchAdapter(Context context, int addressType, List<SearchItem> items, boolean showMore) {
        this.context = context;
        this.addressType = addressType;
        this.showMore = showMore;
        setItems(items);
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setListener(ChildPoiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given entries into the owned list rather than keeping the caller's list, treats
     * null as empty, then asks the view to refresh.
     */
    public void setItems(List<SearchItem> list) {
        List<SearchItem> items = list;
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<SearchItem> getItems() {
        if (items != null) {
            return items;
        }
        return null;
    }

    /**
     * Joins contact name and phone with a space, skipping empty or null parts: name "Sam" and
     * phone "555" give "Sam 555", name alone gives "Sam" because trim drops the trailing space,
     * and neither gives an empty string.
     */
    public final String formatContact(SearchItem item) {
        String contactName = "";
        if (!TextUtils.isEmpty(item.getContactName())) {
            contactName += item.getContactName() + " ";
        }
        if (!TextUtils.isEmpty(item.getContactPhone())) {
            contactName += item.getContactPhone();
        }
        return contactName.trim();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // With three items and showMore on, the count is 4 and position 3 is the show-more row.
        return showMore ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the SearchItem; callers must look items up by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the trailing show-more row; every other position uses the base type 0,
        // staying within the count getViewTypeCount declares.
        if (showMore && position == getCount() - 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return showMore ? 2 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not consulted: each call constructs a holder, which inflates a new
        // layout.
        ItemHolder holder;
        int type = getItemViewType(position);
        if (type == 1) { //查看更多
            holder = new ShowMoreHolder();
        } else {
            holder = new PoiItemHolder();
        }
        View view = holder.getItemView();
        // The show-more row has no backing item; its position equals items.size(), which would be
        // out of range for items.get.
        if (type != 1) {
            holder.bind(position, items.get(position));
        }
        return view;
    }

    /**
     * Looks up a place's coordinates by uid, with type sent as api_type, then stores them on item
     * in BD-09 and passes item to the listener with the given position.
     */
    public void fetchPoiDetail(final int position, String uid, int type, final SearchItem item) {
        Map<String, Object> args = new HashMap<>();
        args.put("uid", uid);
        args.put("api_type", type);
        ServiceApi.Builder builder = new ServiceApi.Builder();

        ServiceApi serviceApi =
                builder.setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                        .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                        .addHostKv("_m", "map_poi_detail")
                        .addHostKv("args", new Gson().toJson(args))
                        .build();

        serviceApi.makeGetRequest(new JsonServiceCallback() {
            @Override
            public void onServiceCallback(int requestId, int code, JsonResult jsonRet,
                    Object result) {
                JsonObject location = null;
                // Only code 0 is handled; any other code, or a missing item, listener or result,
                // ends the request without calling the listener.
                switch (code) {
                    case 0:
                        if (item != null && listener != null && result != null) {
                            // The response is read as holding a location object whose lon and lat
                            // are strings, parsed to doubles before conversion.
                            location = ((JsonObject) result).getAsJsonObject(
                                            "location");
                            String lng = location.
                                    getAsJsonPrimitive("lon").getAsString();
                            String lat =
                                    location.
                                            getAsJsonPrimitive("lat").getAsString();
                            // Converted from GCJ-02 to BD-09 with latitude first, the same
                            // argument order PoiItemHolder uses.
                            Location loc = SpLocationUtils
                                    .gcj02ToBd09(Double.parseDouble(lat), Double.parseDouble(lng));
                            item.setBaiduLng(loc.getLongitude());
                            item.setBaiduLat(loc.getLatitude());
                            listener.childPoiClick(position, item, addressType);
                        }
                        break;
                }

            }
        }, JsonObject.class);
    }

    /**
     * Creates its view in the constructor by calling the subclass's createView, then tags that
     * view with the holder so it can be found from the view.
     */
    public abstract class ItemHolder<T> {

        public View itemView;

        public abstract View createView();

        public abstract void bindData(int position, T data);

        /**
         * createView runs before any subclass field initializers, so a subclass field assigned in
         * createView must have no initializer of its own, or that initializer would overwrite it
         * once this constructor returns.
         */
        public ItemHolder() {
            itemView = createView();
            itemView.setTag(this);
        }

        public View getItemView() {
            return itemView;
        }

        public void bind(int position, T data) {
            bindData(position, data);
        }

    }

    /**
     * Row for the trailing show-more entry; it has no data, so bindData does nothing.
     */
    public class ShowMoreHolder extends ItemHolder {

        @Override
        public View createView() {
            return View.inflate(context, R.layout.mbsp_location_search_showmore, null);
        }

        @Override
        public void bindData(int position, Object data) {

        }
    }

    public class PoiItemHolder extends ItemHolder {

        /**
         * Declared without initializers so the values createView assigns during the ItemHolder
         * constructor are kept.
         */
        public TextView addressText, nameText, distanceText, currentLocationText,
                contactNameText;
        public ImageView iconView;
        public TagLayout tagLayout;
        public RelativeLayout tagContainer;
        public LinearLayout contactLayout;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.mbsp_location_search_listitem, null);
            addressText = (TextView) view.findViewById(R.id.textview_formmatted_address);
            nameText = view.findViewById(R.id.textview_formmatted_address_head);
            iconView = view.findViewById(R.id.item_icon);
            tagContainer = view.findViewById(R.id.rl_location_tag);
            tagLayout = view.findViewById(R.id.location_tag);
            distanceText = view.findViewById(R.id.item_poi_distance);
            contactLayout = view.findViewById(R.id.ll_addres_contact);
            contactNameText = view.findViewById(R.id.address_contact_name);
            currentLocationText = view.findViewById(R.id.current_location);
            return view;
        }

        /**
         * Fills every view of a freshly inflated row from the SearchItem at position and installs
         * the tag click handler.
         */
        @Override
        public void bindData(final int position, Object data) {
            final SearchItem item = (SearchItem) data;
            // Only addressType 1, 2 or 3 changes the icon; other values keep whatever the layout
            // sets.
            if (addressType == 1) {
                iconView.setImageResource(R.drawable.mbsp_ic_map_collectaddress);
            } else if (addressType == 2) {
                iconView.setImageResource(R.drawable.mbsp_u_ic_map_historyaddress);
            } else if (addressType == 3) {
                iconView.setImageResource(R.drawable.ic_map_resultaddess);
            }
            if (TextUtils.isEmpty(formatContact(item))) {
                contactLayout.setVisibility(View.GONE);
                contactNameText.setText("");
            } else {
                contactLayout.setVisibility(View.VISIBLE);
                contactNameText.setText(formatContact(item));
            }

            if (item.isCurrentLocation()) {
                currentLocationText.setVisibility(View.VISIBLE);
            } else {
                currentLocationText.setVisibility(View.GONE);
            }
            // Adds the city in parentheses, so name "Park" and city "Town" give "Park (Town)",
            // except for addressType 2 or when the city is empty.
            if (!TextUtils.isEmpty(item.getCity()) && addressType != 2) {
                nameText.setText(String.format("%s (%s)", item.getName(), item.getCity()));
            } else {
                nameText.setText(item.getName());
            }
            String address = StringUtils.concat(new String[]{item.getAddress(), item.getFloor()});
            if (TextUtils.isEmpty(address)) {
                addressText.setVisibility(View.GONE);
            } else {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(address);
            }
            // A null distance hides the field, and addressType 2 hides it regardless; an empty
            // non-null string still shows an empty view.
            if (item.getDistance() == null || addressType == 2) {
                distanceText.setVisibility(View.GONE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(item.getDistance());
            }


            if (item.getChildren() == null || item.getChildren().size() == 0) {
                tagContainer.setVisibility(View.GONE);
            } else {

                tagContainer.setVisibility(View.VISIBLE);
                // Each tag's id is the child's index as a string ("0", "1", and so on), which the
                // click handler parses back to find the child.
                List<TagLayout.Tag> tags = new ArrayList();
                for (int i = 0; i < item.getChildren().size(); i++) {
                    tags.add(new TagLayout.Tag("" + i,
                            ((PoiResultEntity.Children) item.getChildren().get(i)).getName()));
                }
                tagLayout.setLables(tags, false);
            }
            // Installed even when there are no children; the container is hidden then, so no tag
            // can be clicked.
            tagLayout.setTagClick(new TagLayout.TagClick() {
                @Override
                public void click(View view, boolean isSelected) {
                    TagLayout.Tag tag = (TagLayout.Tag) view.getTag();
                    // Builds a separate item for the sub-place: for parent "Mall" and child "Gate
                    // 2" at index 1, the name becomes "Mall-Gate 2" and childPoi becomes 1, with
                    // city and region copied from the parent.
                    PoiResultEntity.Children child = (PoiResultEntity.Children) item.getChildren()
                            .get(Integer.parseInt(tag.getId()));
                    SearchItem poiSearchItem = new SearchItem();
                    poiSearchItem.setName(item.getName() + "-" + child.name);
                    poiSearchItem.setAddress(child.address);
                    poiSearchItem.setCity(item.getCity());
                    poiSearchItem.setPoid(child.uid);
                    poiSearchItem.setRegion(item.getRegion());
                    poiSearchItem
                            .setChildPoi(TextUtils.isEmpty(tag.getId()) ? 0
                                    : Integer.parseInt(tag.getId()));
                    PoiResultEntity.Location location = child.location;
                    // Without a child location the coordinates come from fetchPoiDetail with
                    // api_type 1, and the listener is called only if that request returns code 0;
                    // otherwise the location is converted from GCJ-02 to BD-09 and reported at
                    // once.
                    if (location == null) {
                        fetchPoiDetail(position, child.uid, 1, poiSearchItem);
                    } else {
                        Location loc = SpLocationUtils.gcj02ToBd09(location.lat, location.lon);
                        poiSearchItem.setBaiduLat(loc.getLatitude());
                        poiSearchItem.setBaiduLng(loc.getLongitude());
                        listener.childPoiClick(position, poiSearchItem, addressType);
                    }
                }
            });
        }
    }

}
