/*
 * Tagged image source: type says which of six kinds of source is meant. Only the field matching it
 * receives the constructor's value, and the others keep their defaults (-1, empty strings, null).
 * getType therefore tells which getter carries the value, and the constants at the bottom are the
 * valid tags.
 */
package com.wellaria.zenverex.map.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 指定绘制展示的图片资源类，目前支持6种类型，分别是
 * res资源/assets资源/file路径/网络图片路径/bitmap/view
 *
 */
public class BitmapDescriptor2 {

    /**
     * 资源ID
     * 图片ID，相当于Demo演示的R.drawable.ic_launcher_background
     */
    public int resourceId = -1;
    /**
     * 资源文件名称的名称
     */
    public String assetName = "";
    /**
     * 文件路径
     * 本地文件路径
     */
    public String path = "";
    /**
     * 网络图地址
     */
    public String url = "";
    /**
     * bitmap 实例
     */
    public Bitmap bitmap = null;
    /**
     *  view类型的图片
     */
    public View view = null;

    /**
     * 具体类型
     */
    public int type = 0;

    /**
     * 传入类型和具体值进行初始化
     * @param type 指定传入的值的类型
     * @param value
     */
    public BitmapDescriptor2(int type,Object value){
        // The tag is stored before the value is checked, so a value of the wrong class leaves the
        // type set but its field at the default. For example, type TYPE_ASSET with value 5 keeps
        // assetName at its default.
        this.type  = type;
        switch (type) {
            case TYPE_RES:
                if (value instanceof Integer){
                    // Unboxes the Integer; an int argument arrives autoboxed, so the instanceof
                    // test passes.
                    resourceId = (int) value;
                }
                break;
            case TYPE_ASSET:
                if (value instanceof String){
                    assetName = (String) value;
                }
                break;
            case TYPE_FILE:
                if (value instanceof String){
                    path = (String) value;
                }
                break;
            case TYPE_URL:
                if (value instanceof String){
                    url = (String) value;
                }
                break;
            case TYPE_BITMAP:
                if (value instanceof Bitmap){
                    bitmap = (Bitmap) value;
                }
                break;
            case TYPE_VIEW:
                if (value instanceof View){
                    view = (View) value;
                }
                break;
            default:
                // Any tag outside 1 to 6 is normalised to 0, and no field is filled.
                this.type  = 0;
                break;
        }
    }
    public int getResourceId() {
        return resourceId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 支持设置图片的类型
     */
    public final static int TYPE_RES= 1; //res中的本地资源
    public final static int TYPE_ASSET= 2; // asset中的资源
    public final static int TYPE_FILE= 3;// 本地文件中的资源
    public final static int TYPE_URL= 4; // 网络图
    public final static int TYPE_BITMAP= 5; // bitmap实例
    public final static int TYPE_VIEW= 6; // view 实例
}
