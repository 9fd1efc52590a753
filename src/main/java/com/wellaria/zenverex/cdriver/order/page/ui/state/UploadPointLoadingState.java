/*
 * Drives the point loading page when it creates a new upload, with a draft that lasts across
 * visits. After the intent is handled, a draft stored under "point_key" is restored, but only if
 * its point number and freight number match this page. A confirmed back press writes the current
 * remark, point type, successfully uploaded files and extendService back under that key, then
 * finishes the page. Titles and tracking names follow the same pointUp and loadingType priority as
 * the edit variant, using the non-modify strings.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.state;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.PointSaveInfo;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadPointLoadingState extends BasePointLoadingState {

    public UploadPointLoadingState(PointLoadingActivity pointLoadingActivity) {
        super(pointLoadingActivity);
    }

    @Override
    protected PointTrack createTracker() {
        return new PointTrack();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        observeViewModel();
    }

    @Override
    protected void updateLayoutVisibility() {
        super.updateLayoutVisibility();
        // pointUp == 1 takes priority. loadingType 0 shows only the type picker and forces
        // pointType to 1. loadingType 1 shows the upload area.
        if (pointUp == 1) {
            activity.updateToolbarTitle(getResourceString(R.string.clock_in_loading));
            tracker.setPageName(getResourceString(R.string.clock_in_loading));
            binding.uploadContentLayout.setVisibility(View.VISIBLE);
            binding.pointTypeLayout.setVisibility(View.GONE);
        } else if (loadingType == 0) {
            activity.updateToolbarTitle(getResourceString(R.string.point_loading));
            pointType = 1;
            binding.uploadContentLayout.setVisibility(View.GONE);
            binding.pointTypeLayout.setVisibility(View.VISIBLE);
            tracker.setPageName(getResourceString(R.string.point_loading));
        } else if (loadingType == 1) {
            activity.updateToolbarTitle(getResourceString(R.string.goods_loading));
            binding.uploadContentLayout.setVisibility(View.VISIBLE);
            binding.pointTypeLayout.setVisibility(View.GONE);
            tracker.setPageName(getResourceString(R.string.goods_loading));
        }
    }

    @Override
    protected void onBackConfirmed() {
        // The draft is written under the same fixed key the restore step reads. Reopening the same
        // point and freight order therefore brings these values back, while a different pair
        // ignores them.
        PointSaveInfo saveInfo = new PointSaveInfo();
        saveInfo.setPointNo(pointNo);
        saveInfo.setRemark(binding.remarkLayout.getRemark());
        saveInfo.setFreightNo(freightNo);
        saveInfo.setPointType(pointType);
        saveInfo.setImageCategories(collectUploadedUrls());
        saveInfo.setExtendService(extendService);
        KvEngine.withDefault().putObject("point_key", saveInfo);
        finishPage();
    }

    private void observeViewModel() {
        // Restores the info saved earlier for the same point and freight order
        PointSaveInfo saveInfo = KvEngine.withDefault().getObject("point_key", PointSaveInfo.class);
        // TextUtils.equals treats two nulls as equal, so a null point number on both sides still
        // counts as a match.
        if (saveInfo != null
                && TextUtils.equals(pointNo, saveInfo.getPointNo())
                && TextUtils.equals(saveInfo.getFreightNo(), freightNo)) {
            binding.remarkLayout.setRemark(saveInfo.getRemark());
            // Files are restored before the point type is set, and extendService is restored last.
            restoreUploadedFiles(saveInfo.getImageCategories());
            setPointType(saveInfo.getPointType());
            resetOtherData(saveInfo);
        }
    }

    private void resetOtherData(PointSaveInfo saveInfo) {
        extendService = saveInfo.getExtendService();
    }

    /**
     * Adds only categories with at least one successfully uploaded file, in the order goods,
     * address, receipt. For example, 2 goods images, 0 address images and 1 receipt image give two
     * entries: goods, then receipt. With no uploads the list is empty, not null.
     */
    private List<FileCategory> collectUploadedUrls() {
        List<FileCategory> imageCategories = new ArrayList<>();
        List<FileCategory.PicFile> goodsFiles = binding.goodsLayout.getUploadSuccessPicFile();
        if (goodsFiles.size() > 0) {
            FileCategory fileCategory = new FileCategory();
            fileCategory.fileType = FileCategory.TYPE_GOODS;
            fileCategory.fileList = goodsFiles;
            imageCategories.add(fileCategory);
        }
        List<FileCategory.PicFile> addressFiles = binding.addressLayout.getUploadSuccessPicFile();
        if (addressFiles.size() > 0) {
            FileCategory fileCategory = new FileCategory();
            fileCategory.fileType = FileCategory.TYPE_ADDRESS;
            fileCategory.fileList = addressFiles;
            imageCategories.add(fileCategory);
        }
        List<FileCategory.PicFile> receiptFiles = binding.receiptLayout.getUploadSuccessPicFile();
        if (receiptFiles.size() > 0) {
            FileCategory fileCategory = new FileCategory();
            fileCategory.fileType = FileCategory.TYPE_RECEIPT;
            fileCategory.fileList = receiptFiles;
            imageCategories.add(fileCategory);
        }
        return imageCategories;
    }
}
