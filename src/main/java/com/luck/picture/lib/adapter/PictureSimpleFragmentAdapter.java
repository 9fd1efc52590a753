/*
 * Builds one preview page per LocalMedia item for a ViewPager. Each page shows a play button for
 * videos, and either a zoomable photo view or a subsampling long-image view. instantiateItem picks
 * the file to show (cropped, compressed or original), chooses the view, and loads it through the
 * static image engine or displayLongPic. Taps on the photo or the long image call the exit
 * listener, and the play button hands the video to a custom callback or the built-in player
 * activity. Inflated pages are cached by position and reused, and getItemPosition makes the pager
 * rebuild every page when the data changes.
 */
package com.luck.picture.lib.adapter;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.JumpUtils;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.List;

public class PictureSimpleFragmentAdapter extends PagerAdapter {

    /**
     * A null list yields zero pages and null items.
     */
    private List<LocalMedia> medias;
    private OnExitListener listener;
    private PictureSelectionConfig config;
    /**
     * Cache of inflated pages keyed by position. Entries are added in instantiateItem and removed
     * only in destroyItem, once the cache holds more than 20.
     */
    private SparseArray<View> views;

    public PictureSimpleFragmentAdapter(OnExitListener listener, PictureSelectionConfig config) {
        this.listener = listener;
        this.config = config;
        this.views = new SparseArray<>();
    }

    public int getSize() {
        MethodTracer.start(4490259, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.getSize");
        int size = medias == null ? 0 : medias.size();
        MethodTracer.end(4490259, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.getSize ()I");
        return size;
    }

    public LocalMedia getItem(int position) {
        MethodTracer.start(4845759, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.getItem");
        // The upper bound is checked, so a position past the end yields null instead of throwing.
        LocalMedia media = getSize() > 0 && position < getSize()
                ? medias.get(position) : null;
        MethodTracer.end(4845759, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.getItem (I)Lcom.luck.picture.lib.entity.LocalMedia;");
        return media;
    }

    @Override
    public int getCount() {
        MethodTracer.start(884283498, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.getCount");
        int count = medias != null ? medias.size() : 0;
        MethodTracer.end(884283498, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.getCount ()I");
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MethodTracer.start(1822084835, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.destroyItem");
        // The view always leaves the container. Its cache entry is dropped only while more than 20
        // views are cached, so a destroyed page is otherwise reused on the next instantiateItem at
        // that position.
        container.removeView((View) object);
        if (views.size() > 20) {
            views.remove(position);
        }
        MethodTracer.end(1822084835, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.destroyItem (Landroid.view.ViewGroup;ILjava.lang.Object;)V");
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        MethodTracer.start(4834593, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.instantiateItem");
        // A cached view keeps its old listeners and visibility, so every branch below resets them
        // before the view is shown again.
        View view = views.get(position);
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.picture_image_preview, container, false);
            views.put(position, view);
        }
        PhotoView imageView = view.findViewById(R.id.preview_image);
        SubsamplingScaleImageView longImg = view.findViewById(R.id.longImg);
        ImageView ivPlay = view.findViewById(R.id.iv_play);
        final LocalMedia media = getItem(position);
        if (media != null) {
            final String mimeType = media.getMimeType();
            final String path;
            // Picks the file to display. Cut but not compressed gives the cut path, compressed
            // (cut or not) gives the compress path, and neither gives the original path. For
            // example, isCut true with isCompressed true takes the second branch.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // isGif and isLongImage together pick which of the two image views is shown. A GIF
            // always goes to imageView, even when it counts as long.
            final boolean isGif = PictureMimeType.isGif(mimeType);
            // Set both ways because cached pages can be reused for a different item at the same
            // position.
            ivPlay.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            // The play handler receives the path chosen above, not always the original path.
            ivPlay.setOnClickListener(clicked -> onVideoClick(media, path, container, clicked));
            // Decided by MediaUtils from the media item; the result picks the view here and the
            // loader below.
            final boolean isLongImage = MediaUtils.isLongImg(media);
            // For example, a long JPEG hides imageView and shows longImg, while a long GIF keeps
            // imageView and hides longImg.
            imageView.setVisibility(isLongImage && !isGif ? View.GONE : View.VISIBLE);
            // The tap coordinates are ignored; any tap on the photo exits.
            imageView.setOnViewTapListener((tapped, x, y) -> onPhotoTap(tapped, x, y));
            longImg.setVisibility(isLongImage && !isGif ? View.VISIBLE : View.GONE);
            // Clicking the long image exits in the same way as tapping the photo view.
            longImg.setOnClickListener(v -> PictureSimpleFragmentAdapter.this.onClickExit(v));
            // Only an uncompressed GIF is loaded as it is. A compressed GIF is loaded like
            // any other image.
            if (isGif && !media.isCompressed()) {
                // When config or the engine is null, nothing is loaded into either view.
                if (config != null) {
                    if (PictureSelectionConfig.imageEngine != null) {
                        PictureSelectionConfig.imageEngine.loadImage(view.getContext(), path, imageView);
                    }
                }
            } else {
                if (config != null) {
                    if (PictureSelectionConfig.imageEngine != null) {
                        if (isLongImage) {
                            // An http(s) path is parsed as a Uri. Any other path is
                            // treated as a file path.
                            Uri uri = PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
                            // Long images skip the image engine and are decoded by the subsampling
                            // view from the Uri.
                            displayLongPic(uri, longImg);
                        } else {
                            PictureSelectionConfig.imageEngine.loadImage(view.getContext(), path, imageView);
                        }
                    }
                }
            }
        }
        // Re-adds the view each time, including cached views, which destroyItem removed from the
        // container.
        container.addView(view, 0);
        MethodTracer.end(4834593, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.instantiateItem (Landroid.view.ViewGroup;I)Ljava.lang.Object;");
        // The returned view is the key object later matched in isViewFromObject and passed back to
        // destroyItem.
        return view;
    }

    /**
     * Runs the same click tracking as the other handlers around playVideo.
     */
    private static void onVideoClick(final LocalMedia media, final String path, final ViewGroup container, View clicked) {
        ArgusHookContractOwner.hookViewOnClickLambda(clicked);
        playVideo(media, path, container, clicked);
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    private static void playVideo(final LocalMedia media, final String path, final ViewGroup container, View clicked) {
        MethodTracer.start(4588693, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.lambda$instantiateItem$0");
        // A configured custom player takes precedence over the built-in activity and receives the
        // whole media item. The built-in activity receives only the chosen path.
        if (PictureSelectionConfig.customVideoPlayCallback != null) {
            PictureSelectionConfig.customVideoPlayCallback.startPlayVideo(media);
        } else {
            Intent intent = new Intent();
            // Only this bundle, holding the two keys, is handed to the video player activity together with 166.
            Bundle bundle = new Bundle();
            // Tells the player activity that this playback was started from this preview.
            bundle.putBoolean("isExternalPreviewVideo", true);
            bundle.putString("videoPath", path);
            intent.putExtras(bundle);
            JumpUtils.startPictureVideoPlayActivity(container.getContext(), bundle, 166);
        }
        MethodTracer.end(4588693, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.lambda$instantiateItem$0 (Lcom.luck.picture.lib.entity.LocalMedia;Ljava.lang.String;Landroid.view.ViewGroup;Landroid.view.View;)V");
    }

    /**
     * Same effect as notifyExit; only the listener signature differs.
     */
    private void onPhotoTap(View tapped, float x, float y) {
        MethodTracer.start(4574608, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.lambda$instantiateItem$1");
        if (listener != null) {
            listener.onExit();
        }
        MethodTracer.end(4574608, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.lambda$instantiateItem$1 (Landroid.view.View;FF)V");
    }

    private void notifyExit(View v) {
        MethodTracer.start(1285966470, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.lambda$instantiateItem$2");
        if (listener != null) {
            listener.onExit();
        }
        MethodTracer.end(1285966470, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.lambda$instantiateItem$2 (Landroid.view.View;)V");
    }

    /**
     * Sets up the long-image view on every bind, so a reused view gets the same settings each
     * time.
     */
    private void displayLongPic(Uri uri, SubsamplingScaleImageView longImg) {
        MethodTracer.start(1572195501, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.displayLongPic");
        // Turns on quick scale, pinch zoom and panning so the user can move around a long image.
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        // Double-tap zoom animates over 100 ms.
        longImg.setDoubleTapZoomDuration(100);
        // Sets the minimum scale type to SCALE_TYPE_CENTER_CROP.
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(2);
        // Every bind passes a fresh state with scale 0, center (0, 0) and orientation 0, instead
        // of any state kept from the last item shown.
        longImg.setImage(ImageSource.uri(uri), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
        MethodTracer.end(1572195501, "com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter.displayLongPic (Landroid.net.Uri;Lcom.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;)V");
    }

    private void onClickExit(View v) {
        ArgusHookContractOwner.hookViewOnClickLambda(v);
        notifyExit(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager recreate every page on notifyDataSetChanged
        return POSITION_NONE;
    }

    /**
     * Called both from a tap on the photo view and from a click on the long image.
     */
    public interface OnExitListener {
        /**
         * 预览页面点击触发
         */
        void onExit();
    }
}
