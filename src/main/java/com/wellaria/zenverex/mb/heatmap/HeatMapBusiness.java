/*
 * Hosts a heat-map screen inside a caller's activity by wrapping a HeatMapPresenter. Calls must
 * come in order: construct with the activity, call init with options and listener, then call
 * onCreate, which inflates the layout into the container and creates the presenter. Most later
 * lifecycle, permission and map calls are forwarded to that presenter. Until the presenter exists,
 * those calls do nothing and the getters return null. The activity, options, listener and
 * presenter are public fields, so other code may read or replace them.
 */
package com.wellaria.zenverex.mb.heatmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.wellaria.zenverex.businesss.order.HeatMapPresenter;
import com.wellaria.zenverex.map.CameraUpdate;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wellaria.zenverex.map.model.Polygon2;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.mapbusiness.R;

public class HeatMapBusiness implements IHeatMapBusiness {
    public Activity mActivity;
    public HeatMapBusinessOptions mBusinessOption;
    public IHeatMapBusinessListener mListener;
    public HeatMapPresenter mController;

    public HeatMapBusiness(Activity activity, int extra) {
        mActivity = activity;
    }

    @Override
    public void init(HeatMapBusinessOptions options, IHeatMapBusinessListener listener) {
        mBusinessOption = options;
        mListener = listener;
    }

    @Override
    public void onCreate(ViewGroup container, Toolbar toolbar, Bundle savedInstanceState) {
        // If init was never called, or the activity or container is null, no presenter is built.
        // Every guarded method below then stays a no-op for the life of this object unless
        // onCreate is called again.
        if (mActivity == null || container == null || mBusinessOption == null) {
            return;
        }

        // With a non-null root, LayoutInflater.inflate attaches the layout to the container and
        // returns the container itself. So the presenter receives the container, not the layout's
        // own root view.
        View content = LayoutInflater.from(mActivity).inflate(R.layout.mbheat_home_activity_hot_map, container);
        // The listener is passed on as given, so a null listener from init reaches the presenter.
        mController = new HeatMapPresenter(mActivity, content, mBusinessOption, mListener);
        mController.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving is skipped when onCreate never built the presenter; saved state comes back
        // through the bundle that onCreate passes to the presenter.
        if (mController != null) {
            mController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mController != null) {
            mController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        if (mController != null) {
            mController.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mController != null) {
            mController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mController != null) {
            mController.onDestroy();
        }
    }

    /**
     * 获取地图上的底部空部件父布局，便于添加自定义view（可以是布局，如果添加多个view，在此之前请加上LinearLayout 布局）
     */
    @Override
    public ViewGroup getBottomRootView() {
        // Null before onCreate builds the presenter, or when onCreate returned early, so callers
        // must check before adding views.
        return mController != null ? mController.getBottomLayout() : null;
    }

    /**
     * 获取当前定位点信息
     */
    @Override
    public MyLocation getMyLocation() {
        return mController != null ? mController.getMyLocation() : null;
    }

    /**
     * 获取地图投影，能够转换屏幕座标与经纬度
     */
    @Override
    public Projection getProjection() {
        return mController != null ? mController.getProjection() : null;
    }

    @Override
    public void getTaskWebCallBack(int isRegister) {
        if (mController != null) {
            // The int is passed on unchanged as the presenter's task status.
            mController.setTaskStatus(isRegister);
        }
    }

    /**
     * 移动地图视角
     */
    @Override
    public void animateCamera(CameraUpdate update) {
        if (mController != null) {
            mController.moveCamera(update);
        }
    }

    @Override
    public Marker2 addMarker(MarkerOptions2 option) {
        return (mController != null) ? mController.addMarker(option) : null;
    }

    @Override
    public Polygon2 addPolygon(PolygonOptions2 option) {
        return (mController != null) ? mController.addPolygon(option) : null;
    }

    @Override
    public void setHeatMapVisible(final boolean visible) {
        // A visibility request made before the presenter exists is dropped, not stored, so it must
        // be repeated after onCreate.
        if (mController == null)
            return;

        if (visible) {
            mController.showHeatMap();
        } else {
            mController.hideHeatMap();
        }
    }

    @Override
    public void setMapCenterVisible(boolean isVisible) {
        if (mController != null) {
            mController.setCenterIconVisible(isVisible);
        }
    }

    @Override
    public void setRefreshBtnVisible(boolean isVisible) {
        if (mController != null) {
            mController.setRefreshVisible(isVisible);
        }
    }
}
