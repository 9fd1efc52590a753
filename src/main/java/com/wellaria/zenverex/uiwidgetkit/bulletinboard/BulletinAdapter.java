/*
 * Abstract source of views for a BulletinView. A subclass fills items and implements getView for
 * each position, and it can build layouts with inflate.
 */
package com.wellaria.zenverex.uiwidgetkit.bulletinboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {
    private LayoutInflater inflater;
    protected List<T> items;

    public BulletinAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public abstract View getView(int position);

    public int getCount() {
        List<T> list = this.items;
        // A null list counts as zero items, so BulletinView.setAdapter adds no views.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    protected View inflate(int resId) {
        // With a null parent, the layout root's XML layout params are not applied.
        return this.inflater.inflate(resId, null);
    }
}
