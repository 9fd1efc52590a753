/*
 * Shows one uploaded image with a mask that reflects its upload: a progress view with a percent
 * title while uploading, a retry icon with a re-upload title after a failure, and the bare image
 * with a delete icon once done. The int state, set through changeState, picks which views are
 * visible; the documented values are 0 failed, 1 succeeded and 2 uploading. Progress from
 * setProgress is shown only while uploading, and setFileName marks the upload as finished. User
 * taps reach the owner through ImageMaskCallback: delete hands back this view, and retry passes
 * the view id and the url stored by setImage.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.utils.ImageUtils2;
import com.wellaria.zenverex.cdriver.order.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class OrderMaskImage extends ConstraintLayout {

    private ConstraintLayout maskLayout;
    private ProgressView progressView;
    private ImageView refreshIcon;
    private ImageView maskImage;
    private ImageView deleteIcon;
    private TextView titleText;
    //记录当前蒙层状态
    private int state;
    /**
     * Set by setImageMaskCallback; while it is null, both delete and retry taps are ignored.
     */
    private ImageMaskCallback callback;
    private String fileName;//图片对应的文件名
    /**
     * Also the value passed back on retry, so a retry before any setImage call reports null.
     */
    private String url;//展示图片的url
    public boolean isFailed(){
        return state==1;
    }
    /**
     * True while uploading (state 2), which is also the state the constructor starts in.
     */
    public boolean isProgressing(){
        return state==2;
    }

    /**
     * 蒙层状态，初始认为是上传中
     * 0：上传失败，可重试；1：上传成功，展示图片；2：上传中，展示进度
     */
    public OrderMaskImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4584873, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.<init>");
        // Assigned before initView, so a first changeState(2) returns early and the mask keeps
        // whatever the inflated layout shows until another state is set.
        state = 2;
        initView(context);
        MethodTracer.exit(4584873, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    public OrderMaskImage(Context context) {
        this(context,null);
    }

    public OrderMaskImage(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    void initView(Context context){
        MethodTracer.enter(4823209, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.initView");
        LayoutInflater.from(context).inflate(R.layout.order_layout_common_image_mask,this,true);
        maskLayout = findViewById(R.id.cl_image_mask);
        progressView = findViewById(R.id.pv_image_progress);
        refreshIcon = findViewById(R.id.iv_refresh);
        maskImage = findViewById(R.id.iv_mask_image);
        deleteIcon = findViewById(R.id.iv_mask_delete);
        titleText = findViewById(R.id.tv_mask_title);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookClick(v);
                MethodTracer.enter(1262047863, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage$1.onClick");
                // Delete is reported in any state, and the view does not remove itself; the
                // callback decides what happens.
                if(callback != null){
                    callback.onImageDelete(OrderMaskImage.this);
                }
                MethodTracer.exit(1262047863, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshIcon.setOnClickListener(v -> {
            ArgusHookContractOwner.hookLambdaClick(v);
            retryLoad(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        MethodTracer.exit(4823209, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.initView (Landroid.content.Context;)V");
    }

    private void retryLoad(View v){
        MethodTracer.enter(510658660, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.lambda$initView$0");
        // Only a failed image can retry. The switch to uploading right after the callback hides
        // the retry icon, and it also makes a second tap fail this check.
        if(callback != null && state == 0) {
            callback.onImageRetry(getId(),url);
            changeState(2);
        }
        MethodTracer.exit(510658660, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.lambda$initView$0 (Landroid.view.View;)V");
    }

    public void setImageMaskCallback(ImageMaskCallback callback) {
        this.callback = callback;
    }


    public interface ImageMaskCallback{
        void onImageRetry(int id, String originUrl);
        void onImageDelete(OrderMaskImage maskImage);
    }

    public void changeState(int state){
        MethodTracer.enter(4463011, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.changeState");
        // Setting the current state again does nothing, so titles and visibility change only on a
        // real transition; a value outside 0 to 2 matches no case below but is still stored.
        if(this.state == state) {
            MethodTracer.exit(4463011, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.changeState (I)V");
            return;
        }
        switch (state) {
            case 0:
                //上传失败
                refreshIcon.setVisibility(VISIBLE);
                maskLayout.setVisibility(VISIBLE);
                titleText.setText("重新上传");
                progressView.setVisibility(GONE);
                deleteIcon.setVisibility(VISIBLE);
                break;
            case 1:
                //上传成功
                maskLayout.setVisibility(GONE);
                deleteIcon.setVisibility(VISIBLE);
                break;
            case 2:
                //进度上传中
                refreshIcon.setVisibility(GONE);
                maskLayout.setVisibility(VISIBLE);
                // The title starts from the progress view's last value, e.g. 0.25 gives (int)25.0
                // = 25 and shows 25%, so after a retry the old percentage stays until setProgress
                // is called.
                titleText.setText((int)(progressView.getProgress() * 100) + "%");
                deleteIcon.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                break;
        }
        this.state = state;
        MethodTracer.exit(4463011, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.changeState (I)V");
    }

    /**
     * 设置上传进度
     */
    public void setProgress(float progress) {
        MethodTracer.enter(4463085, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setProgress");
        // Only values above 1 are rejected. For example, 0.456 passes and becomes (int)45.6 = 45,
        // shown as 45%.
        if(progress > 1){
            MethodTracer.exit(4463085, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setProgress (F)V");
            return;
        }
        // Outside the uploading state the value is dropped, not kept, so it will not appear later.
        if(state == 2) {
            titleText.setText((int)(progress * 100) + "%");
            progressView.setProgress(progress);
        }
        MethodTracer.exit(4463085, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setProgress (F)V");
    }

    /**
     * 展示图片
     */
    public void setImage(String url) {
        MethodTracer.enter(1369585312, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setImage");
        this.url = url;
        // Loading is handed to ImageUtils2's shared instance with the mask image as target; the
        // upload state is not changed here.
        ImageUtils2.getInstance().load(url, maskImage);
        MethodTracer.exit(1369585312, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setImage (Ljava.lang.String;)V");
    }

    public void setFileName(String name){
        MethodTracer.enter(4475807, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setFileName");
        // Storing a file name is what marks the upload as finished, switching the mask to the
        // succeeded look.
        this.fileName = name;
        changeState(1);
        MethodTracer.exit(4475807, "com.wellaria.zenverex.cdriver.order.page.widget.OrderMaskImage.setFileName (Ljava.lang.String;)V");
    }

    public String getFileName(){
        return fileName;
    }

    public String getUrl(){
        return url;
    }
}
