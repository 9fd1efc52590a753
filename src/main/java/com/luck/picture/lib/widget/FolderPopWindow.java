/*
 * Shows the album folder list as a full-width drop-down popup under an anchor view, with a
 * background that fades in and out and an arrow icon that swaps drawable and rotates on show and
 * dismiss. The constructor resolves the arrow drawables and a height cap, then initView wires the
 * list to a folder adapter; bindFolder loads data, and updateFolderCheckStatus marks folders that
 * hold selected media. setArrowView must be called before the popup is shown or dismissed, since
 * both touch the arrow.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureHllAlbumDirectoryAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnAlbumItemClickListener;
import com.luck.picture.lib.tools.ResourceUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ViewUtils2;

import java.util.List;

/**
 * @desc: 修改相册、预览选择列表弹窗
 */

public class FolderPopWindow extends PopupWindow {
    private View rootView;
    private View rootViewBg;
    private PictureHllAlbumDirectoryAdapter adapter;
    private RecyclerView folderList;
    private Context context;
    private PictureSelectionConfig config;
    private View contentView;
    private ImageView arrowView;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    private int maxHeight;
    private int chooseMode;
    private boolean dismissing = false;

    /**
     * 构造函数，初始化 FolderPopWindow
     *
     * @param context 上下文对象
     * @param config  PictureSelectionConfig 配置类
     */
    public FolderPopWindow(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
        // Cached once here; bindFolder hands it to the adapter each time data is bound.
        this.chooseMode = config.chooseMode;
        this.contentView = LayoutInflater.from(context).inflate(
                R.layout.picture_window_folder, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PictureThemeWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // With a style, an arrow resource id of 0 leaves that drawable null. Without one,
        // theme attributes are the fallback.
        if (config.style != null) {
            if (config.style.pictureTitleUpResId != 0) {
                arrowUpDrawable = ContextCompat.getDrawable(context, config.style.pictureTitleUpResId);
            }
            if (config.style.pictureTitleDownResId != 0) {
                arrowDownDrawable = ContextCompat.getDrawable(context, config.style.pictureTitleDownResId);
            }
        } else {
            arrowUpDrawable = config.upResId != 0 ? ContextCompat.getDrawable(context, config.upResId) :
                    ResourceUtils.getAttrDrawable(context, R.attr.picture_arrow_up_icon);
            arrowDownDrawable = config.downResId != 0 ? ContextCompat.getDrawable(context, config.downResId) :
                    ResourceUtils.getAttrDrawable(context, R.attr.picture_arrow_down_icon);
        }

        // Height cap for the folder list once more than 8 folders are bound; a 2000 px tall screen
        // gives 1200.
        maxHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
        initView();
    }

    /**
     * 初始化 FolderPopWindow 中的各组件
     */
    public void initView() {
        rootViewBg = contentView.findViewById(R.id.rootViewBg);
        adapter = new PictureHllAlbumDirectoryAdapter(config);
        folderList = contentView.findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.picture_divider_line_shape));
        folderList.addItemDecoration(divider);
        folderList.setAdapter(adapter);
        rootView = contentView.findViewById(R.id.rootView);
        rootViewBg.setOnClickListener(v -> dismiss());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * 绑定文件夹数据到 PopWindow 中
     *
     * @param folders 文件夹数据列表
     */
    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.setChooseMode(chooseMode);
        adapter.bindFolderData(folders);
        ViewGroup.LayoutParams params = folderList.getLayoutParams();
        // More than 8 folders caps the list at maxHeight; 8 or fewer, or a null list, let it wrap
        // its content. The params object is changed in place, so the new height applies at the
        // list's next measure.
        params.height = folders != null && folders.size() > 8
                ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取文件夹数据列表
     *
     * @return 文件夹数据列表
     */
    public List<LocalMediaFolder> getFolderData() {
        return adapter.getFolderData();
    }

    /**
     * 判断数据列表是否为空
     *
     * @return 数据列表是否为空
     */
    public boolean isEmpty() {
        return adapter.getFolderData().size() == 0;
    }

    /**
     * 获取指定位置的文件夹对象
     *
     * @param position 指定位置
     * @return 文件夹对象
     */
    public LocalMediaFolder getFolder(int position) {
        LocalMediaFolder folder = null;
        // Only the upper bound is checked, so position must not be negative; an empty list or a
        // position past the end gives null.
        if (adapter.getFolderData().size() > 0
                && position < adapter.getFolderData().size()) {
            folder = adapter.getFolderData().get(position);
        }
        return folder;
    }

    /**
     * 设置箭头图标
     *
     * @param arrowView 箭头图标
     */
    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    /**
     * 显示 PopWindow
     *
     * @param anchor 锚点
     */
    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 only, the position is computed by hand: x 0 and y at the anchor's bottom
            // in window coordinates, e.g. an anchor at y 120 with height 96 places the popup at
            // 216.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            dismissing = false;
            arrowView.setImageDrawable(arrowUpDrawable);
            ViewUtils2.rotateArrow(arrowView, true);
            // The background fades in over 250 ms after a 250 ms delay; an exception above, such
            // as from a null arrowView, is only printed, leaving the window shown without the
            // fade.
            rootViewBg.animate().alpha(1).setDuration(250).setStartDelay(250).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文件夹选中监听器
     *
     * @param albumItemClickListener 文件夹选中监听器
     */
    public void setOnAlbumItemClickListener(
            OnAlbumItemClickListener albumItemClickListener) {
        adapter.setFolderSelectedListener(albumItemClickListener);
    }

    /**
     * 关闭 PopWindow
     */
    @Override
    public void dismiss() {
        // Unlike showAsDropDown, nothing here catches exceptions, so a null arrowView throws.
        if (dismissing) {
            return;
        }
        rootViewBg.animate().alpha(0).setDuration(50).start();
        arrowView.setImageDrawable(arrowDownDrawable);
        ViewUtils2.rotateArrow(arrowView, false);
        // The flag is true only while super.dismiss runs, so a dismiss call that re-enters from
        // within it returns at once instead of running the animations again.
        dismissing = true;
        super.dismiss();
        dismissing = false;
    }

    /**
     * 更新选中状态
     *
     * @param selectedImages 选中的媒体数据
     */
    public void updateFolderCheckStatus(List<LocalMedia> selectedImages) {
        try {
            List<LocalMediaFolder> folders = adapter.getFolderData();
            int size = folders.size();
            // A null selection throws here and is caught before any folder is reset, so the check
            // flags stay as they were.
            int st = selectedImages.size();
            for (int i = 0; i < size; i++) {
                LocalMediaFolder folder = folders.get(i);
                folder.setCheckedNum(0);
                for (int j = 0; j < st; j++) {
                    LocalMedia image = selectedImages.get(j);
                    if (folder.getName().equals(image.getParentFolderName())
                            || folder.getBucketId() == -1) {
                        folder.setCheckedNum(1);
                        break;
                    }
                }
            }
            // The same list is rebound so the adapter redraws with the new flags.
            adapter.bindFolderData(folders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
