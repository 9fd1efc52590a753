/*
 * Drives the point loading page when it edits an existing record. It asks the view model for the
 * point's saved details and fills the form from the reply: point type, uploaded files and remark.
 * Titles and tracking names use the modify strings, and a confirmed back press finishes the page
 * with result 1.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.state;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;

public class UpdatePointLoadingState extends BasePointLoadingState {

    public UpdatePointLoadingState(PointLoadingActivity pointLoadingActivity) {
        super(pointLoadingActivity);
    }

    @Override
    protected PointTrack createTracker() {
        return new PointTrack();
    }

    @Override
    protected void onBackConfirmed() {
        finishWithResult(1);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The observer is registered before the request is sent, so this request's reply reaches
        // doInitView.
        viewModel.pointDetailResponseSingleLiveEvent.observe(activity, response -> doInitView(response));
        viewModel.getPointDetails(pointNo);
    }

    @Override
    protected void updateLayoutVisibility() {
        super.updateLayoutVisibility();
        // pointUp == 1 is checked first and wins over loadingType. For example, pointUp 1 with
        // loadingType 0 shows the upload area and leaves pointType unchanged. A loadingType other
        // than 0 or 1 gets only the base layout.
        if (pointUp == 1) {
            activity.updateToolbarTitle(getResourceString(R.string.modify_clock_in_loading));
            binding.uploadContentLayout.setVisibility(View.VISIBLE);
            binding.pointTypeLayout.setVisibility(View.GONE);
            tracker.setPageName(getResourceString(R.string.modify_clock_in_loading));
        } else if (loadingType == 0) {
            activity.updateToolbarTitle(getResourceString(R.string.modify_point_loading));
            // The point-only mode shows the type picker and starts it at type 1.
            pointType = 1;
            binding.uploadContentLayout.setVisibility(View.GONE);
            binding.pointTypeLayout.setVisibility(View.VISIBLE);
            tracker.setPageName(getResourceString(R.string.modify_point_loading));
        } else if (loadingType == 1) {
            activity.updateToolbarTitle(getResourceString(R.string.modify_goods_loading));
            binding.uploadContentLayout.setVisibility(View.VISIBLE);
            binding.pointTypeLayout.setVisibility(View.GONE);
            tracker.setPageName(getResourceString(R.string.modify_goods_loading));
        }
    }

    /**
     * Expects a non-null response, because its fields are read without a check.
     */
    void doInitView(PointDetailResponse response) {
        setPointType(response.pointType);
        restoreUploadedFiles(response.fileCategories);
        // An empty or null remark leaves whatever the remark field already shows.
        if (!TextUtils.isEmpty(response.remark)) {
            binding.remarkLayout.setRemark(response.remark);
        }
    }

    @Override
    public void onPageCreated() {
        // Requests the details again on page creation. The reply goes through the same observer
        // only if handleIntent has already registered it.
        viewModel.getPointDetails(pointNo);
    }
}
