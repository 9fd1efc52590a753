/*
 * Shows a list of image URLs as zoomable pages in a ViewPager, building a new ZoomImageView for
 * each page and loading it through one of two image loaders chosen by loadType. A tap on any page
 * finishes the hosting activity. The pager reports the visible page through setPrimaryItem, and
 * the adapter keeps that view so saveImageOnPosition can write its bitmap as a JPEG into a
 * directory picked at construction. Saving needs setPrimaryItem to have run at least once; before
 * that, nothing is saved and no toast appears.
 */
package com.wellaria.zenverex.cdriver.common.imagepreview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.imgloader.ImageLoader;
import com.wellaria.driver.common.imgloader.glide.GlideOptions;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.driver.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.List;

public class MultipleImagePagerAdapter extends PagerAdapter implements View.OnClickListener, View.OnLongClickListener {

    private final Activity activity;
    /**
     * Positions from the pager index straight into this list, so its size must match what getCount
     * last reported.
     */
    private final List<String> imageUrls;

    /**
     * A value of 1 loads through ImageUtils2; any other value, such as 0 or 2, goes through the
     * Glide-based ImageLoader.
     */
    int loadType;
    private File saveDir;
    /**
     * Last view the pager marked as current, or null until it does; it is the only view
     * saveImageOnPosition can save.
     */
    private View primaryItem;

    public MultipleImagePagerAdapter(Activity activity, List<String> imageUrls, int loadType) {
        MethodTracer.enter(4835711,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.<init>");
        // External cache is used only when external storage is mounted, otherwise the app's
        // internal files directory; the choice is made once, so a later change in storage state is
        // not picked up.
        this.saveDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                ApplicationUtils.getApplicationContext().getExternalCacheDir() : ApplicationUtils.getApplicationContext().getFilesDir();
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.loadType = loadType;
        MethodTracer.exit(4835711,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.<init> (Landroid.app.Activity;Ljava.util.List;I)V");
    }


    @Override
    public int getCount() {
        MethodTracer.enter(4607478,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.getCount");
        int size = imageUrls.size();
        MethodTracer.exit(4607478,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.getCount ()I");
        return size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MethodTracer.enter(1756925554,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.instantiateItem");
        // A fresh view is created per page with no reuse, and this adapter handles both its taps
        // and its long presses.
        ZoomImageView imageView = new ZoomImageView(activity);
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        if (loadType == 1) {
            ImageUtils2.getInstance().load(imageUrls.get(position), imageView, container.getContext(), false);
        } else {
            GlideOptions glideOptions = new GlideOptions.Builder()
                    .setUrl(imageUrls.get(position))
                    .setTarget(imageView)
                    .build();
            ImageLoader.getInstance().loadImage(imageView.getContext(), glideOptions);
        }
        // The view must join the container before it is returned, because the returned object is
        // that same view and isViewFromObject matches by identity.
        container.addView(imageView);
        MethodTracer.exit(1756925554,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.instantiateItem (Landroid.view.ViewGroup;I)Ljava.lang.Object;");
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // True only for the very view that instantiateItem returned for the page.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MethodTracer.enter(4515527,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.destroyItem");
        // The page view is dropped rather than kept for reuse, so its loaded image is lost with
        // it.
        container.removeView((View) object);
        MethodTracer.exit(4515527,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.destroyItem (Landroid.view.ViewGroup;ILjava.lang.Object;)V");
    }

    @Override
    public void onClick(View view) {
        ArgusHookContractOwner.hookViewOnClick(view);
        MethodTracer.enter(4460050,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.onClick");
        // Repeated taps during shutdown do not request a second finish.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        MethodTracer.exit(4460050,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.onClick (Landroid.view.View;)V");
        // Both tracking helpers receive the click after the finish request has been made.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        MethodTracer.enter(1897222181,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.setPrimaryItem");
        super.setPrimaryItem(container, position, object);
        // Replaced each time the pager changes the current page, so it always points at the latest
        // page reported.
        primaryItem = (View) object;
        MethodTracer.exit(1897222181,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.setPrimaryItem (Landroid.view.ViewGroup;ILjava.lang.Object;)V");
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so onClick does not fire on release and the
        // activity stays open.
        return true;
    }

    private void saveImage(final ZoomImageView imageView) {
        MethodTracer.enter(4454511,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.saveImage");
        // With a current time of 12345 ms the file becomes saveDir + "/Screenshot_12345.jpeg", so
        // saves in different milliseconds never overwrite each other.
        String imagePathLocal = saveDir.getAbsolutePath() + "/Screenshot_" + System.currentTimeMillis() + ".jpeg";
        boolean imgSaveState = false;
        try {
            if (imageView != null && (imageView.getDrawable() != null)) {
                // A drawable that is not a BitmapDrawable makes this cast throw, which the catch
                // below turns into the failure toast.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                ImageUtils2.saveBitmapToLocal(100, imagePathLocal, bitmap, activity);
                imgSaveState = true;
            }
        } catch (Exception e) {
            imgSaveState = false;
            e.printStackTrace();
        }
        // A success toast confirms the save. A null view, a missing drawable or any exception
        // shows a failure toast.
        if (imgSaveState) {
            ToastUtils.show("图片保存成功", ToastUtils.ToastType.SUCCESS);
        } else {
            ToastUtils.show("图片保存失败", ToastUtils.ToastType.FAIL);
        }
        MethodTracer.exit(4454511,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.saveImage (Lcom.wellaria.zenverex.cdriver.common.imagepreview.ZoomImageView;)V");
    }

    public void saveImageOnPosition(Integer position) {
        MethodTracer.enter(4806141,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.saveImageOnPosition");
        // A null position returns early without saving and without any toast.
        if (position == null) {
            MethodTracer.exit(4806141,
                    "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.saveImageOnPosition (Ljava.lang.Integer;)V");
            return;
        }
        // If no page has been reported yet, or the current view is not a ZoomImageView, nothing is
        // saved and no toast is shown; the position value itself is not used to pick the view.
        if (primaryItem instanceof ZoomImageView) {
            saveImage((ZoomImageView) primaryItem);
        }
        MethodTracer.exit(4806141,
                "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleImagePagerAdapter.saveImageOnPosition (Ljava.lang.Integer;)V");
    }
}
