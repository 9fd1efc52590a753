/*
 * Share dialog for a recruitment task: it shows a generated share image with the task's title,
 * city, car model, income and recruitment time, and tracks which share option is tapped. setupView
 * runs the base setup, looks up the views and fills them from the RecruitInfo content through
 * captureBitmap. It then installs clickListener, which maps the tapped option to a name and sends
 * a tracking event. Missing or broken content surfaces as an alert toast instead of a crash. The
 * lifecycle overrides only forward each callback to ArgusHookContractOwner.
 */
package com.wellaria.zenverex.cdriver.common.web.business.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.track.HllDataTracker;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.zenverex.cdriver.common.R;
import com.wellaria.zenverex.cdriver.common.customview.BaseShareDialog;
import com.wellaria.zenverex.cdriver.common.web.business.recruit.RecruitInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * @desc: 招募任务分享弹框
 */
public class RecruitShareDialog extends BaseShareDialog<RecruitInfo> {

    private ImageView shareImage;
    private TextView titleView;
    private TextView cityView;
    private TextView carModelView;
    private TextView incomeView;
    private TextView recruitmentTimeView;

    private View carDivider;

    @Override
    public int getLayoutId() {
        return R.layout.hll_app_common_dialog_recruit_share;
    }

    @Override
    protected void setupView() {
        MethodTracer.enter(2100454734, "com.wellaria.zenverex.cdriver.common.web.business.dialog.RecruitShareDialog.setupView");
        super.setupView();
        shareImage = getDialog().findViewById(R.id.iv_share_img);
        titleView = getDialog().findViewById(R.id.tv_share_title);
        cityView = getDialog().findViewById(R.id.tv_share_city);
        carModelView = getDialog().findViewById(R.id.tv_share_car_model);
        carDivider = getDialog().findViewById(R.id.v_share_car_sp);
        incomeView = getDialog().findViewById(R.id.tv_share_income);
        recruitmentTimeView = getDialog().findViewById(R.id.tv_share_recruitment_time);
        // Must follow the lookups above, since it writes into every one of those views.
        captureBitmap();
        // Replaces the base listener field. Option codes 1 to 6 map to a name; any other code
        // leaves the name empty, so the alert toast is shown instead of a tracking event.
        clickListener = shareType -> {
            MethodTracer.enter(796370058, "com.wellaria.zenverex.cdriver.common.web.business.dialog.RecruitShareDialog.lambda$setupView$0");
            String shareName = "";
            switch (shareType) {
                case 1:
                    shareName = "微信朋友圈";
                    break;
                case 2:
                    shareName = "微信好友";
                    break;
                case 3:
                    shareName = "QQ";
                    break;
                case 4:
                    shareName = "保存图片";
                    break;
                case 5:
                    shareName = "复制链接";
                    break;
                case 6:
                    shareName = "取消";
                    break;
            }
            try {
                // Tracks only when the option is known and content is present. The event carries
                // the project id, the option name and the content's share link.
                if (!TextUtils.isEmpty(shareName) && getContent() != null) {
                    HllDataTracker.TrackerData trackerData = new HllDataTracker.TrackerData("recruit_task_share_qr_code_click")
                            .withString("recruit_project_id", getContent().getRecruitProjectId())
                            .withString("page_click", shareName)
                            .withString("qr_code", getContent().getShareLink());
                    HllDataTracker.getInstance().track(trackerData);
                }else{
                    ToastUtils.show("前端传参数异常", ToastUtils.ToastType.ALERT);
                }
            } catch (Exception e) {
                ToastUtils.show("前端传参数异常", ToastUtils.ToastType.ALERT);
            }
            MethodTracer.exit(796370058, "com.wellaria.zenverex.cdriver.common.web.business.dialog.RecruitShareDialog.lambda$setupView$0 (I)V");
        };
        MethodTracer.exit(2100454734, "com.wellaria.zenverex.cdriver.common.web.business.dialog.RecruitShareDialog.setupView ()V");
    }

    private void captureBitmap() {
        MethodTracer.enter(4758990, "com.wellaria.zenverex.cdriver.common.web.business.dialog.RecruitShareDialog.initData");
        // Only the copy-link and save-image options are shown; the Qq, Wechat and WechatFriend
        // entries are hidden.
        setLinkVisible(true).setSaveVisible(true)
                .setQqVisible(false).setWechatVisible(false)
                .setWechatFriendVisible(false);
        try {
            // A null bitmap leaves the image view as the layout defines it; the size and scale
            // arguments go unchanged to the base class.
            Bitmap bitmap = createShareBitmap(136, 136, 4.25f);
            if (bitmap != null) {
                shareImage.setImageBitmap(bitmap);
            }
            // A null content throws here, skips every remaining field and ends in the alert toast.
            titleView.setText(getContent().getTitle2());
            cityView.setText(getContent().getCity());
            carModelView.setText(getContent().getCarModel());
            // An empty or null income hides both the income text and its divider. Otherwise both
            // are made visible again, so content with an income after one without still shows it.
            if (TextUtils.isEmpty(getContent().getIncome())) {
                carDivider.setVisibility(View.GONE);
                incomeView.setVisibility(View.GONE);
            } else {
                carDivider.setVisibility(View.VISIBLE);
                incomeView.setVisibility(View.VISIBLE);
                incomeView.setText(getContent().getIncome());
            }
            recruitmentTimeView.setText(getContent().getRecruitmentTime());
        } catch (Exception e) {
            ToastUtils.show("前端传参数异常", ToastUtils.ToastType.ALERT);
        }
        MethodTracer.exit(4758990, "com.wellaria.zenverex.cdriver.common.web.business.dialog.RecruitShareDialog.initData ()V");
    }

    /**
     * Each lifecycle override calls super first, then passes this fragment and the callback name
     * to ArgusHookContractOwner.onLifecycle.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArgusHookContractOwner.onLifecycle(this, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The view from super is returned unchanged after the hook call.
        View view = super.onCreateView(inflater, group, bundle);
        ArgusHookContractOwner.onLifecycle(this, "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArgusHookContractOwner.onLifecycle(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.onLifecycle(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.onLifecycle(this, "onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.onLifecycle(this, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.onLifecycle(this, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ArgusHookContractOwner.onLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.onLifecycle(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.onLifecycle(this, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ArgusHookContractOwner.onLifecycle(this, "onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        ArgusHookContractOwner.onLifecycle(this, "onViewStateRestored");
    }
}
