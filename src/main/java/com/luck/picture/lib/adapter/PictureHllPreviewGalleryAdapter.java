/*
 * Backs a horizontal thumbnail strip of LocalMedia items in a RecyclerView. The list is kept by
 * reference: setData installs it (null becomes an empty list), addMedia replaces its whole content
 * with one item, and removeMedia drops one item, each then redrawing every row. Binding draws a
 * framed cover whose stroke width and color follow the item's checked flag, loads the thumbnail
 * through the static image engine and shows a play icon for videos. A tap goes through the
 * tracking wrapper to the registered listener, which receives the holder's current adapter
 * position.
 */
package com.luck.picture.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.widget.CoverView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class PictureHllPreviewGalleryAdapter extends RecyclerView.Adapter {

    /**
     * May stay null; taps are then dropped in handleItemClick.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Null until setData is first called, so addMedia does nothing before then. Every read checks
     * for null.
     */
    private List<LocalMedia> medias;
    /**
     * Used only as a null check before loading images. The loader itself is the static
     * PictureSelectionConfig.imageEngine.
     */
    private PictureSelectionConfig config;

    public PictureHllPreviewGalleryAdapter(PictureSelectionConfig config) {
        this.config = config;
    }

    /**
     * Stores the caller's list itself, not a copy, so later add and remove calls change that same
     * list.
     */
    public void setData(List<LocalMedia> medias) {
        MethodTracer.start(4490756, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.setNewData");
        if (medias == null) {
            // Turns null into an empty list so that addMedia works afterwards instead of being
            // ignored.
            medias = new ArrayList<>();
        }
        this.medias = medias;
        notifyDataSetChanged();
        MethodTracer.end(4490756, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.setNewData (Ljava.util.List;)V");
    }

    /**
     * Replaces rather than appends: a list [a, b] becomes [c] after addMedia(c). Because the list
     * is shared, the caller's list is cleared too.
     */
    public void addMedia(LocalMedia media) {
        MethodTracer.start(385918154, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.addSingleMediaToData");
        if (medias != null) {
            medias.clear();
            medias.add(media);
            notifyDataSetChanged();
        }
        MethodTracer.end(385918154, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.addSingleMediaToData (Lcom.luck.picture.lib.entity.LocalMedia;)V");
    }

    public void removeMedia(LocalMedia media) {
        MethodTracer.start(147590949, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.removeMediaToData");
        if (medias != null && medias.size() > 0) {
            // List.remove(Object) drops only the first element equal to media. When nothing
            // matches, the list is unchanged but all rows are still redrawn.
            medias.remove(media);
            notifyDataSetChanged();
        }
        MethodTracer.end(147590949, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.removeMediaToData (Lcom.luck.picture.lib.entity.LocalMedia;)V");
    }

    public boolean isDataEmpty() {
        MethodTracer.start(313600873, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.isDataEmpty");
        // A null list and an empty list both count as empty, matching getItemCount returning 0.
        boolean result = medias == null || medias.size() == 0;
        MethodTracer.end(313600873, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.isDataEmpty ()Z");
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodTracer.start(4504756, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onCreateViewHolder");
        // This is the only holder type created, which is what lets onBindViewHolder cast without
        // checking.
        PreviewViewHolder holder = createPreviewViewHolder(parent, viewType);
        MethodTracer.end(4504756, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Landroidx.recyclerview.widget.RecyclerView$ViewHolder;");
        return holder;
    }

    public PreviewViewHolder createPreviewViewHolder(ViewGroup parent, int viewType) {
        MethodTracer.start(4595483, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_hll_preview_gallery, parent, false);
        PreviewViewHolder holder = new PreviewViewHolder(view);
        MethodTracer.end(4595483, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Lcom.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter$ViewHolder;");
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MethodTracer.start(4569957, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onBindViewHolder");
        // The cast holds because onCreateViewHolder returns a PreviewViewHolder for every view
        // type.
        bindViewHolder((PreviewViewHolder) viewHolder, position);
        MethodTracer.end(4569957, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onBindViewHolder (Landroidx.recyclerview.widget.RecyclerView$ViewHolder;I)V");
    }

    public void bindViewHolder(final PreviewViewHolder holder, final int position) {
        MethodTracer.start(4513450, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onBindViewHolder");
        // Null only when the list is null or empty. In that case the row keeps whatever a recycled
        // holder last showed.
        LocalMedia media = getItem(position);
        if (media != null) {
            // Sizes are given in dp and converted to pixels for this screen: a 4 dp corner radius,
            // plus a 2 dp stroke for checked items and a 1 dp stroke for others.
            final int radius = ScreenUtils.dip2px(holder.itemView.getContext(), 4.0F);
            final int strokeW = ScreenUtils.dip2px(holder.itemView.getContext(), 2.0F);
            final int strokeW1 = ScreenUtils.dip2px(holder.itemView.getContext(), 1.0F);
            // Checked items get the thicker stroke and the first color, unchecked items the
            // thinner stroke and the second. The remaining arguments are the same for every item.
            holder.cover.setParams(radius, media.isChecked() ? strokeW : strokeW1, media.isChecked() ? 0xffff6600 : 0xffdbdcdc, 0, holder.itemView.getContext().getResources().getColor(R.color.picture_color_F3F4F5));

            // When config or the engine is null, nothing is loaded, and a recycled holder keeps
            // its previous image.
            if (config != null && PictureSelectionConfig.imageEngine != null) {
                PictureSelectionConfig.imageEngine.loadImage(holder.itemView.getContext(), media.getPath(), holder.image);
            }
            // Visibility is set both ways on every bind because holders are recycled between video
            // and non-video items.
            holder.playIcon.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            // The lambda captures the bind-time position. The listener still receives the live
            // adapter position read at click time.
            holder.itemView.setOnClickListener(v -> onViewClick(holder, position, v));
        }
        MethodTracer.end(4513450, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.onBindViewHolder (Lcom.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter$ViewHolder;I)V");
    }

    // Wraps the item click with the click tracking hooks
    private void onViewClick(PreviewViewHolder holder, int position, View v){
        ArgusHookContractOwner.hookViewOnClickLambda(v);
        handleItemClick(holder, position, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleItemClick(PreviewViewHolder holder, int position, View v) {
        MethodTracer.start(4360417, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.lambda$onBindViewHolder$0");
        // getAdapterPosition is negative while the holder has no valid position, for example
        // during a pending layout after removal, so such taps are ignored.
        if (null != onItemClickListener && holder.getAdapterPosition() >= 0) {
            // The reported index comes from getAdapterPosition, while the item is looked up with
            // the position captured at bind time.
            onItemClickListener.onItemClick(holder.getAdapterPosition(), getItem(position), v);
        }
        MethodTracer.end(4360417, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.lambda$onBindViewHolder$0 (Lcom.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter$ViewHolder;ILandroid.view.View;)V");
    }

    public LocalMedia getItem(int position) {
        MethodTracer.start(4500888, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.getItem");
        // Returns null for a null or empty list. Otherwise position must be within the list, or
        // List.get throws.
        LocalMedia media = medias != null && medias.size() > 0 ? medias.get(position) : null;
        MethodTracer.end(4500888, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.getItem (I)Lcom.luck.picture.lib.entity.LocalMedia;");
        return media;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. Views are looked up once per
     * inflated row and then reused across binds.
     */
    class PreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView image, playIcon;
        CoverView cover;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            MethodTracer.start(4469145, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter$ViewHolder.<init>");
            image = itemView.findViewById(R.id.ivImage);
            playIcon = itemView.findViewById(R.id.ivPlay);
            cover = itemView.findViewById(R.id.image_cover);
            MethodTracer.end(4469145, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter$ViewHolder.<init> (Lcom.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter;Landroid.view.View;)V");
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns taps off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        MethodTracer.start(4591388, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.getItemCount");
        // Null counts as zero rows, so RecyclerView never calls onBind before setData.
        int count = medias != null ? medias.size() : 0;
        MethodTracer.end(4591388, "com.luck.picture.lib.adapter.PictureHllPreviewGalleryAdapter.getItemCount ()I");
        return count;
    }

    /**
     * Receives the adapter position at click time, the item at the bound position, and the tapped
     * row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, LocalMedia media, View v);
    }
}
