/*
 * Plays one video in a preview pager. The media item from the arguments is resolved to a path, set
 * as the video URI, and drawn as a cover by the image engine under a play icon. Taps toggle
 * playback through startPlay and stopPlay. These also notify the adapter callback: onDataReset on
 * start, onDataChanged on pause, and onDataChanged again on completion. The cover and icon are
 * hidden only when the player reports the first rendered frame, and both come back when playback
 * completes. A resumePlayback flag carries playback across a fragment pause, so a video playing
 * when the fragment pauses starts again on resume.
 */
package com.luck.picture.lib.preview;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PicturePreviewFragmentAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.video.UIVideoView;
import com.luck.picture.lib.widget.video.proxy.IPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTrace;

public class VideoPreviewFragment extends Fragment {


    private View rootView;
    private LocalMedia media;

    /**
     * Adapter callback told of playback state changes; held only in this field, so it is null when
     * the fragment is rebuilt from its arguments, and every notification is then skipped.
     */
    private PicturePreviewFragmentAdapter.FragmentCallback photoClickListener;
    private ImageView previewImage;
    private UIVideoView videoView;
    private ImageView playIcon;
    /**
     * Only checked for null before loading the cover; while it is null no cover is drawn.
     */
    private PictureSelectionConfig selectionConfig;
    private String path;
    /**
     * Set only in onPause when the video was playing, and cleared in onResume right after playback
     * restarts.
     */
    private boolean resumePlayback = false;

    /**
     * Click on the cover toggles playback: the hook runs first, then the toggle, then both
     * analytics trackers.
     */
    private void onPreviewImageClick(View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onPreviewTap(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Click on the play icon always starts playback and never pauses, unlike taps on the cover or
     * the video view.
     */
    private void onPlayIconClick(View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onStartClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The media goes into the argument bundle under "data" for onCreateView; the callback and
     * config are set only on fields of the new instance.
     */
    public static VideoPreviewFragment newInstance(LocalMedia media,
                                                   PicturePreviewFragmentAdapter.FragmentCallback listener, PictureSelectionConfig config) {
        MethodTrace.enter(766596815, "com.luck.picture.lib.hll.VideoPreviewFragment.newInstance");
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", media);
        fragment.setArguments(args);
        fragment.photoClickListener = listener;
        fragment.selectionConfig = config;
        MethodTrace.exit(766596815, "com.luck.picture.lib.hll.VideoPreviewFragment.newInstance (Lcom.luck.picture.lib.entity.LocalMedia;Lcom.luck.picture.lib.adapter.PicturePreviewFragmentAdapter.FragmentCallback;Lcom.luck.picture.lib.config.PictureSelectionConfig;)Lcom.luck.picture.lib.hll.VideoPreviewFragment;");
        return fragment;
    }


    /**
     * initView registers the player listeners before initData sets the video URI, so the
     * completion and prepared listeners are in place before anything loads. initData also needs
     * the views initView found. With no media item, the views keep their layout defaults and no
     * video is set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreateView");
        MethodTrace.enter(162095129, "com.luck.picture.lib.hll.VideoPreviewFragment.onCreateView");
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.picture_hll_image_preview2, container, false);

        if (getArguments() != null) {
            media = getArguments().getParcelable("data");
        }
        initView();
        if (media != null) {
            initData(media);
        }
        MethodTrace.exit(162095129, "com.luck.picture.lib.hll.VideoPreviewFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return rootView;
    }

    /**
     * The video view starts with a black background; it turns transparent only when the first
     * frame renders, so nothing shows through it before then.
     */
    private void initView() {
        MethodTrace.enter(4828593, "com.luck.picture.lib.hll.VideoPreviewFragment.initView");
        previewImage = rootView.findViewById(R.id.preview_image);

        playIcon = rootView.findViewById(R.id.iv_play);

        videoView = rootView.findViewById(R.id.video_view);
        videoView.setBackgroundColor(Color.BLACK);
        // On completion the cover and play icon return and the callback gets onDataChanged, the
        // same signal stopPlay sends, so a finished video and a paused one look alike to the
        // adapter.
        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IPlayer player) {
                MethodTrace.enter(4570434, "com.luck.picture.lib.hll.VideoPreviewFragment$1.onCompletion");
                previewImage.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                if (photoClickListener != null) photoClickListener.onDataChanged();
                MethodTrace.exit(4570434, "com.luck.picture.lib.hll.VideoPreviewFragment$1.onCompletion (Lcom.luck.picture.lib.widget.video.proxy.IPlayer;)V");
            }
        });
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IPlayer player) {
                MethodTrace.enter(4472988, "com.luck.picture.lib.hll.VideoPreviewFragment$2.onPrepared");
                // The info listener is attached to the prepared player.
                // MEDIA_INFO_VIDEO_RENDERING_START marks the first drawn frame, and only then are
                // the cover and icon hidden. Until that frame the cover stays over the still-black
                // video view.
                player.setOnInfoListener((__, what, ___) -> {
                    MethodTrace.enter(4773558, "com.luck.picture.lib.hll.VideoPreviewFragment$2.lambda$onPrepared$0");
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        videoView.setBackgroundColor(Color.TRANSPARENT);
                        previewImage.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                    }
                    MethodTrace.exit(4773558, "com.luck.picture.lib.hll.VideoPreviewFragment$2.lambda$onPrepared$0 (Lcom.luck.picture.lib.widget.video.proxy.IPlayer;II)V");
                });
                MethodTrace.exit(4472988, "com.luck.picture.lib.hll.VideoPreviewFragment$2.onPrepared (Lcom.luck.picture.lib.widget.video.proxy.IPlayer;)V");
            }
        });
        MethodTrace.exit(4828593, "com.luck.picture.lib.hll.VideoPreviewFragment.initView ()V");
    }

    /**
     * Path choice, traced: cut and not compressed gives the cut path; compressed gives the
     * compress path, cut or not; otherwise the original path. The same path feeds both the video
     * URI and the cover load, and the cover and icon are made visible before playback.
     */
    private void initData(LocalMedia media) {
        MethodTrace.enter(4365069, "com.luck.picture.lib.hll.VideoPreviewFragment.initData");
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else {
            // 压缩过,或者没有压缩
            path = media.isCompressed() || (media.isCut() && media.isCompressed())
                    ? media.getCompressPath() : media.getPath();
        }
        playIcon.setVisibility(View.VISIBLE);
        playIcon.setOnClickListener((v) -> onPlayIconClick(v));
        previewImage.setVisibility(View.VISIBLE);
        previewImage.setOnClickListener((v) -> {
            onPreviewImageClick(v);
        });
        // The path is parsed as it stands, with no file-URI wrapping, so a local path gives a URI
        // without a scheme.
        videoView.setVideoURI(Uri.parse(path));
        // 显示封面
        if (selectionConfig != null && PictureSelectionConfig.imageEngine != null) {
            PictureSelectionConfig.imageEngine.loadImage(rootView.getContext(), path, previewImage);
        }
        // Taps on the video view toggle playback just like taps on the cover, and are tracked the
        // same way.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTrace.enter(4759579, "com.luck.picture.lib.hll.VideoPreviewFragment$3.onClick");
                switchPlayVideo();
                MethodTrace.exit(4759579, "com.luck.picture.lib.hll.VideoPreviewFragment$3.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        MethodTrace.exit(4365069, "com.luck.picture.lib.hll.VideoPreviewFragment.initData (Lcom.luck.picture.lib.entity.LocalMedia;)V");
    }

    /**
     * Starts playback with no isPlaying check; only the play icon uses it, and the icon is hidden
     * once playback starts.
     */
    private void onStartClick(View view) {
        MethodTrace.enter(4805415, "com.luck.picture.lib.hll.VideoPreviewFragment.lambda$initData$0");
        startPlay();
        MethodTrace.exit(4805415, "com.luck.picture.lib.hll.VideoPreviewFragment.lambda$initData$0 (Landroid.view.View;)V");
    }

    private void onPreviewTap(View view) {
        MethodTrace.enter(900833289, "com.luck.picture.lib.hll.VideoPreviewFragment.lambda$initData$1");
        switchPlayVideo();
        MethodTrace.exit(900833289, "com.luck.picture.lib.hll.VideoPreviewFragment.lambda$initData$1 (Landroid.view.View;)V");
    }

    /**
     * The player's isPlaying state alone decides: a playing video is paused, anything else
     * (prepared, paused or completed) is started.
     */
    private void switchPlayVideo() {
        MethodTrace.enter(4797311, "com.luck.picture.lib.hll.VideoPreviewFragment.switchPlayVideo");
        if (videoView.isPlaying()) {
            stopPlay();
        } else {
            startPlay();
        }
        MethodTrace.exit(4797311, "com.luck.picture.lib.hll.VideoPreviewFragment.switchPlayVideo ()V");
    }

    /**
     * The play icon hides at once, but the cover stays until the first-frame info event hides it,
     * so there is no black gap.
     */
    private void startPlay() {
        MethodTrace.enter(1198410395, "com.luck.picture.lib.hll.VideoPreviewFragment.startPlay");
        videoView.start();
        if (photoClickListener != null) photoClickListener.onDataReset();
        playIcon.setVisibility(View.GONE);
        MethodTrace.exit(1198410395, "com.luck.picture.lib.hll.VideoPreviewFragment.startPlay ()V");
    }

    /**
     * The paused frame stays on screen because the cover is not shown again here; only the play
     * icon comes back.
     */
    private void stopPlay() {
        MethodTrace.enter(4828735, "com.luck.picture.lib.hll.VideoPreviewFragment.stopPlay");
        videoView.pause();
        if (photoClickListener != null) photoClickListener.onDataChanged();
        playIcon.setVisibility(View.VISIBLE);
        MethodTrace.exit(4828735, "com.luck.picture.lib.hll.VideoPreviewFragment.stopPlay ()V");
    }


    /**
     * The hook and trace run before super here. If the video is playing, the flag is set before
     * pausing, so onResume knows to restart; a video already paused keeps the flag false.
     */
    @Override
    public void onPause() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onPause");
        MethodTrace.enter(4456831, "com.luck.picture.lib.hll.VideoPreviewFragment.onPause");
        super.onPause();
        if (videoView.isPlaying()) {
            resumePlayback = true;
            stopPlay();
        }
        MethodTrace.exit(4456831, "com.luck.picture.lib.hll.VideoPreviewFragment.onPause ()V");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Traced: playing at pause sets the flag, resume calls startPlay and clears it; a video paused
     * by the user leaves the flag false and stays paused on resume.
     */
    @Override
    public void onResume() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onResume");
        MethodTrace.enter(1232288597, "com.luck.picture.lib.hll.VideoPreviewFragment.onResume");
        super.onResume();
        if (resumePlayback) {
            startPlay();
            resumePlayback = false;
        }
        MethodTrace.exit(1232288597, "com.luck.picture.lib.hll.VideoPreviewFragment.onResume ()V");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Only the hook and tracing wrap super here; no player call is made.
     */
    @Override
    public void onDestroy() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroy");
        MethodTrace.enter(4794323, "com.luck.picture.lib.hll.VideoPreviewFragment.onDestroy");
        super.onDestroy();
        MethodTrace.exit(4794323, "com.luck.picture.lib.hll.VideoPreviewFragment.onDestroy ()V");
    }

    /**
     * These remaining overrides call super first, then report the event to the fragment hook and,
     * for some, to the two analytics trackers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreate");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onHiddenChanged");
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
     * No fragment hook runs here; only the two trackers receive the visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
