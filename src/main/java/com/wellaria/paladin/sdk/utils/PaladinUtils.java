/*
 * Shared helpers for reading asset text, reporting screen size and density, and converting between
 * px and dp. Each method taking a Context falls back to PaladinConfig's context when given null.
 * Screen width and height share one static cache, filled by whichever getter runs first and stored
 * in portrait terms. Once the cache is filled, both getters return the cached value without
 * querying the display again.
 */
package com.wellaria.paladin.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.wellaria.paladin.sdk.PaladinConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * 通用工具
 */
public final class PaladinUtils {

    /**
     * 读取asset目录下文件
     *
     * @return content
     */
    public static String readAssetFile(String fileName) {
        // Stays empty when the asset cannot be opened or read, so callers get "" rather than null
        // on failure.
        String result = "";
        InputStream inputStream = null;
        try {
            inputStream = PaladinConfig.getContext().getAssets().open(fileName);
            // The buffer is sized from available() and filled with a single read, and the bytes
            // are decoded with the platform default charset.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            int ignored = inputStream.read(buffer);
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Holds the portrait width in pixels, and zero means not yet measured; nothing in this class
     * resets it, so a later rotation or display change does not refresh it.
     */
    private static int cachedScreenWidth = 0;
    private static int cachedScreenHeight = 0;

    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = PaladinConfig.getContext();
        }

        int pixelWidth = cachedScreenWidth;
        if (pixelWidth > 0) {
            return pixelWidth;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (display != null) {
            display.getMetrics(displayMetrics);
            int orientation = context.getResources().getConfiguration().orientation;
            // In landscape the metrics are swapped so the cache keeps portrait sizes, e.g.
            // landscape metrics of 2400x1080 store width 1080 and height 2400. Any other
            // orientation stores nothing, so the call returns 0 and the next call queries again.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                cachedScreenWidth = displayMetrics.widthPixels;
                cachedScreenHeight = displayMetrics.heightPixels;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cachedScreenWidth = displayMetrics.heightPixels;
                cachedScreenHeight = displayMetrics.widthPixels;
            }
        }
        return cachedScreenWidth;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = PaladinConfig.getContext();
        }

        // Checks only the height, but the branch below fills both fields, so an earlier
        // getScreenWidth call already satisfies this.
        int pixelHeight = cachedScreenHeight;
        if (pixelHeight > 0) {
            return pixelHeight;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (display != null) {
            display.getMetrics(displayMetrics);
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                cachedScreenWidth = displayMetrics.widthPixels;
                cachedScreenHeight = displayMetrics.heightPixels;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cachedScreenWidth = displayMetrics.heightPixels;
                cachedScreenHeight = displayMetrics.widthPixels;
            }
        }
        return cachedScreenHeight;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    /**
     * px to dp
     */
    public static float px2dp(float value) {
        return px2dp(null, value);
    }

    /**
     * px to dp
     */
    public static float px2dp(Context context, float value) {
        if (context == null) {
            context = PaladinConfig.getContext();
        }

        float scale = context.getResources().getDisplayMetrics().density;
        // e.g. 30 px at density 3.0 gives 10 dp, with no rounding.
        return value / scale;
    }

    /**
     * dp to px
     */
    public static int dp2px(float value) {
        return dp2px(null, value);
    }

    /**
     * dp to px
     */
    public static int dp2px(Context context, float value) {
        if (context == null) {
            context = PaladinConfig.getContext();
        }

        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero before the cast truncates: 10 dp at density 2.75 is 27.5 px,
        // giving 28, and -10 gives -28.
        return (int) (value * scale + (value > 0 ? 0.5f : -0.5f));
    }

    /**
     * @return 当前屏幕缩放比(物理密度/一般密度) android
     */
    public static float getScreenScale() {
        // Reads density from the system-wide Resources, so no Context is needed; returns 1.0 when
        // those metrics are null.
        Resources resources = Resources.getSystem();
        if (resources.getDisplayMetrics() != null) {
            return resources.getDisplayMetrics().density;
        }
        return 1.0f;
    }
}
