/*
 * Shows records in a RecyclerView, one inflated row per record, with divider lines, location,
 * type, remark, completion time and up to three picture groups. The adapter owns the record list
 * and a PointTrack; each ViewHolder copies that PointTrack when created and uses it when the
 * "more" button or a picture is tapped. Binding hides all three picture groups, then reveals and
 * fills each group named by the record's file categories. A picture tap gathers the URLs of its
 * group and opens the image preview page at the tapped index.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.utils.DateUtils;
import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.driver.common.widget.HllRoundImageView;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;
import com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wellaria.zenverex.cdriver.order.page.bindingadapter.ImageFlowAdapter;
import com.wellaria.zenverex.cdriver.order.page.widget.CommonExpandLayout;
import com.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description 打点记录显示适配器
 */
public class PointRecordAdapter extends RecyclerView.Adapter {

    /**
     * Each ViewHolder takes this value when it is created, so setPointTrack must run before the
     * RecyclerView creates its rows; a holder built while this is null keeps null, and its click
     * handlers call methods on it.
     */
    private PointTrack pointTrack;
    /**
     * Never null: the constructor and updateRecords replace a null argument with an empty list; a
     * non-null list is kept by reference, not copied.
     */
    private List<PointUpRecordResponse> records;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MethodTracer.enter(4832528, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onBindViewHolder");
        // The cast gives the argument the static type ViewHolder, so the next call resolves to the
        // public overload rather than recursing into this method.
        ViewHolder recordHolder = (ViewHolder) holder;
        onBindViewHolder(recordHolder, position);
        MethodTracer.exit(4832528, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onBindViewHolder (Landroidx.recyclerview.widget.RecyclerView$ViewHolder;I)V");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodTracer.enter(4817245, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onCreateViewHolder");
        ViewHolder viewHolder = createRecordViewHolder(parent, viewType);
        MethodTracer.exit(4817245, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Landroidx.recyclerview.widget.RecyclerView$ViewHolder;");
        return viewHolder;
    }

    public PointRecordAdapter(List<PointUpRecordResponse> records) {
        MethodTracer.enter(4367355, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.<init>");
        this.records = records == null ? new ArrayList<>() : records;
        MethodTracer.exit(4367355, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.<init> (Ljava.util.List;)V");
    }

    public ViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        MethodTracer.enter(1509314, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onCreateViewHolder");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_clock_in_record, parent, false);
        // The current pointTrack is passed now; a later setPointTrack call does not reach holders
        // that already exist.
        ViewHolder viewHolder = new ViewHolder(view, this.pointTrack);
        MethodTracer.exit(1509314, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Lcom.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder;");
        return viewHolder;
    }

    public void updateRecords(List<PointUpRecordResponse> records) {
        MethodTracer.enter(2056658724, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.update");
        this.records = records == null ? new ArrayList<>() : records;
        // A full refresh: every visible row is rebound, since no finer change is reported.
        notifyDataSetChanged();
        MethodTracer.exit(2056658724, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.update (Ljava.util.List;)V");
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        MethodTracer.enter(4825274, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onBindViewHolder");
        // The first row hides its top divider and the others show both, so the line runs between
        // rows; with three records, rows 0, 1, 2 get top invisible, visible, visible.
        if (position == 0) {
            holder.dividerTop.setVisibility(View.INVISIBLE);
            holder.dividerBottom.setVisibility(View.VISIBLE);
        } else {
            holder.dividerTop.setVisibility(View.VISIBLE);
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

        // With a single record its bottom divider is hidden too, leaving that row with no divider
        // at all.
        if (getItemCount() == 1) {
            holder.dividerBottom.setVisibility(View.INVISIBLE);
        }

        PointUpRecordResponse record = this.records.get(position);
        // Rows are reused, so all three picture groups are hidden first and only the groups this
        // record's categories name are shown again.
        holder.addressLayout.setVisibility(View.GONE);
        holder.goodsLayout.setVisibility(View.GONE);
        holder.receiptLayout.setVisibility(View.GONE);
        List<FileCategory> fileCategories = record.fileCategories;
        if (fileCategories != null && fileCategories.size() > 0) {
            // A category whose type matches none of the three known types is ignored; two
            // categories of one type fill the same layout, the later replacing the earlier when it
            // has pictures.
            for (FileCategory fileType : fileCategories) {
                holder.updatePicLayout(fileType.fileType, fileType.fileList);
            }
        }
        holder.loadingTypeText.setText(record.pointTypeStr());
        holder.remarkText.setText(record.getRemark());
        holder.locationText.setText(record.recordLocationName);
        // Date and time text are set only when completeTime is present and parses.
        holder.setCompleteTime(record.completeTime);
        MethodTracer.exit(4825274, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.onBindViewHolder (Lcom.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder;I)V");
    }

    @Override
    public int getItemCount() {
        MethodTracer.enter(1080507597, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.getItemCount");
        int size = this.records.size();
        MethodTracer.exit(1080507597, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter.getItemCount ()I");
        return size;
    }

    public void setPointTrack(PointTrack pointTrack) {
        this.pointTrack = pointTrack;
    }

    /**
     * Holds the row's views, looked up once in the constructor, plus the tracker for its clicks;
     * the adapter writes to the public view fields directly when binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used by switchExpand and openPicPreview for tracking and for the preview page arguments.
         */
        private PointTrack track;

        public View dividerTop;
        public View dividerBottom;
        public TextView moreButton;
        public CommonExpandLayout expandLayout;
        public TextView dateText;
        public TextView timeText;
        public TextView locationText;
        public TextView loadingTypeText;
        public TextView remarkText;
        public FlowLayout goodsPicLayout;
        public LinearLayout goodsLayout;
        public LinearLayout addressLayout;
        public FlowLayout addressPicLayout;
        public LinearLayout receiptLayout;
        public FlowLayout receiptPicLayout;
        public ImageView moreIcon;

        public ViewHolder(View itemView, PointTrack track) {
            super(itemView);
            MethodTracer.enter(4877053, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.<init>");
            this.track = track;
            dividerTop = itemView.findViewById(R.id.v_1);
            dividerBottom = itemView.findViewById(R.id.v_2);
            moreButton = itemView.findViewById(R.id.tv_record_more);
            expandLayout = itemView.findViewById(R.id.ll_record_expand);
            dateText = itemView.findViewById(R.id.tv_record_date);
            timeText = itemView.findViewById(R.id.tv_record_time);
            locationText = itemView.findViewById(R.id.tv_record_location);
            loadingTypeText = itemView.findViewById(R.id.tv_record_loading_type);
            remarkText = itemView.findViewById(R.id.tv_record_remark);
            goodsPicLayout = itemView.findViewById(R.id.ll_record_goods_pic);
            goodsLayout = itemView.findViewById(R.id.ll_record_goods);
            addressLayout = itemView.findViewById(R.id.ll_record_address);
            addressPicLayout = itemView.findViewById(R.id.ll_record_address_pic);
            receiptLayout = itemView.findViewById(R.id.ll_record_receipt);
            receiptPicLayout = itemView.findViewById(R.id.ll_record_receipt_pic);
            moreIcon = itemView.findViewById(R.id.iv_record_more);
            // The listener is set once per holder, not per bind, since it only toggles this row's
            // own expand layout.
            moreButton.setOnClickListener(v -> onMoreClick(v));
            MethodTracer.exit(4877053, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.<init> (Landroid.view.View;Lcom.wellaria.zenverex.cdriver.order.page.track.PointTrack;)V");
        }

        private void switchExpand(View v) {
            MethodTracer.enter(4475521, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.lambda$new$0");
            // The branch reads isExpanded() after the toggle: when it returns false the button
            // reads "收起", the icon turns 180 degrees and the click is tracked; otherwise the label
            // goes back to "查看更多", the icon to 0, and nothing is tracked.
            expandLayout.toggleExpand();
            if (!expandLayout.isExpanded()) {
                moreButton.setText("收起");
                moreIcon.setRotation(180.0F);
                track.add("page_click", "查看更多");
                track.trackOrderDetails("order_cargo_record_click");
            } else {
                moreButton.setText("查看更多");
                moreIcon.setRotation(0.0F);
            }
            MethodTracer.exit(4475521, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.lambda$new$0 (Landroid.view.View;)V");
        }

        /**
         * 设置完成时间
         */
        public void setCompleteTime(String completeTime) {
            MethodTracer.enter(1385118527, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.setCompleteTime");
            // Null or empty input leaves the date and time text as they were.
            if (TextUtils.isEmpty(completeTime)) {
                MethodTracer.exit(1385118527, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.setCompleteTime (Ljava.lang.String;)V");
                return;
            }
            // A string that does not parse in yyyy-MM-dd HH:mm:ss form gives null here, and the
            // texts are again left untouched.
            Date date = DateUtils.stringTimeToDate("yyyy-MM-dd HH:mm:ss", completeTime);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, hence the +1: a March date has MONTH 2 and shows
                // as "03"; a day of 5 shows as "05", and hour 14 with minute 7 shows as "14:07".
                dateText.setText(String.format("%s-%s", padTwo(calendar.get(Calendar.MONTH) + 1), padTwo(calendar.get(Calendar.DAY_OF_MONTH))));
                timeText.setText(String.format("%s:%s", padTwo(calendar.get(Calendar.HOUR_OF_DAY)), padTwo(calendar.get(Calendar.MINUTE))));
            }
            MethodTracer.exit(1385118527, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.setCompleteTime (Ljava.lang.String;)V");
        }

        private String padTwo(int time) {
            MethodTracer.enter(4602992, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.adjustTen");
            // Only 0 to 9 get a leading zero, so 7 gives "07"; 10 and above, and negatives, come
            // back as plain digits.
            if (time < 10 && time >= 0) {
                String value = "0" + time;
                MethodTracer.exit(4602992, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.adjustTen (I)Ljava.lang.String;");
                return value;
            } else {
                String value = String.valueOf(time);
                MethodTracer.exit(4602992, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.adjustTen (I)Ljava.lang.String;");
                return value;
            }
        }

        public void updateFlowLayout(FlowLayout flowLayout, List<FileCategory.PicFile> list, int fileType) {
            MethodTracer.enter(4568244, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.updateFlowLayout");
            // An empty or null list returns before removeAllViews, so the layout keeps whatever
            // children it had.
            if (list == null || list.size() == 0) {
                MethodTracer.exit(4568244, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.updateFlowLayout (Lcom.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;Ljava.util.List;I)V");
                return;
            }
            flowLayout.removeAllViews();
            // i is the index in the full list, so entries with empty URLs are skipped but still
            // counted: with URLs a, empty, b, the picture for b is tagged with index 2.
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i).fileUrl;
                if (!TextUtils.isEmpty(url)) {
                    HllRoundImageView itemPic = new HllRoundImageView(itemView.getContext());
                    itemPic.setBorderRadius(4);
                    itemPic.setType(1);
                    // Each picture is a 40dp square with a corner radius of 4.
                    itemPic.setLayoutParams(new FlowLayout.LayoutParams(DensityUtil.dp2px(40.0F), DensityUtil.dp2px(40.0F)));
                    // The index and the whole list ride on the view's tags, so the click path can
                    // rebuild the preview without the holder keeping per-picture state.
                    itemPic.setTag(R.id.order_preview_position, i);
                    itemPic.setTag(R.id.order_preview_list, list);
                    itemPic.setOnClickListener(v -> onPicClick(fileType, v));
                    flowLayout.addView(itemPic);
                    ImageUtils2.getInstance().load(url, itemPic);
                }
            }
            MethodTracer.exit(4568244, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.updateFlowLayout (Lcom.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;Ljava.util.List;I)V");
        }

        private void openPicPreview(int flowType, View v) {
            MethodTracer.enter(4360905, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.lambda$updateFlowLayout$1");
            // Reads back the two tags set in updateFlowLayout for this picture.
            int position = (Integer) v.getTag(R.id.order_preview_position);
            ArrayList<FileCategory.PicFile> list = (ArrayList<FileCategory.PicFile>) v.getTag(R.id.order_preview_list);
            ArrayList<String> pics = new ArrayList<>();
            // Every entry is copied, including ones with an empty URL that got no picture, so the
            // tag index still points at the tapped picture's URL in this list.
            for (FileCategory.PicFile item : list) {
                pics.add(item.fileUrl);
            }
            track.add("page_click", ImageFlowAdapter.getFlowNameByType("查看", flowType))
                    .add("photo_sequence", "" + (position + 1));
            track.trackOrderDetails("order_cargo_record_click");
            // Opens the preview at the tapped index of the URL list, passing order details read
            // from the PointTrack and the group name from the file type with an empty prefix.
            CommonNavigation.INSTANCE.launchImagesPreviewPage(
                    position,
                    pics,
                    track.getPageName(),
                    track.getOrderDisplayId(),
                    track.getOrderAddressType(),
                    track.getOrderStatus(),
                    track.getOrderRoleType(),
                    ImageFlowAdapter.getFlowNameByType("", flowType)
            );
            MethodTracer.exit(4360905, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.lambda$updateFlowLayout$1 (ILandroid.view.View;)V");
        }

        public void updatePicLayout(int fileType, List<FileCategory.PicFile> list) {
            MethodTracer.enter(4504712, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.updatePicLinearLayout");
            // Each known type shows its group and fills its flow layout; fileType is passed on so
            // picture taps know which group they belong to.
            if (fileType == FileCategory.TYPE_GOODS) {
                goodsLayout.setVisibility(View.VISIBLE);
                updateFlowLayout(goodsPicLayout, list, fileType);
            } else if (fileType == FileCategory.TYPE_ADDRESS) {
                addressLayout.setVisibility(View.VISIBLE);
                updateFlowLayout(addressPicLayout, list, fileType);
            } else if (fileType == FileCategory.TYPE_RECEIPT) {  //签收单照片
                receiptLayout.setVisibility(View.VISIBLE);
                updateFlowLayout(receiptPicLayout, list, fileType);
            }
            MethodTracer.exit(4504712, "com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter$ViewHolder.updatePicLinearLayout (ILjava.util.List;)V");
        }

        // Click entry for a preview picture, wrapped by the click hooks and tracking
        private void onPicClick(int fileType, View view) {
            // For every picture tap the hook runs before the handler and both tracking calls run
            // after it.
            ArgusHookContractOwner.hookOnClick(view);
            openPicPreview(fileType, view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        // Click entry for the "more" button, wrapped by the click hooks and tracking
        private void onMoreClick(View view) {
            // Same order as onPicClick: hook, then the expand toggle, then both tracking calls.
            ArgusHookContractOwner.hookOnClick(view);
            switchExpand(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
