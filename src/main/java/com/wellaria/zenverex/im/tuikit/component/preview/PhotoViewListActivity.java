/*
 * Shows a swipeable, full-screen gallery of message images and lets the user download the image on
 * screen. The static start method packs the PreviewInfo list and the starting index into an
 * Intent, and onCreate reads both back under the same keys. photoList is handed to a
 * PhotoViewPageAdapter, which builds one page per entry and records which page fragment is
 * current. The download button asks the adapter for that fragment at click time. The index label
 * is written once after the pager is positioned and again on every page change.
 */
package com.wellaria.zenverex.im.tuikit.component.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseActivity;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.component.photoview.PreviewInfo;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.widget.shape.ShapeHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewListActivity extends BaseActivity {
    /**
     * The same list instance the adapter pages over. It must be non-null once the pager is set up,
     * since both the adapter count and the index label read its size.
     */
    private List<PreviewInfo> photoList;
    private PhotoViewPageAdapter pageAdapter;

    private TextView indexText;
    private ImageView downloadButton;
    private ImageView backButton;


    /**
     * The Intent is always built on the TUIKit context. When the caller is an Activity, it
     * launches from that Activity so the zoom enter animation can be applied. Otherwise it adds
     * FLAG_ACTIVITY_NEW_TASK, which Android needs when starting an Activity from a non-Activity
     * context.
     */
    public static void start(Context context, int index, ArrayList<PreviewInfo> data, ImageView thumbView) {
        MethodTracer.enter(1992118518, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.start");
        Intent intent = new Intent(TUIKit.getContext(), PhotoViewListActivity.class);
        // The keys msg_data and msg_index must match those read in onCreate. The list is read back
        // with getParcelableArrayListExtra, so PreviewInfo travels as a Parcelable.
        intent.putExtra("msg_data", data);
        intent.putExtra("msg_index", index);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.im_zoom_anim_enter, 0);
            MethodTracer.exit(1992118518, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.start (Landroid.content.Context;ILjava.util.ArrayList;Landroid.widget.ImageView;)V");
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getContext().startActivity(intent);
        MethodTracer.exit(1992118518, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.start (Landroid.content.Context;ILjava.util.ArrayList;Landroid.widget.ImageView;)V");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(989359539, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.onCreate");
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        super.onCreate(savedInstanceState);

        // When checkInit() reports true, the screen stops here with no layout, so none of the view
        // fields or the adapter get set.
        if (checkInit()) {
            MethodTracer.exit(989359539, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.onCreate (Landroid.os.Bundle;)V");
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.im_activity_list_photo_view);

        Intent intent = getIntent();
        // Without an Intent there is no list to show. This finish() also plays the zoom exit
        // animation through the overridden finish.
        if (intent == null) {
            finish();
            MethodTracer.exit(989359539, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.onCreate (Landroid.os.Bundle;)V");
            return;
        }

        photoList = intent.getParcelableArrayListExtra("msg_data");
        // A missing index falls back to the first page.
        int index = intent.getIntExtra("msg_index", 0);

        indexText = findViewById(R.id.index_tv);
        downloadButton = findViewById(R.id.iv_download);
        backButton = findViewById(R.id.photo_view_back);

        initViewPager(index);

        findViewById(R.id.iv_download).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTracer.enter(4827940, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity$1.onNoDoubleClick");
                // The primary fragment is the page ViewPager last marked current. Before the first
                // setPrimaryItem it is null, so the instanceof test fails and the tap does
                // nothing, as it also does for any page that does not implement DownloadCallback.
                Fragment fragment = pageAdapter.getPrimaryFragment();
                if (fragment instanceof PhotoViewCallbacks.DownloadCallback) {
                    ((PhotoViewCallbacks.DownloadCallback) fragment).download();
                }
                MethodTracer.exit(4827940, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity$1.onNoDoubleClick (Landroid.view.View;)V");
            }
        });

        // Back leaves through the overridden finish, so the zoom exit animation plays.
        findViewById(R.id.photo_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.onViewClick(v);
                MethodTracer.enter(4507844, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity$2.onClick");
                finish();
                MethodTracer.exit(4507844, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity$2.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both round buttons get the same light shape background in one shared color.
        ShapeHelper.with(this)
                .light(true)
                .color(R.color.color_cc5A5A5A)
                .view(downloadButton);

        ShapeHelper.with(this)
                .light(true)
                .color(R.color.color_cc5A5A5A)
                .view(backButton);
        MethodTracer.exit(989359539, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.onCreate (Landroid.os.Bundle;)V");
    }


    private void initViewPager(int index) {
        MethodTracer.enter(4812421, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.initViewPager");
        ViewPager viewPager = findViewById(R.id.photo_view_pager);
        pageAdapter = new PhotoViewPageAdapter(getSupportFragmentManager(), photoList);
        viewPager.setAdapter(pageAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodTracer.enter(1446511235, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity$3.onPageSelected");
                // Positions are zero-based, so the third page of five reads 3/5.
                indexText.setText((position + 1) + "/" + photoList.size());
                MethodTracer.exit(1446511235, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity$3.onPageSelected (I)V");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is attached first, so a jump to a later page already updates the label. The
        // explicit setText below still covers index 0, where no page change fires. ViewPager
        // clamps the index to the page range, so reading getCurrentItem back keeps the label
        // valid: index 7 with 5 photos shows 5/5.
        viewPager.setCurrentItem(index);
        indexText.setText((viewPager.getCurrentItem() + 1) + "/" + photoList.size());
        MethodTracer.exit(4812421, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.initViewPager (I)V");
    }

    /**
     * Every exit path comes through here, including the back button and the missing-Intent case.
     * The exit zoom animation is set right after super.finish() so it applies to the closing
     * transition.
     */
    @Override
    public void finish() {
        MethodTracer.enter(4765593, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.finish");
        super.finish();
        overridePendingTransition(0, R.anim.im_zoom_anim_exit);
        MethodTracer.exit(4765593, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.finish ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.enter(4567108, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.onDestroy");
        super.onDestroy();
        MethodTracer.exit(4567108, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewListActivity.onDestroy ()V");
    }
}
