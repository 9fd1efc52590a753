/*
 * Shows a swipeable pager of photos from the "PreviewPhotos" intent extra and can save the one in
 * view to the gallery. loadData reads the extras, sets the download button's visibility from
 * "showDownload" and builds the adapter starting at the stored index. A page-change callback
 * writes each selected page back into previewItems, so downloadPhoto saves the page on screen.
 * Missing or empty photos leave the pager without an adapter.
 */
package com.wellaria.zenverex.im.ui.activity.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseChatActivity;
import com.wellaria.zenverex.im.utils.GalleyUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 图片预览
 */
public class PreviewPhotoActivity extends BaseChatActivity implements View.OnClickListener {

    private ViewPager2 viewPager;
    private PreViewPhotoAdapter adapter;
    /**
     * Shared by the adapter setup, the page callback and the download; its chooseIndex tracks the
     * visible page.
     */
    private PreviewItems previewItems;
    private ImageView downloadButton;
    /**
     * Read from the "showDownload" extra, false when absent, which hides the download button.
     */
    private boolean showDownload;

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_preview_photo;
    }

    @Override
    protected void initViews() {
        MethodTracer.enter(4579850,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initView");
        viewPager = findViewById(R.id.vp_photo_container);
        downloadButton = findViewById(R.id.iv_download);
        MethodTracer.exit(4579850,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initView ()V");
    }

    @Override
    protected void loadData() {
        MethodTracer.enter(4579838,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initData");
        // The extras are read here rather than in handleIntent, which accepts every intent.
        previewItems = (PreviewItems) getIntent().getSerializableExtra("PreviewPhotos");
        showDownload = getIntent().getBooleanExtra("showDownload", false);
        downloadButton.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        initPhotoAdapter();
        MethodTracer.exit(4579838,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initData ()V");
    }

    private void initPhotoAdapter() {
        MethodTracer.enter(4839662,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initPhotoAdapter");
        // A null previewItems, a null list or an empty list returns early, so the pager gets no
        // adapter and shows nothing.
        if (previewItems == null || previewItems.getPhotos() == null || previewItems.getPhotos().size() == 0) {
            MethodTracer.exit(4839662,
                    "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initPhotoAdapter ()V");
            return;
        }
        adapter = new PreViewPhotoAdapter(previewItems.getPhotos(), this);
        viewPager.setAdapter(adapter);
        // Opens on the photo chosen by the caller, which is index 0 for items built by
        // createPreviewPhotos.
        viewPager.setCurrentItem(previewItems.getChooseIndex());
        MethodTracer.exit(4839662,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initPhotoAdapter ()V");
    }

    @Override
    protected void initListeners() {
        MethodTracer.enter(97668960,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initListener");
        downloadButton.setOnClickListener(this);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                MethodTracer.enter(1524824936,
                        "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity$1.onPageSelected");
                super.onPageSelected(i);
                // Keeps chooseIndex equal to the visible page so getCurrentPhoto in downloadPhoto
                // picks the photo on screen.
                previewItems.setChooseIndex(i);
                MethodTracer.exit(1524824936,
                        "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity$1.onPageSelected (I)V");
            }

        });
        MethodTracer.exit(97668960,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.initListener ()V");
    }


    @Override
    public void onClick(View v) {
        // The hook runs first and both tracking helpers last, outside the tracer enter and exit
        // pair.
        ArgusHookContractOwner.hookOnClick(v);
        MethodTracer.enter(4479106,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.onClick");
        // Only the download button is registered with this listener; the id check ignores any
        // other view.
        if (v.getId() == R.id.iv_download) {
            downloadPhoto();
        }
        MethodTracer.exit(4479106,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void downloadPhoto() {
        MethodTracer.enter(4836679,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.downLoadPhoto");
        // Same guard as initPhotoAdapter, so getCurrentPhoto is never reached with a missing or
        // empty list.
        if (previewItems == null || previewItems.getPhotos() == null || previewItems.getPhotos().size() == 0) {
            MethodTracer.exit(4836679,
                    "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.downLoadPhoto ()V");
            return;
        }
        // The file name is the current time in epoch milliseconds plus ".png", so saves made in
        // different milliseconds get different names.
        GalleyUtils.saveImageToGallery(this, previewItems.getCurrentPhoto(), System.currentTimeMillis() + ".png");
        MethodTracer.exit(4836679,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity.downLoadPhoto ()V");
    }

    @Override
    protected boolean handleIntent(Bundle savedInstanceState, Intent intent) {
        // Accepts every intent; the extras are read and checked later in loadData and
        // initPhotoAdapter.
        return true;
    }
}
