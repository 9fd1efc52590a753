/*
 * Static binding helpers that show photos of one file type taken from an order's file categories.
 * bindingFlowLayout finds the first FileCategory whose fileType matches and rebuilds the
 * FlowLayout with one 40dp rounded thumbnail per file. It tags each thumbnail with its index and
 * the whole file list. A tap goes through onImageClick to the tracking helpers and then to
 * openPreview, which reads those tags back, records a PointTrack event and opens the image preview
 * page. updateVisibilityFromCategory applies the same lookup to show or hide any view, and
 * getFlowNameByType turns the type into a label.
 */
package com.wellaria.zenverex.cdriver.order.page.bindingadapter;

import android.view.View;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.driver.common.widget.HllRoundImageView;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageFlow 绑定器
 */
public class ImageFlowAdapter {

  public static void bindingFlowLayout(FlowLayout flowLayout,
      List<FileCategory> fileCategoryList,
      int fileType, PointTrack pointTrack) {
    MethodTracer.enter(4829184, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.bindingFlowLayout");
    // Hides the layout without removing its old children.
    if (fileCategoryList == null || fileCategoryList.size() == 0){
      flowLayout.setVisibility(View.GONE);
      MethodTracer.exit(4829184, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.bindingFlowLayout (Lcom.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;Ljava.util.List;ILcom.wellaria.zenverex.cdriver.order.page.track.PointTrack;)V");
      return;
    }
    FileCategory currentFileType = null;
    // The first category with a matching type wins, and later duplicates are ignored.
    for (FileCategory fileCategory : fileCategoryList) {
      if (fileCategory.fileType == fileType){
        currentFileType = fileCategory;
        break;
      }
    }
    if (currentFileType == null){
      flowLayout.setVisibility(View.GONE);
      MethodTracer.exit(4829184, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.bindingFlowLayout (Lcom.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;Ljava.util.List;ILcom.wellaria.zenverex.cdriver.order.page.track.PointTrack;)V");
      return;
    }
    // Clears the thumbnails from the previous bind; without this, rebinding would append
    // duplicates.
    flowLayout.removeAllViews();
    flowLayout.setVisibility(View.VISIBLE);

    // A matching category with a null or empty file list leaves the layout visible but empty.
    if (currentFileType.fileList != null && currentFileType.fileList.size() > 0){

      for (int i = 0; i < currentFileType.fileList.size(); i++) {

        String filePath = currentFileType.fileList.get(i).fileUrl;
        HllRoundImageView imageView = new HllRoundImageView(flowLayout.getContext());
        imageView.setBorderRadius(4);
        imageView.setType(1);

        // The shared click handler recovers the index and the list from the view alone, through
        // these tags.
        imageView.setTag(R.id.order_preview_position, i);
        // openPreview casts this tag to ArrayList, so fileList must be an ArrayList at runtime or
        // the click throws ClassCastException.
        imageView.setTag(R.id.order_preview_list, currentFileType.fileList);
        // 预览大图
        imageView.setOnClickListener(v -> {
          onImageClick(pointTrack, fileType, v);
        });
        final FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
            DensityUtil.dp2px(40),
            DensityUtil.dp2px(40));
        imageView.setLayoutParams(layoutParams);
        flowLayout.addView(imageView);
        // The image loads into the view after the view has been added to the layout.
        ImageUtils2.getInstance().load(filePath, imageView);
      }
    }
    MethodTracer.exit(4829184, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.bindingFlowLayout (Lcom.wellaria.zenverex.cdriver.order.page.widget.FlowLayout;Ljava.util.List;ILcom.wellaria.zenverex.cdriver.order.page.track.PointTrack;)V");
  }

  private static void openPreview(PointTrack pointTrack, int fileType, View v){
    MethodTracer.enter(1149874101, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.lambda$bindingFlowLayout$0");
    // Unboxes the index set in bindingFlowLayout; a view without this tag would fail here.
    final int position = (int) v.getTag(R.id.order_preview_position);
    @SuppressWarnings("unchecked") final ArrayList<FileCategory.PicFile> fileList = (ArrayList<FileCategory.PicFile>) v.getTag(R.id.order_preview_list);
    final ArrayList<String> images = new ArrayList<>();
    for (FileCategory.PicFile file : fileList) {
      images.add(file.fileUrl);
    }
    if (pointTrack != null) {
      // photo_sequence is 1-based, so position 0 is sent as "1". page_click for TYPE_GOODS is
      // "查看货物照片".
      pointTrack.add("photo_sequence", (position + 1 + ""))
              .add("page_click", getFlowNameByType("查看", fileType));
      pointTrack.trackOrderDetails("order_cargo_record_click");
    }
    // The preview still opens with a null PointTrack, and every tracking argument is then null.
    // The last argument is the type label with no prefix.
    CommonNavigation.INSTANCE.launchImagesPreviewPage(position, images,
            pointTrack != null ? pointTrack.getPageName() : null,
            pointTrack != null ? pointTrack.getOrderDisplayId() : null,
            pointTrack != null ? pointTrack.getOrderAddressType() : null,
            pointTrack != null ? pointTrack.getOrderStatus() : null,
            pointTrack != null ? pointTrack.getOrderRoleType() : null,
            getFlowNameByType("", fileType));
    MethodTracer.exit(1149874101, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.lambda$bindingFlowLayout$0 (Lcom.wellaria.zenverex.cdriver.order.page.track.PointTrack;ILandroid.view.View;)V");
  }

  /**
   * 根据 fileType 获取对应的图片名称
   * @param prefix 指定前缀
   */
  public static String getFlowNameByType(String prefix, int fileType) {
    MethodTracer.enter(4503644, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.getFlowNameByType");
    // An unmatched type returns "" and drops the prefix. Example: ("查看", TYPE_RECEIPT) gives
    // "查看电子回单照片".
    String pageName = "";
    if (fileType == FileCategory.TYPE_GOODS) {
      pageName = prefix + "货物照片";
    } else if (fileType == FileCategory.TYPE_ADDRESS) {
      pageName = prefix + "运输地址照片";
    } else if (fileType == FileCategory.TYPE_RECEIPT){
      pageName = prefix + "电子回单照片";
    }
    MethodTracer.exit(4503644, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.getFlowNameByType (Ljava.lang.String;I)Ljava.lang.String;");
    return pageName;
  }

  /**
   * 根据 fileCategoryList 进行view的显示隐藏
   * @param view 显示隐藏的 view
   * @param fileCategoryList 根据此分类进行切换
   * @param fileType 根据这个类型
   */
  public static void updateVisibilityFromCategory(View view, List<FileCategory> fileCategoryList, int fileType) {
    MethodTracer.enter(4470910, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.getVisibilityFormFileCategory");
    if (fileCategoryList == null || fileCategoryList.size() == 0){
      view.setVisibility(View.GONE);
      MethodTracer.exit(4470910, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.getVisibilityFormFileCategory (Landroid.view.View;Ljava.util.List;I)V");
      return;
    }

    FileCategory currentFileType = null;
    // Same lookup as bindingFlowLayout, so the view shows whenever a matching category exists,
    // even one with no files.
    for (FileCategory fileCategory : fileCategoryList) {
      if (fileCategory.fileType == fileType){
        currentFileType = fileCategory;
        break;
      }
    }
    if (currentFileType == null){
      view.setVisibility(View.GONE);
      MethodTracer.exit(4470910, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.getVisibilityFormFileCategory (Landroid.view.View;Ljava.util.List;I)V");
      return;
    }
    view.setVisibility(View.VISIBLE);
    MethodTracer.exit(4470910, "com.wellaria.zenverex.cdriver.order.page.bindingadpater.ImageFlowAdapter.getVisibilityFormFileCategory (Landroid.view.View;Ljava.util.List;I)V");
  }

  /**
   * Reports the click to ArgusHookContractOwner first, then opens the preview, then notifies both
   * SensorsDataAutoTrackHelper classes.
   */
  private static void onImageClick(PointTrack pointTrack, int fileType, View v) {
    ArgusHookContractOwner.onViewClicked(v);
    openPreview(pointTrack, fileType, v);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
