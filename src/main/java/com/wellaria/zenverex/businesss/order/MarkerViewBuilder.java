/*
 * Turns a PoiItem into map marker options by inflating a layout, showing the label and dot on one
 * side, laying the view out off-screen and rendering it into a bitmap icon. The dot's center,
 * measured inside the ll container after layout, becomes the anchor, so the map places the dot
 * rather than the bitmap's center on the POI's coordinate. buildMarker also stores its result in
 * the marker field.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wellaria.zenverex.mapbusiness.widget.StrokeTextView;

/*
 * 地址icon构建类
 */
public class MarkerViewBuilder {

    public PoiItem poiItem;
    /**
     * Selects which dot and label are shown; false means the left pair.
     */
    public boolean rightSide;
    public MarkerOptions2 marker;

    public MarkerViewBuilder(PoiItem poiItem, boolean rightSide) {
        this.poiItem = poiItem;
        this.rightSide = rightSide;
    }


    public MarkerOptions2 buildMarker(Activity activity) {
        LayoutInflater infalter = LayoutInflater.from(activity);
        View markerView = infalter.inflate(R.layout.mbsp_order_markview_matching, null);
        //底部图和自定义图片所在的布局（用于测量）
        View ll = markerView.findViewById(R.id.ll);
        //获取屏幕宽高
        WindowManager wm = activity.getWindowManager();
        // Screen size serves as the bounds for off-screen measuring, since the inflated view has
        // no parent to size it.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        StrokeTextView tv_left = markerView.findViewById(R.id.markerview_address);
        StrokeTextView tv_right = markerView.findViewById(R.id.markerview_address_right);
        ImageView dotViewImage;
        // The unused dot becomes INVISIBLE rather than GONE, so it keeps its space; the unused
        // label is GONE.
        if (!rightSide) {
            dotViewImage = markerView.findViewById(R.id.dot);
            markerView.findViewById(R.id.dotRight).setVisibility(View.INVISIBLE);
            tv_right.setVisibility(View.GONE);
            tv_left.setVisibility(View.VISIBLE);
        } else {
            dotViewImage = markerView.findViewById(R.id.dotRight);
            markerView.findViewById(R.id.dot).setVisibility(View.INVISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.GONE);
        }
        dotViewImage.setImageResource(R.drawable.mborder_recommend_on);
        String showAddress;
        // Uses the title and falls back to the address when the title is null or empty; both
        // labels get the same text though only one is visible.
        if(!TextUtils.isEmpty(poiItem.getTitle())){
            showAddress = poiItem.getTitle();
        }else{
            showAddress = poiItem.getAddress();
        }
        tv_left.setText(showAddress);
        tv_right.setText(showAddress);
        // Laid out once side and text are set, so the dot's position below is current.
        measureView(markerView, metrics.widthPixels, metrics.heightPixels);
        // Rendered only after measureView, because a view without a size cannot be drawn into a
        // bitmap.
        BitmapDescriptor2 bitmap = BitmapDescriptorFactory2.fromView(markerView);
        //获取点标记图在图片的位置
        float px = dotViewImage.getLeft() + dotViewImage.getWidth() / (float) 2;
        float py = dotViewImage.getTop() + dotViewImage.getHeight() / (float) 2;
        float sx = (float)ll.getWidth();
        float sy = (float)ll.getHeight();

        marker = new MarkerOptions2().setPosition(poiItem.getLatLng()).setIcon(bitmap);
        //锚点为点标记图中心在布局中的横纵比例
        marker.setAnchor(px / sx, py / sy);
        return marker;
    }

    /**
     * 测量设置位置
     */
    public void measureView(View view, int width, int height) {
        // The first layout gives the view a provisional size; the final layout applies the
        // measured size so child positions read afterwards are set.
        view.layout(0, 0, width, height);
        //指定宽的具体尺寸，指定高的测量尺寸
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
