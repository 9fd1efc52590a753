/*
 * Shows a titled picture-upload area: a tap area that reports to a caller-supplied listener, and a
 * flow container into which the caller inserts one OrderMaskImage per picture. The caller adds a
 * picture with addUploadingImageView and keeps the returned view id. It then uses that id to drive
 * the picture through updateImageProgress, uploadSuccess or uploadFailed. Delete and retry events
 * come back from each OrderMaskImage through the ImageMaskCallback methods, which update the add
 * button and forward to the listeners. The query methods walk the container's children and split
 * them by each image's isFailed() flag, while the title, subtitle, yellow tip, picture limit and
 * required flag come from XML attributes.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;

import java.util.ArrayList;
import java.util.List;

public class OrderUploadImageLayout extends ConstraintLayout implements OrderMaskImage.ImageMaskCallback {
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 标题2
     */
    private TextView subTitleView;

    /**
     * 添加图片按钮
     */
    private ConstraintLayout addImageLayout;

    /**
     * 图片容器
     */
    private FlowLayout imageContainer;

    /**
     * 黄色提示信息
     */
    private TextView yellowTipsView;
    /**
     * 提示消息
     */
    private TextView mErrorTipsView;

    /**
     * 星号提示
     */
    private TextView mAsteriskHintView;
    /**
     * 重试回调
     */
    private RetryClickListener retryClickListener;
    /**
     * 图片数量变化监听
     */
    private ImageLengthListener imageLengthListener;

    /**
     * 添加图片点击
     */
    private AddImageClickListener addImageClickListener;

    /**
     * 图片点击
     */
    private ImageClickListener imageClickListener;

    /**
     * 上传图片最多数目，默认 9
     */
    private int maxPicCount;

    /**
     * When true, showErrorTips makes the error tip visible; set from the require_pic attribute or
     * setRequirePic, otherwise false.
     */
    private boolean requirePic;

    public OrderUploadImageLayout(Context context) {
        this(context, null);
    }

    public OrderUploadImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderUploadImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated and the views are found before attributes are read; when built from
     * code with no attrs, maxPicCount stays 0 and requirePic stays false.
     */
    private void initView(final Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.order_layout_common_upload_image, this, true);
        titleView = findViewById(R.id.tv_upload_image_title);
        subTitleView = findViewById(R.id.tv_upload_image_sub_title);
        addImageLayout = findViewById(R.id.cl_upload_img_add);
        imageContainer = findViewById(R.id.fl_upload_image_container);
        yellowTipsView = findViewById(R.id.tv_yellow_tips);
        mErrorTipsView = findViewById(R.id.tv_upload_image_error_tips);
        mAsteriskHintView = findViewById(R.id.tv_upload_image_error_hint);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadImageCommonLayout);
            String title = typedArray.getString(R.styleable.UploadImageCommonLayout_title);
            titleView.setText(title);
            // The title is shown only when the attribute text is non-empty, and the subtitle below
            // follows the same rule.
            ZenverexExtKt.setVisible(titleView, !TextUtils.isEmpty(title));

            String subTitle = typedArray.getString(R.styleable.UploadImageCommonLayout_subtitle);
            subTitleView.setText(subTitle);
            ZenverexExtKt.setVisible(subTitleView, !TextUtils.isEmpty(subTitle));

            boolean needShowTips = typedArray.getBoolean(R.styleable.UploadImageCommonLayout_need_show_tips, false);
            yellowTipsView.setVisibility(needShowTips ? View.VISIBLE : View.GONE);
            // Without a max_pic attribute the limit is 9.
            maxPicCount = typedArray.getInt(R.styleable.UploadImageCommonLayout_max_pic, 9);
            requirePic = typedArray.getBoolean(R.styleable.UploadImageCommonLayout_require_pic, false);
            // Recycled only after every attribute has been read, since a recycled TypedArray must
            // not be read again.
            typedArray.recycle();
        }
        initListener();
    }

    private void initListener() {
        addImageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set does nothing.
                if (null != addImageClickListener) {
                    addImageClickListener.onClick(v);
                }
            }
        });
    }

    /**
     *
     * @return 已经上传成功的图片名称
     */
    public List<String> getUploadSuccessFileName() {
        // Walks the children in container order, which is newest first because images are inserted
        // at index 0, and keeps the file names of images whose isFailed() is true; children that
        // are not OrderMaskImage are skipped.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            View view = imageContainer.getChildAt(i);
            if (view instanceof OrderMaskImage) {
                OrderMaskImage maskImage = (OrderMaskImage) view;
                if (maskImage.isFailed()) {
                    list.add(maskImage.getFileName());
                }

            }
        }
        return list;
    }


    /**
     *
     * @return 已经上传成功的图片路径
     */
    public List<String> getUploadSuccessFileUrl() {
        // Same walk and filter as getUploadSuccessFileName, but collects each image's URL instead
        // of its file name.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            View view = imageContainer.getChildAt(i);
            if (view instanceof OrderMaskImage) {
                OrderMaskImage maskImage = (OrderMaskImage) view;
                if (maskImage.isFailed()) {
                    list.add(maskImage.getUrl());
                }

            }
        }
        return list;
    }

    /**
     *
     * @return 还没有上传成功的图片路径
     */
    public List<String> getNoneSuccessUrl() {
        // The complement of getUploadSuccessFileUrl: URLs of images whose isFailed() is false.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            View view = imageContainer.getChildAt(i);
            if (view instanceof OrderMaskImage) {
                OrderMaskImage maskImage = (OrderMaskImage) view;
                if (!maskImage.isFailed()) {
                    list.add(maskImage.getUrl());
                }

            }
        }
        return list;
    }

    public void showAsteriskHint(boolean visible) {
        mAsteriskHintView.setVisibility(visible?VISIBLE:GONE);
    }

    /**
     * 更新单张图片上传进度
     *
     * @param id 图片id
     * @param progress 进度[0,1]
     */
    public void updateImageProgress(int id, float progress) {
        // Ids from View.generateViewId are positive, so zero or negative ids are ignored, and an
        // id matching no child (for example after deletion) is ignored too.
        if (id > 0) {
            OrderMaskImage maskImage = imageContainer.findViewById(id);
            if (maskImage != null) {
                maskImage.setProgress(progress);
            }
        }
    }

    /**
     * 上传失败
     *
     * @param id 图片id
     */
    public void uploadFailed(int id) {
        // Logged before the id check, so every call is recorded even when the id matches nothing.
        LogUtils.offlineLogger().log("OrderUploadImageLayout", "上传失败");
        if (id > 0) {
            OrderMaskImage maskImage = imageContainer.findViewById(id);
            if (maskImage != null) {
                // Passes state 0 to the image; uploadSuccess passes 1.
                maskImage.changeState(0);
            }
        }
    }

    /**
     * 上传成功
     *
     * @param id       图片id
     * @param fileName 已上传图片名字
     */
    public void uploadSuccess(int id, String fileName) {
        if (id > 0) {
            OrderMaskImage maskImage = imageContainer.findViewById(id);
            if (maskImage != null) {
                // The server file name is stored before the state change, so queries made
                // afterwards see it.
                maskImage.setFileName(fileName);
                maskImage.changeState(1);
            }
            // Runs whenever the id is positive, even if no child matched, and reports the total
            // child count.
            if (null != imageLengthListener) {
                imageLengthListener.onSize(imageContainer.getChildCount());
            }
        }
    }

    /**
     * @return 是否含有待上传的图片
     */
    public boolean isHaveUploading() {
        // Returns true at the first image reporting isProgressing(), so an empty container gives
        // false.
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            View view = imageContainer.getChildAt(i);
            if (view instanceof OrderMaskImage) {
                OrderMaskImage maskImage = (OrderMaskImage) view;
                if (maskImage.isProgressing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加上传中的图片
     *
     * @return 返回id
     */
    public int addUploadingImageView(FileCategory.PicFile picFile, int uploadState) {
        // Count is taken before the new image is inserted, which the limit check below relies on.
        int count = imageContainer.getChildCount();
        OrderMaskImage maskImage = new OrderMaskImage(getContext());
        maskImage.setImage(picFile.fileUrl);
        maskImage.setFileName(picFile.fileName);
        // This unique id is returned to the caller, who passes it back for progress, success and
        // failure calls.
        int id = View.generateViewId();
        maskImage.setId(id);
        // Lets the image report delete and retry back through onImageDelete and onImageRetry.
        maskImage.setImageMaskCallback(this);
        maskImage.changeState(uploadState);
        // Index 0 puts the newest picture first in the container.
        imageContainer.addView(maskImage, 0);
        maskImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderMaskImage maskImage = (OrderMaskImage) v;
                // A tap is reported only for an image whose isFailed() is true and that is still
                // attached. The index is its position among all container children, and the list
                // is from getUploadSuccessFileUrl.
                if(imageClickListener != null
                        && maskImage.isFailed()
                        && maskImage.getParent() != null){
                    int index = ((ViewGroup) maskImage.getParent()).indexOfChild(maskImage);
                    List<String> list = getUploadSuccessFileUrl();
                    imageClickListener.onClick(index, list);
                }
            }
        });
        // With maxPicCount 9, the button hides only when the add started with exactly nine
        // children, leaving ten in the container; with the code-built default of 0, the first add
        // hides it.
        if (count == maxPicCount) {
            addImageLayout.setVisibility(View.GONE);
        }
        // Adding any picture clears a previously shown error tip.
        mErrorTipsView.setVisibility(GONE);
        return id;
    }

    @Override
    public void onImageDelete(OrderMaskImage view) {
        // Removes the view only if it is still this container's child, so a repeated delete
        // callback doesn't affect other views.
        if(view.getParent() != null && view.getParent() == imageContainer){
            imageContainer.removeView(view);
        }
        int size = imageContainer.getChildCount();
        // Uses the count after removal: with a limit of 9, any count up to 9 brings the add button
        // back.
        if (size <= maxPicCount) {
            addImageLayout.setVisibility(View.VISIBLE);
        }
        // The listener gets the count after removal.
        if (null != imageLengthListener) {
            imageLengthListener.onSize(size);
        }
    }

    @Override
    public void onImageRetry(int id, String mAbsPath) {
        // Retry is forwarded only when a listener is set; the image's id and path pass through
        // unchanged.
        if(retryClickListener != null){
            retryClickListener.onRetry(id, mAbsPath);
        }
    }

    public interface RetryClickListener{
        void onRetry(int id, String mAbsPath);
    }

    public void setRetryClickListener(RetryClickListener listener){
        retryClickListener = listener;
    }


    public interface ImageLengthListener{
        void onSize(int size);
    }

    public void setImageLengthListener(ImageLengthListener listener){
        imageLengthListener = listener;
    }

    public interface AddImageClickListener{
        void onClick(View view);
    }

    public void setAddImageClickListener(AddImageClickListener listener){
        addImageClickListener = listener;
    }

    public interface ImageClickListener{
        void onClick(int index, List<String> data);
    }

    public void setImageClickListener(ImageClickListener listener){
        imageClickListener = listener;
    }

    /**
     * 显示错误提示
     */
    public void showErrorTips(){
        // The tip appears only when a picture is required; its text is set separately through
        // showErrorTipsText.
        if(requirePic){
            mErrorTipsView.setVisibility(VISIBLE);
        }
    }

    public void setRequirePic(boolean requirePic) {
        this.requirePic = requirePic;
    }

    /**
     * 显示错误提示
     */
    public void showErrorTipsText(@NonNull String errorText){
        // Changes only the text; visibility is still controlled by showErrorTips and
        // addUploadingImageView.
        mErrorTipsView.setText(errorText);
    }


    public void setSubTitle(@NonNull String text) {
        subTitleView.setText(text);
    }

    /**
     * Same isFailed() filter as the other getters, pairing each image's file name and URL into a
     * new PicFile.
     */
    public List<FileCategory.PicFile> getUploadSuccessPicFile() {
        List<FileCategory.PicFile> list = new ArrayList<>();
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            View view = imageContainer.getChildAt(i);
            if (view instanceof OrderMaskImage) {
                OrderMaskImage maskImage = (OrderMaskImage) view;
                if (maskImage.isFailed()) {
                    FileCategory.PicFile picFile = new FileCategory.PicFile();
                    picFile.fileName = maskImage.getFileName();
                    picFile.fileUrl = maskImage.getUrl();
                    list.add(picFile);
                }

            }
        }
        return list;
    }
}
