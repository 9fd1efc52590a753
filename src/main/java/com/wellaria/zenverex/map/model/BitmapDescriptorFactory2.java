/*
 * Static shortcuts that build a BitmapDescriptor2 for a given source by pairing the value with the
 * matching type constant. Each call returns a new descriptor.
 */
package com.wellaria.zenverex.map.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * api：图片资源构造工厂类
 *
 */
public class BitmapDescriptorFactory2 {

    /**
     * 根据res中的资源地址构造图片资源类
     * @param resourceId  R.drawble.id的值
     * @return
     */
    public static BitmapDescriptor2 fromResource(int resourceId){
        return new BitmapDescriptor2(BitmapDescriptor2.TYPE_RES,resourceId);
    }
    /**
     * 根据bitmap实例构造图片资源类
     * @param bitmap
     * @return
     */
    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap){
        // A null bitmap fails the constructor's instanceof check, so the descriptor is typed
        // TYPE_BITMAP but getBitmap returns null.
        return new BitmapDescriptor2(BitmapDescriptor2.TYPE_BITMAP,bitmap);
    }
    /**
     * 根据view实例构造图片资源类
     * @param view
     * @return
     */
    public static BitmapDescriptor2 fromView(View view){
        return new BitmapDescriptor2(BitmapDescriptor2.TYPE_VIEW,view);
    }
    /**
     * 根据assetName中的资源地址构造图片资源类
     * @param assetName 包括 目录和文件名称，例如data/imge/bg.jpg
     * @return
     */
    public static BitmapDescriptor2 fromAsset(String assetName){
        return new BitmapDescriptor2(BitmapDescriptor2.TYPE_ASSET,assetName);
    }
}
