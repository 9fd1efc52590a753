/*
 * Shows the current location as an icon, a text line, an error line and a refresh button, driven
 * by an int state where 0 means locating, 1 means the lookup failed and 2 means an address is
 * shown. Callers report results through setCurrentLocation and refreshFailed. Both set the state
 * and call refreshState, which repaints the icon and text and starts or stops a shared rotate
 * animation. Tapping refresh while not locating asks the registered RefreshCallback to look again
 * and switches back to the locating look. checkRefresh lets a caller test for the located state,
 * and it reveals the error line when there is none.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.cdriver.order.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LocationCommonLayout extends ConstraintLayout {
    private ImageView locationImage;
    private TextView locationText;
    private TextView errorText;
    private TextView refreshView;
    /**
     * Set by setRefreshLocationListener; while it is null, taps on the refresh view do nothing.
     */
    private RefreshCallback refreshListener;
    /**
     * Loaded lazily in refreshState and dropped in onDetachedFromWindow, so a view that is
     * attached again gets a fresh instance on its next state change.
     */
    private Animation rotateAnimation;
    /**
     * 0 locating, 1 failed, 2 located; every change is followed by refreshState so the views match
     * the value.
     */
    private int state;


    public interface RefreshCallback{
        void refresh();
    }

    public LocationCommonLayout(Context context) {
        this(context,null);
    }

    public LocationCommonLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LocationCommonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.enter(4608293, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.<init>");
        initView(context,attrs,defStyle);
        MethodTracer.exit(4608293, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context, AttributeSet attrs, int defStyle){
        MethodTracer.enter(4570848, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.initView");
        LayoutInflater.from(context).inflate(R.layout.order_layout_common_location,this,true);
        refreshView = findViewById(R.id.tv_goods_loading_current_refresh);
        locationImage = findViewById(R.id.iv_goods_loading_current_location_img);
        errorText = findViewById(R.id.tv_goods_loading_current_location_error);
        locationText = findViewById(R.id.tv_goods_loading_current_location);
        // Starts in the locating state, so the refreshState call at the end of this method shows
        // the loading text and spins the icon as soon as the view is built.
        state = 0;
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookClick(v);
                MethodTracer.enter(4769506, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout$1.onClick");
                // Ignored while already locating (state 0), so repeated taps do not fire several
                // refresh requests; the callback runs before the state flips back to locating.
                if(refreshListener != null && state != 0){
                    refreshListener.refresh();
                    state = 0;
                    refreshState();
                }
                MethodTracer.exit(4769506, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshState();
        MethodTracer.exit(4570848, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.initView (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTracer.enter(4510084, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Cancelling stops the icon spinning after detach, and the null lets refreshState load a
        // new animation if the view is reused.
        if(rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        MethodTracer.exit(4510084, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.onDetachedFromWindow ()V");
    }

    public void setCurrentLocation(String address){
        MethodTracer.enter(4776899, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.setCurrentLocation");
        // The address text is set here because refreshState's located branch changes only the
        // colour and the icon, not the text.
        locationText.setText(address);
        state = 2;
        // A found location clears any error line shown earlier by checkRefresh.
        errorText.setVisibility(GONE);
        refreshState();
        MethodTracer.exit(4776899, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.setCurrentLocation (Ljava.lang.String;)V");
    }

    public void refreshFailed(){
        MethodTracer.enter(255828881, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.refreshFailed");
        state = 1;
        refreshState();
        MethodTracer.exit(255828881, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.refreshFailed ()V");
    }

    private void refreshState(){
        MethodTracer.enter(1920846251, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.refreshState");
        // Created on first use, which is the call from initView, so each branch below can cancel
        // it without a null check.
        if(rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        if(state == 0){
            //加载中
            locationText.setText(getContext().getText(R.string.order_refresh_location));
            locationText.setTextColor(ContextCompat.getColor(getContext(),R.color.hll_common_8990A3));
            locationImage.setImageResource(R.mipmap.hll_common_ic_loading_circle_orange);
            locationImage.startAnimation(rotateAnimation);
        } else if(state == 2){
            //定位成功
            locationText.setTextColor(ContextCompat.getColor(getContext(),R.color.hll_common_0F1229));
            locationImage.setImageResource(R.mipmap.hll_common_pin_blue);
            rotateAnimation.cancel();
        } else if(state == 1){
            //定位失败
            locationText.setTextColor(ContextCompat.getColor(getContext(),R.color.hll_common_8990A3));
            // The failure message overwrites the text, so an address shown earlier is lost until
            // setCurrentLocation is called again.
            locationText.setText(getContext().getText(R.string.order_get_location_failed));
            locationImage.setImageResource(R.mipmap.hll_common_ic_24_col_fault);
            rotateAnimation.cancel();
        }
        MethodTracer.exit(1920846251, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.refreshState ()V");
    }

    public boolean checkRefresh(){
        MethodTracer.enter(4806450, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.checkRefresh");
        // The error line becomes visible in both the locating and the failed states, and it is
        // hidden only once a location is set.
        errorText.setVisibility(state == 2 ? GONE : VISIBLE);
        boolean located = state == 2;
        MethodTracer.exit(4806450, "com.wellaria.zenverex.cdriver.order.page.widget.LocationCommonLayout.checkRefresh ()Z");
        return located;
    }

    /**
     * Replaces any earlier callback; passing null turns the refresh button off.
     */
    public void setRefreshLocationListener(RefreshCallback callback){
        refreshListener = callback;
    }
}
