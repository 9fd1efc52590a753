/*
 * Sends image requests to Glide, with one method for each kind of source and display style. Each
 * method builds a single Glide request from a model, adds any placeholder, error image, size
 * override or transformation, and loads it into an ImageView or a custom target. Methods without a
 * Context argument bind to the TUIKit application context (loadFace uses the Utils2 context), so
 * those loads follow the application rather than a screen. The Context and Fragment overloads
 * follow the caller's lifecycle. A lazily created shared instance is returned by getInstance.
 */
package com.wellaria.zenverex.cdriver.common.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.ImageEngine;
import com.wellaria.zenverex.im.utilcode.util.SizeUtils;
import com.wellaria.zenverex.im.utils.Utils2;

import java.util.concurrent.ExecutionException;

//使用其他图片加载框架加载图片 实现ImageEngine接口即可

public class AppGlideEngine implements ImageEngine {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AppGlideEngine instance;

    public static AppGlideEngine getInstance() {
        if (instance == null) {
            instance = new AppGlideEngine();
        }
        return instance;
    }

    /**
     * The radius is in output pixels; CornerTransform scales it to the size of the cropped source
     * region before drawing.
     */
    @Override
    public void loadCornerImage(ImageView imageView, String url, float radius) {
        CornerTransform options = new CornerTransform(TUIKit.getAppContext(), radius);
        RequestOptions requestOptions = new RequestOptions().centerCrop().transform(options);
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param imageView 要加载的ImageView
     * @param url       图片的url
     */
    @Override
    public void loadImage(final ImageView imageView, String url) {
        // Sets no placeholder or error image, so on failure the view shows whatever Glide leaves
        // in it.
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .into(imageView);
    }


    @Override
    public void clear(ImageView imageView) {
        // Cancels any pending load for the view and releases its bitmap, so a reused view does not
        // later receive an earlier picture.
        Glide.with(TUIKit.getAppContext()).clear(imageView);
    }

    /**
     * 加载图片
     *
     * @param uri       图片的uri
     * @param imageView 要加载的ImageView
     */
    @Override
    public void loadImage(final ImageView imageView, Uri uri) {

        // A null uri returns without touching the view, so the view keeps its previous picture.
        if (uri == null) {
            return;
        }

        Glide.with(TUIKit.getAppContext())
                .load(uri)
                .apply(new RequestOptions().error(R.drawable.im_default_user_icon))
                .into(imageView);
    }

    /**
     * 加载图片（包含监听）
     *
     * @param uri       图片的uri
     * @param imageView 要加载的ImageView
     */
    @Override
    public void loadImage(final ImageView imageView, Uri uri, ImageLoadListener imageLoadListener) {

        // Unlike the other Uri overload, a null uri is reported to the listener as a failure, so
        // the listener must not be null.
        if (uri == null) {
            imageLoadListener.onLoadFailed(new IllegalStateException("uri == null"));
            return;
        }

        Glide.with(TUIKit.getAppContext())
                    .load(uri)
                    .apply(new RequestOptions().error(R.drawable.im_default_user_icon))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            imageLoadListener.onLoadFailed(e);
                            // Returning false lets Glide go on with its normal failure handling,
                            // which shows the error drawable in the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            imageLoadListener.onLoadSuccess();
                            // Returning false lets Glide still place the drawable in the view
                            // after the listener is told.
                            return false;
                        }
                    })
                    .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param imageView 要加载的ImageView
     * @param fid       图片的图片的fid
     */
    @Override
    public void loadImage(final ImageView imageView, Object fid) {

        // The fid is any model Glide can load; a null one is skipped without touching the view.
        if (fid == null) {
            return;
        }

        Glide.with(TUIKit.getAppContext())
                .load(fid)
                .apply(new RequestOptions().error(R.drawable.im_default_head))
                .into(imageView);
    }

    /**
     * Blocks the calling thread until the bitmap is decoded at a square wh by wh size, so it must
     * run off the main thread. It returns null for a null model.
     */
    @Override
    public Bitmap loadBitmap(Object model, int wh)
            throws InterruptedException, ExecutionException {

        if (model == null) {
            return null;
        }

        return Glide.with(TUIKit.getAppContext())
                .asBitmap()
                .load(model)
                .apply(new RequestOptions().error(R.drawable.im_default_head))
                .submit(wh, wh)
                .get();
    }

    /**
     * An empty path returns before the placeholder is set. A nonzero reSize is a corner radius in
     * dp: the bitmap is center cropped and then rounded by dp2px(reSize) pixels, for example 8 dp
     * becomes 16 px on a 2x-density screen. A reSize of 0 leaves the bitmap untransformed.
     */
    @Override
    public void loadImage(ImageView imageView,
                          String path,
                          int placeholderId,
                          int errorId,
                          int reSize) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(TUIKit.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(placeholderId)
                .error(errorId);
        (reSize != 0 ? builder.transform(
                new CenterCrop(),
                new RoundedCorners(SizeUtils.dp2px(reSize))) : builder)
                .into(imageView);
    }

    /**
     * Clips the picture to a circle for avatars and shows errorId if the load fails.
     */
    @Override
    public void loadFace(ImageView imageView, Object fid, int errorId) {
        Glide.with(Utils2.getContext())
                .load(fid)
                .error(errorId)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Bound to the caller's context, so the load follows that context's lifecycle.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载预览图
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The picture comes as a bitmap so its size tells a long picture, which is shown in the
        // long-image view, from any other, shown in the image view. The callback hears when loading
        // starts and when it ends.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    // Loading shows the spinner, and it is hidden again either on failure here or
                    // on success in setResource.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        callback.onShowLoading();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        callback.onHideLoading();
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // A cleared load sets no picture.
                        if (resource == null) {
                            return;
                        }
                        callback.onHideLoading();
                        // Only one of the two views stays visible, chosen by comparing the
                        // bitmap's width and height.
                        boolean isLong = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
                        if (isLong) {
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            // The long view opens at the top-left origin with orientation 0.
                            longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * 加载相册目录
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // The override asks for 180x180 and the 0.5 size multiplier halves it, so folder covers
        // decode at 90x90, center cropped.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载动态图
     */
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Forces GIF decoding, so a URL that is not a GIF fails instead of showing a still image.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }



    /**
     * 加载网格图片
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells get 200x200 center-cropped thumbnails, with the placeholder shown until each
        // one loads.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }



    /**
     * 加载图片
     */
    @Override
    public void loadImage(Fragment context, String url, ImageView imageView) {
        // Bound to the fragment, so the load pauses and is cleared along with it.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }
}
