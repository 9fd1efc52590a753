/*
 * Feeds a RecyclerView with one row per media folder: bindFolderData stores the list and
 * refreshes, onCreateViewHolder inflates a row and caches its three views, and onBindViewHolder
 * fills in the cover, the shortened name with its item count, the check mark and a click handler.
 * A click goes to onFolderItemClick, which clears the checked flag of every folder, sets it on the
 * clicked one, redraws all rows and reports the folder to the listener. The config supplies the
 * row background, the image loader and the starting chooseMode, which decides whether covers are
 * loaded or replaced by an audio placeholder.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class PictureHllAlbumDirectoryAdapter extends RecyclerView.Adapter {
    /**
     * Read on every bind for the style and image engine, and dereferenced in the constructor, so
     * it must not be null.
     */
    private PictureSelectionConfig config;
    private com.luck.picture.lib.listener.OnAlbumItemClickListener folderSelectedListener;
    /**
     * Held by reference, not copied, so the checked flags set on a click change the caller's own
     * LocalMediaFolder objects.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Starts from config.chooseMode and decides, per bind, between the audio placeholder and a
     * loaded cover.
     */
    private int chooseMode;

    public PictureHllAlbumDirectoryAdapter(PictureSelectionConfig config) {
        MethodTracer.enter(4595786, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.<init>");
        this.config = config;
        this.chooseMode = config.chooseMode;
        MethodTracer.exit(4595786, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.<init> (Lcom.luck.picture.lib.config.PictureSelectionConfig;)V");
    }

    /**
     * set album data
     */
    public void bindFolderData(List<LocalMediaFolder> folders) {
        MethodTracer.enter(4486699, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.bindFolderData");
        // A null list becomes an empty one, so getItemCount and folders.get never see null; later
        // changes the caller makes to the same list need another notify to show.
        this.folders = folders == null ? new ArrayList<>() : folders;
        notifyDataSetChanged();
        MethodTracer.exit(4486699, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.bindFolderData (Ljava.util.List;)V");
    }

    /**
     * No refresh is triggered here, so only rows bound afterwards pick up the new mode.
     */
    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    /**
     * get album data
     */
    public List<LocalMediaFolder> getFolderData() {
        MethodTracer.enter(4500021, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getFolderData");
        // Returns the live list the rows are bound from, not a copy.
        List<LocalMediaFolder> result = folders == null ? new ArrayList<>() : folders;
        MethodTracer.exit(4500021, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getFolderData ()Ljava.util.List;");
        return result;
    }

    @Override
    public AlbumFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodTracer.enter(4599053, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onCreateViewHolder");
        MethodTracer.enter(4471510, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onCreateViewHolder");
        // Inflating against the parent without attaching lets the row take the parent's layout
        // params while RecyclerView attaches it itself.
        AlbumFolderViewHolder holder = new AlbumFolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_hll_album_folder_item, parent, false));
        MethodTracer.exit(4471510, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Lcom.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter$ViewHolder;");
        MethodTracer.exit(4599053, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Landroidx.recyclerview.widget.RecyclerView$ViewHolder;");
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MethodTracer.enter(4847128, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onBindViewHolder");
        MethodTracer.enter(4775019, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onBindViewHolder");
        // Safe only because onCreateViewHolder creates nothing but AlbumFolderViewHolder.
        AlbumFolderViewHolder albumHolder = (AlbumFolderViewHolder) holder;
        final LocalMediaFolder folder = folders.get(position);
        String name = folder.getName();
        int imageNum = folder.getImageNum();
        String firstImagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        int checkedNum = folder.getCheckedNum();
        // Set on every bind because rows are recycled; INVISIBLE keeps the icon's space, so the
        // row layout does not shift between checked and unchecked folders.
        albumHolder.checkImage.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (config.style != null) {
            // Zero means no custom background, and the row keeps the one from its layout.
            if (config.style.pictureAlbumStyle != 0) {
                albumHolder.itemView.setBackgroundResource(config.style.pictureAlbumStyle);
            }
        }
        // For audio (chooseMode ofAudio) a fixed placeholder replaces
        // the cover and the image engine isn't called.
        if (chooseMode == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
            albumHolder.firstImage.setImageResource(R.drawable.picture_audio_placeholder);
        } else {
            // Without an image engine no cover is loaded for this row.
            if (config.imageEngine != null) {
                config.imageEngine.loadFolderImage(albumHolder.itemView.getContext(), firstImagePath,
                        albumHolder.firstImage);
            }
        }

        Context context = albumHolder.itemView.getContext();
        // -1 marks an ordinary folder that keeps its own name; any other value marks the all-media
        // entry, titled "all audio" when that type is audio and camera roll otherwise.
        if (folder.getOfAllType() != -1) {
            name = folder.getOfAllType() == com.luck.picture.lib.config.PictureMimeType.ofAudio()
                    ? context.getString(R.string.picture_all_audio)
                    : context.getString(R.string.picture_camera_roll);
        }
        // The shortened name and the count fill the resource's two format arguments, e.g.
        // "Screenshots" with 42 items.
        albumHolder.folderName.setText(context.getString(R.string.picture_camera_roll_num,
                getFixLengthTitle(name), imageNum));
        // The lambda captures this bind's folder and position; the notifyDataSetChanged after a
        // click rebinds every row, so the captured values are refreshed.
        albumHolder.itemView.setOnClickListener(view -> {
            // The view goes to the hook first, then the click is handled, then the two tracking
            // helpers record it.
            ArgusHookContractOwner.hookViewOnClickLambda(view);
            onFolderItemClick(folder, position, view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        MethodTracer.exit(4775019, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onBindViewHolder (Lcom.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter$ViewHolder;I)V");
        MethodTracer.exit(4847128, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.onBindViewHolder (Landroidx.recyclerview.widget.RecyclerView$ViewHolder;I)V");
    }

    /**
     * With no listener set, a click changes nothing, not even the check marks.
     */
    private void onFolderItemClick(LocalMediaFolder folder, int position, View view) {
        MethodTracer.enter(4467459, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.lambda$onBindViewHolder$0");
        if (folderSelectedListener != null) {
            int size = folders.size();
            for (int i = 0; i < size; i++) {
                LocalMediaFolder f = folders.get(i);
                f.setChecked(false);
            }
            // Clearing all flags before setting this one keeps exactly one folder checked when the
            // listener runs.
            folder.setChecked(true);
            notifyDataSetChanged();
            folderSelectedListener.onItemClick(position, folder.isCameraFolder(), folder.getBucketId(),
                    folder.getName(), folder.getData());
        }
        MethodTracer.exit(4467459, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.lambda$onBindViewHolder$0 (Lcom.luck.picture.lib.entity.LocalMediaFolder;ILandroid.view.View;)V");
    }

    /**
     * 文件夹名称处理，不能超过12个字符
     */
    private String getFixLengthTitle(String content) {
        MethodTracer.enter(1314518435, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getFixLengthTitle");
        // Null or empty names become an empty string, so the title format always gets a string.
        if (TextUtils.isEmpty(content)) {
            MethodTracer.exit(1314518435, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getFixLengthTitle (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
        // Names over 12 characters keep their first 11 and gain "...", e.g. "ABCDEFGHIJKLM" (13)
        // becomes "ABCDEFGHIJK..."; a name of exactly 12 stays whole.
        if (content.length() > 12) {
            content = content.substring(0, 11) + "...";
        }
        MethodTracer.exit(1314518435, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getFixLengthTitle (Ljava.lang.String;)Ljava.lang.String;");
        return content;
    }

    @Override
    public int getItemCount() {
        MethodTracer.enter(882475418, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getItemCount");
        // Counts the same list the rows bind from, so it is 0 after bindFolderData(null).
        int size = folders.size();
        MethodTracer.exit(882475418, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter.getItemCount ()I");
        return size;
    }

    /**
     * 设置文件夹选中监听
     */
    public void setFolderSelectedListener(com.luck.picture.lib.listener.OnAlbumItemClickListener listener) {
        this.folderSelectedListener = listener;
    }

    /**
     * Looks up the row's three views once, so binding does not search the view tree again.
     */
    class AlbumFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;
        TextView folderName;
        ImageView checkImage;

        public AlbumFolderViewHolder(View itemView) {
            super(itemView);
            MethodTracer.enter(4849460, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter$ViewHolder.<init>");
            // These ids must exist in picture_hll_album_folder_item, or the fields stay null and
            // binding fails.
            firstImage = itemView.findViewById(R.id.first_image);
            folderName = itemView.findViewById(R.id.tv_folder_name);
            checkImage = itemView.findViewById(R.id.check_iv);
            MethodTracer.exit(4849460, "com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter$ViewHolder.<init> (Lcom.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter;Landroid.view.View;)V");
        }
    }
}
