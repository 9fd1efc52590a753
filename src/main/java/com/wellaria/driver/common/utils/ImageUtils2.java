/*
 * Loads images into ImageViews by building GlideOptions and passing them to the app's ImageLoader.
 * It also saves bitmaps to disk and the media store, and joins maps into URL query strings. A
 * lazily created shared instance serves the load methods, while the file and URL helpers are
 * static. RoundedCenterCrop is the Glide transformation behind the rounded load overload. Its
 * equality, hash and disk cache key all follow the radius, so bitmaps cropped with different radii
 * are cached apart.
 */
package com.wellaria.driver.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.wellaria.driver.common.R;
import com.wellaria.driver.common.imgloader.ImageLoader;
import com.wellaria.driver.common.imgloader.glide.GlideOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ImageUtils2 {

    /**
     * Created on the first getInstance call; the class keeps no per-instance state, so any
     * instance serves equally.
     */
    static volatile ImageUtils2 instance;

    public static ImageUtils2 getInstance() {
        if (instance == null) {
            instance = new ImageUtils2();
        }
        return instance;
    }

    public void load(String url, ImageView imageView) {
        GlideOptions options = new GlideOptions.Builder()
                .setUrl(url)
                .setTarget(imageView)
                .setError(R.mipmap.hll_app_common_default_avatar)
                .build();
        // Uses the application context rather than the view's, unlike the other load overloads.
        ImageLoader.getInstance().loadImage(ApplicationUtils.getApplicationContext(), options);
    }

    public void load(String url, ImageView imageView, int errorImage, int roundRadios) {
        // errorImage doubles as the placeholder shown while loading, and the transformation crops
        // to the view size before rounding corners by roundRadios pixels.
        GlideOptions options = new GlideOptions.Builder()
                .setUrl(url)
                .setError(errorImage)
                .setTransformation(new ImageUtils2.RoundedCenterCrop(roundRadios))
                .setPlaceholder(errorImage)
                .setTarget(imageView)
                .build();
        ImageLoader.getInstance().loadImage(imageView.getContext(), options);
    }

    public void loadCircle(String url, ImageView imageView) {

        loadCircle(url, imageView, 0, 0);
    }

    public void loadCircle(String url, ImageView imageView, int placeholder, int error) {

        GlideOptions options = new GlideOptions.Builder()
                .setUrl(url)
                .enableCrossFade()
                .setPlaceholder(placeholder)
                .setError(error)
                .setTarget(imageView)
                .build();
        ImageLoader.getInstance().loadImage(imageView.getContext(), options);
    }

    public void load(String url, ImageView imageView, Context context, boolean isCompress) {
        Map<String, Object> map = new HashMap<>(5);
        if (isCompress) {
            // The key carries the leading ? so the joined map can be appended straight to a plain
            // URL, asking the image server for a 150 by 150 filled resize.
            map.put("?x-oss-process", "image/resize,h_150,w_150,m_fill");
            url = url + getUrlParamsByMap(map);
        }

        GlideOptions options = new GlideOptions.Builder()
                .setUrl(url)
                .setError(R.mipmap.hll_common_pic_wrong)
                .setTarget(imageView)
                .build();
        ImageLoader.getInstance().loadImage(context, options);
    }

    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Entries are joined as key=value with &, in HashMap iteration order and without URL
        // encoding; for example a=1 and b=2 give a=1&b=2 in either order.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        // Drops the trailing & left by the loop; an empty map yields an empty string.
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static void saveBitmapToLocal(int quality, String path, Bitmap bitmap, Activity context) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // Parent directories are created first so FileOutputStream can open the file.
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so Bitmap.compress ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
        } finally {
            // This runs whenever the stream opened, even if compress threw. It closes the file
            // first, then inserts the same bitmap into the media store titled with the current
            // time and announces the inserted image's path to the media scanner.
            if (fos != null) {
                fos.flush();
                fos.close();
                String timeFormatString = DateUtils.nowFormat("yyyy-MM-dd HH:mm:ss");
                String mUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, timeFormatString, "screen_shot_" + timeFormatString);
                // insertImage returns null when the insert fails; then no scan broadcast is sent.
                if (mUrl != null) {
                    updatePhotoMedia(new File(getRealPathFromURI(Uri.parse(mUrl), context)), context);
                }
            }
        }

    }

    private static void updatePhotoMedia(File dir, Context context) {
        Intent intent = new Intent();
        // The media scanner broadcast makes gallery apps index the file at that path.
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(dir));
        context.sendBroadcast(intent);
    }

    private static String getRealPathFromURI(Uri contentURI, Context context) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        // The path comes from the DATA column of the first row the content URI returns.
        Cursor cursor = context.getContentResolver().query(contentURI, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Center-crops the bitmap, then rounds its corners.
     */
    public static class RoundedCenterCrop extends CenterCrop {
        /**
         * Identifier fed into the disk cache key, encoded with Glide's Key CHARSET, so this
         * transformation's cached bitmaps differ from other transformations'.
         */
        private static final byte[] ID_BYTES =
                "com.bumptech.glide.load.resource.bitmap.RoundedCenterCrop".getBytes(CHARSET);

        private final int roundRadius;

        public RoundedCenterCrop(int roundRadius) {
            this.roundRadius = roundRadius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping comes first so the rounded corners sit on the final outWidth by outHeight
            // bitmap rather than being cut away.
            Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
            return TransformationUtils.roundedCorners(pool, bitmap, roundRadius);
        }

        /**
         * The hash and the cache key both depend on roundRadius.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof RoundedCenterCrop && ((RoundedCenterCrop) o).roundRadius == roundRadius;
        }

        @Override
        public int hashCode() {
            // A fixed constant plus the radius, so equal radii hash alike as equals requires:
            // radius 8 matches 8, while 8 and 10 differ.
            return 31 * -1043016087 + roundRadius;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
            // The radius is written as four big-endian bytes, so radius 8 adds 00 00 00 08 and
            // each radius gets its own cache entry.
            messageDigest.update(ByteBuffer.allocate(4).putInt(roundRadius).array());
        }
    }
}
