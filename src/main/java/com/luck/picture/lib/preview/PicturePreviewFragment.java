/*
 * Shows one still image in a preview pager. The media item is read back from the argument bundle
 * and resolved to a display path. The image is then drawn by the shared image engine into a
 * zoomable photo view or, for a long image that is not a GIF, into a subsampling view. newInstance
 * puts the media into the arguments and the listener and config straight onto fields. onCreateView
 * then runs initView to look up both views and only after that initData, which needs them. A tap
 * on either view calls the exit listener when one is set.
 */
package com.luck.picture.lib.preview;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.io.File;

public class PicturePreviewFragment extends Fragment {

    /**
     * Inflated layout root, used both to find the two image views and as the Context handed to the
     * image engine.
     */
    private View rootView;
    /**
     * Display path picked by initData from the cut, compressed or original path of the media item.
     */
    private String path;
    /**
     * Held only in this field, not in the argument bundle, so a fragment rebuilt from its
     * arguments alone has it null and taps on either view do nothing.
     */
    private PictureSimpleFragmentAdapter.OnExitListener photoClickListener;
    private LocalMedia media;
    private PhotoView photoView;
    private SubsamplingScaleImageView longImageView;
    /**
     * Also held only in this field; while it is null, initData skips every image load, even when
     * the static image engine is set.
     */
    private PictureSelectionConfig selectionConfig;


    /**
     * Click handler for the long-image view: the click hook runs first, then the exit handling,
     * then both analytics trackers record the click.
     */
    private void onImageClick(View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onLongImageClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The media goes into the argument bundle under "data", the same key onCreateView reads back,
     * while the listener and config are set on fields of the new instance.
     */
    public static PicturePreviewFragment newInstance(LocalMedia media,
                                                     PictureSimpleFragmentAdapter.OnExitListener listener, PictureSelectionConfig config) {
        MethodTrace.enter(4505329, "com.luck.picture.lib.hll.PicturePreviewFragment.newInstance");
        PicturePreviewFragment fragment = new PicturePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", media);
        fragment.setArguments(args);
        fragment.photoClickListener = listener;
        fragment.selectionConfig = config;
        MethodTrace.exit(4505329, "com.luck.picture.lib.hll.PicturePreviewFragment.newInstance (Lcom.luck.picture.lib.entity.LocalMedia;Lcom.luck.picture.lib.adapter.PictureSimpleFragmentAdapter$OnPhotoClickListener;Lcom.luck.picture.lib.config.PictureSelectionConfig;)Lcom.luck.picture.lib.hll.PicturePreviewFragment;");
        return fragment;
    }

    /**
     * Inflates with attachToRoot false so the fragment manager adds the view itself. initView must
     * come before initData, because initData dereferences photoView and longImageView. With no
     * arguments or a null media item, the layout is returned with no image loaded.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreateView");
        MethodTrace.enter(4573287, "com.luck.picture.lib.hll.PicturePreviewFragment.onCreateView");
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.picture_image_preview, container, false);

        if (getArguments() != null) {
            media = getArguments().getParcelable("data");
        }
        initView();
        if (media != null) {
            initData(media);
        }
        MethodTrace.exit(4573287, "com.luck.picture.lib.hll.PicturePreviewFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return rootView;
    }


    /**
     * Both ids must exist in picture_image_preview, otherwise the fields stay null and initData
     * fails on its first use of them.
     */
    private void initView() {
        MethodTrace.enter(4829714, "com.luck.picture.lib.hll.PicturePreviewFragment.initView");
        photoView = rootView.findViewById(R.id.preview_image);
        longImageView = rootView.findViewById(R.id.longImg);
        MethodTrace.exit(4829714, "com.luck.picture.lib.hll.PicturePreviewFragment.initView ()V");
    }

    /**
     * Path choice, traced: cut and not compressed gives the cut path; compressed gives the
     * compress path whether cut or not; neither gives the original path. Visibility is then split
     * so exactly one of the two views shows. The load itself is skipped unless both
     * selectionConfig and the static image engine are non-null.
     */
    private void initData(LocalMedia media) {
        MethodTrace.enter(4776870, "com.luck.picture.lib.hll.PicturePreviewFragment.initData");
        String pictureType = media.getMimeType();
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else {
            // 压缩过,或者没有压缩
            path = media.isCompressed() || (media.isCut() && media.isCompressed())
                    ? media.getCompressPath() : media.getPath();
        }
        boolean isGif = PictureMimeType.isGif(pictureType);
        boolean isLongImage = MediaUtils.isLongImg(media);
        // Only a long image that is not a GIF hides the photo view; a long GIF still shows here,
        // so GIFs stay in the view that the engine draws into.
        photoView.setVisibility(isLongImage && !isGif ? View.GONE : View.VISIBLE);
        // Tap on the photo view exits through the same listener as a click on the long-image view.
        photoView.setOnViewTapListener((view, x, y) -> {
            MethodTrace.enter(4444856, "com.luck.picture.lib.hll.PicturePreviewFragment.lambda$initData$0");
            if (photoClickListener != null) {
                photoClickListener.onExit();
            }
            MethodTrace.exit(4444856, "com.luck.picture.lib.hll.PicturePreviewFragment.lambda$initData$0 (Landroid.view.View;FF)V");
        });
        // Exact complement of the photo view's visibility, so only one of the two views is
        // visible.
        longImageView.setVisibility(isLongImage && !isGif ? View.VISIBLE : View.GONE);
        longImageView.setOnClickListener((v)-> {
            onImageClick(v);
        });
        // An uncompressed GIF always goes to the image engine in the photo view, whatever its
        // length; a compressed GIF falls through to the long and normal checks below.
        if (isGif && !media.isCompressed()) {
            if (selectionConfig != null && PictureSelectionConfig.imageEngine != null) {
                PictureSelectionConfig.imageEngine.loadImage(rootView.getContext(), path, photoView);
            }
        } else if (selectionConfig != null && PictureSelectionConfig.imageEngine != null) {
            if (isLongImage) {
                // Paths that isHasHttp accepts are parsed as URIs as they are; any other path is
                // treated as a local file and wrapped in a file URI.
                displayLongPic(PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path)), longImageView);
            } else {
                PictureSelectionConfig.imageEngine.loadImage(rootView.getContext(), path, photoView);
            }
        }
        MethodTrace.exit(4776870, "com.luck.picture.lib.hll.PicturePreviewFragment.initData (Lcom.luck.picture.lib.entity.LocalMedia;)V");
    }

    /**
     * Same effect as a tap on the photo view: the exit listener is called only when one was
     * supplied.
     */
    private void onLongImageClick(View view) {
        MethodTrace.enter(1915925324, "com.luck.picture.lib.hll.PicturePreviewFragment.lambda$initData$1");
        if (photoClickListener != null) {
            photoClickListener.onExit();
        }
        MethodTrace.exit(1915925324, "com.luck.picture.lib.hll.PicturePreviewFragment.lambda$initData$1 (Landroid.view.View;)V");
    }

    /**
     * 显示长图
     */
    private void displayLongPic(Uri uri, SubsamplingScaleImageView longImg) {
        // Turns on quick scale, pinch zoom and panning before setting the image, with an initial
        // view state centred on the origin and zero scale and orientation.
        MethodTrace.enter(4828270, "com.luck.picture.lib.hll.PicturePreviewFragment.displayLongPic");
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(2);
        longImg.setDoubleTapZoomDpi(2);
        longImg.setImage(ImageSource.uri(uri), new ImageViewState(0, new PointF(0, 0), 0));
        MethodTrace.exit(4828270, "com.luck.picture.lib.hll.PicturePreviewFragment.displayLongPic (Landroid.net.Uri;Lcom.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;)V");
    }

    /**
     * This and the lifecycle overrides below call super first, then report the event to the
     * fragment hook, and some also report it to the two analytics trackers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroyView");
    }

    /**
     * The hidden flag is passed unchanged to both analytics trackers after the hook.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onHiddenChanged");
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onPause");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onResume");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewCreated");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewStateRestored");
    }

    /**
     * Unlike the overrides above, no fragment hook runs here; only the two trackers receive the
     * visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
