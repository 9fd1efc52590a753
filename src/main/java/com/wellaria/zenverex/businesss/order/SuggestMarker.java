/*
 * Turns one suggested location into a map marker: createMarker inflates a label-and-dot layout,
 * measures it against the screen size, picks the left or right dot, renders the view into an icon
 * and anchors the icon at the dot's centre. Both overloads store the result in markerOptions and
 * fill extras with the converted coordinates and the item itself, so getExtras returns null until
 * a createMarker call. The overloads differ in how they obtain the screen size and in which
 * coordinate conversion they apply.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.widget.StrokeTextView;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * Suggest点的覆盖物
 */

public class SuggestMarker {

    /**
     * Source item; read for the dot side, the label text and the WGS coordinates, and stored in
     * extras under suggestItem.
     */
    public SuggestLocInfo.SuggestItem suggestItem;

    /**
     * Options from the latest createMarker call; each call replaces them.
     */
    public MarkerOptions2 markerOptions;

    /**
     * Bundle with keys lat, lon and suggestItem; lat and lon hold the converted position, not the
     * item's raw values.
     */
    public Bundle extras;

    public SuggestMarker(SuggestLocInfo.SuggestItem suggestItem) {
        MethodTraceHelper.begin(4477430, "com.wellaria.zenverex.businesss.a.e1.<init>");
        this.suggestItem = suggestItem;
        MethodTraceHelper.end(4477430, "com.wellaria.zenverex.businesss.a.e1.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;)V");
    }

    public void setHighlighted(boolean isHighlighted) {

    }

    /**
     * This overload converts with SpCoordConvertor.getMapLatLngFromWgs; the Context overload
     * converts with wgs84ToBd09 instead.
     */
    @Deprecated
    public MarkerOptions2 createMarker(final Activity context) {
        MethodTraceHelper.begin(999920534, "com.wellaria.zenverex.businesss.a.e1.a");
        View markerView = LayoutInflater.from(context).inflate(R.layout.mbsp_u_markview, null);
        View linearLayout = markerView.findViewById(R.id.ll);
        WindowManager wm = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Measured before visibility and text are set, at full screen width and with height capped
        // at the screen height, so the children have positions for the anchor maths below.
        measureView(markerView, displayMetrics.widthPixels, displayMetrics.heightPixels);
        StrokeTextView strokeTextView = (StrokeTextView) markerView.findViewById(R.id.markerview_address);
        StrokeTextView rightStrokeTextView = (StrokeTextView) markerView.findViewById(R.id.markerview_address_right);
        ImageView dot;
        // isPointOnRight picks which dot and which label stay visible; the unused dot is INVISIBLE
        // and keeps its space, while the unused label is GONE.
        if (!suggestItem.isPointOnRight()) {
            dot = (ImageView) markerView.findViewById(R.id.dot);
            markerView.findViewById(R.id.dotRight).setVisibility(View.INVISIBLE);
            rightStrokeTextView.setVisibility(View.GONE);
            strokeTextView.setVisibility(View.VISIBLE);
        } else {
            dot = (ImageView) markerView.findViewById(R.id.dotRight);
            markerView.findViewById(R.id.dot).setVisibility(View.INVISIBLE);
            rightStrokeTextView.setVisibility(View.VISIBLE);
            strokeTextView.setVisibility(View.GONE);
        }
        dot.setImageResource(R.drawable.mbsp_u_ic_map_recommend_on);
        String address;
        // The name is preferred; a null or empty name falls back to addr, and both labels get the
        // same text.
        if (!TextUtils.isEmpty(suggestItem.getName())) {
            address = suggestItem.getName();
        } else {
            address = suggestItem.getAddr();
        }
        strokeTextView.setText(address);
        rightStrokeTextView.setText(address);

        BitmapDescriptor2 bitmapDescriptor = BitmapDescriptorFactory2.fromView(markerView);
        // The anchor is the dot centre as a fraction of the ll layout's size: a dot with left 10
        // and width 20 in a 200-wide layout gives dotX 20 and an x anchor of 0.1.
        float dotX = dot.getLeft() + dot.getWidth() / 2f;
        float dotY = dot.getTop() + dot.getHeight() / 2f;
        float viewWidth = linearLayout.getWidth();
        float viewHeight = linearLayout.getHeight();
        LatLng latLng = SpCoordConvertor.getMapLatLngFromWgs(suggestItem.getLat(), suggestItem.getLon());
        markerOptions = new MarkerOptions2()
                .setPosition(latLng)
                .setIcon(bitmapDescriptor);
        markerOptions.setAnchor(dotX / viewWidth, dotY / viewHeight);
        // extras is rebuilt on every call from the converted coordinates, so its lat and lon match
        // the marker position.
        extras = new Bundle();
        extras.putDouble("lat", latLng.getLatitude());
        extras.putDouble("lon", latLng.getLongitude());
        extras.putSerializable("suggestItem", suggestItem);
        MethodTraceHelper.end(999920534, "com.wellaria.zenverex.businesss.a.e1.a (Landroid.app.Activity;)Lcom.wellaria.zenverex.map.model.MarkerOptions;");
        return markerOptions;
    }

    /**
     * Works with any Context, taking the screen size from the WINDOW_SERVICE system service
     * instead of an Activity's window manager.
     */
    public MarkerOptions2 createMarker(final Context context) {
        MethodTraceHelper.begin(1143492916, "com.wellaria.zenverex.businesss.a.e1.a");
        View markerView = LayoutInflater.from(context).inflate(R.layout.mbsp_u_markview, null);
        View linearLayout = markerView.findViewById(R.id.ll);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If the service is missing, the new DisplayMetrics keeps zero sizes, so the view is
        // measured at an exact width of 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        measureView(markerView, displayMetrics.widthPixels, displayMetrics.heightPixels);
        StrokeTextView strokeTextView = (StrokeTextView) markerView.findViewById(R.id.markerview_address);
        StrokeTextView rightStrokeTextView = (StrokeTextView) markerView.findViewById(R.id.markerview_address_right);
        ImageView dot;
        if (!suggestItem.isPointOnRight()) {
            dot = (ImageView) markerView.findViewById(R.id.dot);
            markerView.findViewById(R.id.dotRight).setVisibility(View.INVISIBLE);
            rightStrokeTextView.setVisibility(View.GONE);
            strokeTextView.setVisibility(View.VISIBLE);
        } else {
            dot = (ImageView) markerView.findViewById(R.id.dotRight);
            markerView.findViewById(R.id.dot).setVisibility(View.INVISIBLE);
            rightStrokeTextView.setVisibility(View.VISIBLE);
            strokeTextView.setVisibility(View.GONE);
        }
        dot.setImageResource(R.drawable.mbsp_u_ic_map_recommend_on);
        String address;
        if (!TextUtils.isEmpty(suggestItem.getName())) {
            address = suggestItem.getName();
        } else {
            address = suggestItem.getAddr();
        }
        strokeTextView.setText(address);
        rightStrokeTextView.setText(address);

        BitmapDescriptor2 bitmapDescriptor = BitmapDescriptorFactory2.fromView(markerView);
        float dotX = dot.getLeft() + dot.getWidth() / 2f;
        float dotY = dot.getTop() + dot.getHeight() / 2f;
        float viewWidth = linearLayout.getWidth();
        float viewHeight = linearLayout.getHeight();
        float offsetX = dotX / viewWidth;
        float offsetY = dotY / viewHeight;
        // When wgs84ToBd09 returns null the position stays at 0,0, and extras then record 0,0 as
        // well.
        Location location = SpLocationUtils.wgs84ToBd09(suggestItem.getLat(), suggestItem.getLon());
        LatLng latLng = new LatLng(0, 0);
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        markerOptions = new MarkerOptions2()
                .setPosition(latLng)
                .setIcon(bitmapDescriptor);
        markerOptions.setAnchor(offsetX, offsetY);
        extras = new Bundle();
        extras.putDouble("lat", latLng.getLatitude());
        extras.putDouble("lon", latLng.getLongitude());
        extras.putSerializable("suggestItem", suggestItem);
        MethodTraceHelper.end(1143492916, "com.wellaria.zenverex.businesss.a.e1.a (Landroid.content.Context;)Lcom.wellaria.zenverex.map.model.MarkerOptions;");
        return markerOptions;
    }

    /**
     * Lays the view out at the given size, measures it with width EXACTLY and height AT_MOST, then
     * lays it out again at the measured size so the children's getLeft, getTop, getWidth and
     * getHeight hold real values.
     */
    public void measureView(View view, int width, int height) {
        MethodTraceHelper.begin(876372668, "com.wellaria.zenverex.businesss.a.e1.a");
        view.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        MethodTraceHelper.end(876372668, "com.wellaria.zenverex.businesss.a.e1.a (Landroid.view.View;II)V");
    }

    /**
     * Null until createMarker has run; afterwards holds the bundle from the latest call.
     */
    public Bundle getExtras() {
        return extras;
    }
}
