package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AMap's BitmapDescriptorFactory (AMap map SDK; its served jar loads Arm-only native
 * code): images from a resource, an asset, a file, a bitmap or a view drawn into a bitmap. The
 * context is the one the first map view was made with. An image that can't be read gives null.
 */
public class BitmapDescriptorFactory {
    static Context context;

    public static BitmapDescriptor fromResource(int resId) {
        return of(context == null ? null : BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public static BitmapDescriptor fromAsset(String name) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return of(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static BitmapDescriptor fromFile(String name) {
        return context == null ? null : fromPath(context.getFilesDir() + "/" + name);
    }

    public static BitmapDescriptor fromPath(String path) {
        return of(BitmapFactory.decodeFile(path));
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return of(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return of(bitmap);
    }

    private static BitmapDescriptor of(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
