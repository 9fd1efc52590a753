/*
 * Lets the user invite a driver by phone number or share a QR code, running both flows through
 * OrganizationViewModel LiveData. On submit, the trimmed phone is queried, and the driver-result
 * observer shows a confirmation dialog whose second button sends the invitation. The invite result
 * then toasts, posts the driver id on the refreshOrganizationUserList bus and closes the page. The
 * QR button requests QR info, and the result opens a share dialog kept in qrCodeDialog; a
 * StringHolder event saves a remark for that QR code, and the title-update result refreshes the
 * dialog. findViewById must run before afterInflateView, which wires every listener.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.widget.HllCommonEditText;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi;
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent;
import com.wellaria.zenverex.cdriver.ucenter.entity.QrCodeShareDialogInfo;
import com.wellaria.zenverex.cdriver.ucenter.entity.StringHolder;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMemberActivity extends BaseActivity<OrganizationViewModel> {

  /**
   * Phone entry; its text is read and trimmed again both for the driver query and for the
   * invitation.
   */
  private HllCommonEditText phoneInput;
  private Button submitButton;
  private TextView createQrCodeButton;

  /**
   * Last QR share dialog shown. It stays null until a QR result with a non-empty link arrives, and
   * it is the target of remark events and subtitle refreshes.
   */
  private UCenterQrCodeShareDialog qrCodeDialog;

  @Override
  protected void initDagger(AppComponent appComponent) {
    MethodTracer.begin(4514629, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.initDagger");
    // Builds this module's component on top of the shared AppComponent and injects this activity
    // into it.
    DaggerUCenterComponent.builder().appComponent(appComponent).build().inject(this);
    MethodTracer.end(4514629, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
  }

  @Override
  public PageInit initPage(PageInit.Builder builder) {
    MethodTracer.begin(4453212, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.initPage");
    // This view model instance is handed to the page builder; the rest of the class uses the
    // inherited viewModel field.
    OrganizationViewModel viewModel = viewModelProvider.get(OrganizationViewModel.class);
    PageInit pageInit = builder
            .setContent(R.layout.ucenter_activity_add_member)
            .setViewModel(viewModel)
            .setTitleType(
                    TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_add_member_title)))
            .build();
    MethodTracer.end(4453212, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
    return pageInit;
  }

  @Override
  public void findViewById(View view) {
    MethodTracer.begin(4462521, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.findViewById");
    // These three fields are dereferenced in afterInflateView, so this binding has to run first.
    phoneInput = view.findViewById(R.id.et_add_member);
    submitButton = view.findViewById(R.id.btn_add_member);
    createQrCodeButton = view.findViewById(R.id.tv_create_qr_code);
    MethodTracer.end(4462521, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.findViewById (Landroid.view.View;)V");
  }

  @Override
  public void afterInflateView(View view) {
    MethodTracer.begin(4483617, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.afterInflateView");
    // Bound as a method reference; onSubmitClick places the click hook and the trackers around
    // searchDriver.
    submitButton.setOnClickListener(this::onSubmitClick);
    // A successful invite shows a toast, posts the driver id to subscribers of the
    // refreshOrganizationUserList channel, and closes this page.
    viewModel.orgInviteDriverResult.observe(this, driverId -> {
      MethodTracer.begin(4819968, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$afterInflateView$5");
      ToastUtils.show(getResources().getString(R.string.ucenter_add_member_tips_success),
              ToastUtils.ToastType.SUCCESS);
      HllDataBus.with("refreshOrganizationUserList").post(driverId);
      finish();
      MethodTracer.end(4819968, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$afterInflateView$5 (Ljava.lang.String;)V");
    });

    phoneInput.setCNPhoneType();
    phoneInput.setOnXAfterTextChangeListener(s -> {
      MethodTracer.begin(4504936, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$afterInflateView$6");
      // Submit is enabled only at 11 or more characters: a length of 10 gives false and a length
      // of 11 gives true.
      boolean enabled = s.length() > 10;
      submitButton.setEnabled(enabled);
      MethodTracer.end(4504936, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$afterInflateView$6 (Landroid.text.Editable;)V");
    });

    // The QR button only requests the QR info; the orgGetQrCodeResult observer below opens the
    // dialog once the response arrives.
    ViewBindUtil.setOnClickListener(createQrCodeButton, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ArgusHookContractOwner.hookClick(v);
        MethodTracer.begin(4777826, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$1.onClick");
        viewModel.getQrCodeInfo();
        // The same fixed label string is sent here and reused for the dialog info and for
        // trackQrCodeDialogExpo.
        UCenterTrackApi.INSTANCE
                .trackQrCodeButtonExpo("\u521b\u5efa\u62db\u52df\u4e8c\u7ef4\u7801");
        MethodTracer.end(4777826, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$1.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // A raw Observer delivers Object, so the value is cast to OrgGetQrCodeInfoResponse before use.
    viewModel.orgGetQrCodeResult.observe(this, new Observer() {
      @Override
      public void onChanged(Object response) {
        MethodTracer.begin(104048864, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$2.onChanged");
        showQrCodeDialog((OrgGetQrCodeInfoResponse)response);
        MethodTracer.end(104048864, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$2.onChanged (Ljava.lang.Object;)V");
      }

      public void showQrCodeDialog(OrgGetQrCodeInfoResponse response) {
        MethodTracer.begin(1318306957, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$2.onChanged");
        // A null response or an empty link shows no dialog and sends no tracking event, and any
        // previous qrCodeDialog stays in place.
        if (response == null || TextUtils.isEmpty(response.getQrcodeLink())) {
          MethodTracer.end(1318306957, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$2.onChanged (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;)V");
          return;
        }
        // Each result replaces the field with a new dialog, so later remark events target only the
        // latest one.
        qrCodeDialog = new UCenterQrCodeShareDialog(
                new QrCodeShareDialogInfo(response, "\u521b\u5efa\u62db\u52df\u4e8c\u7ef4\u7801"));
        qrCodeDialog.show(getSupportFragmentManager(), qrCodeDialog.getClass().getSimpleName());
        UCenterTrackApi.INSTANCE
                .trackQrCodeDialogExpo("\u521b\u5efa\u62db\u52df\u4e8c\u7ef4\u7801",
                        response.getQrcodeLink());
        MethodTracer.end(1318306957, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$2.onChanged (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;)V");
      }
    });

    // Refreshes whichever dialog qrCodeDialog holds when the result arrives, which is the one
    // shown last.
    viewModel.orgUpdateQrCodeTitleResult.observe(this, new Observer() {
      @Override
      public void onChanged(Object response) {
        MethodTracer.begin(4823725, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$3.onChanged");
        dismissQrCodeDialog((BaseResponse) response);
        MethodTracer.end(4823725, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$3.onChanged (Ljava.lang.Object;)V");
      }

      public void dismissQrCodeDialog(BaseResponse response) {
        MethodTracer.begin(4772822, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$3.onChanged");
        // Runs after updateQrCodeTitle returns; the subtitle shows the new remark only while the
        // dialog is still shown, and the response body is not inspected.
        if (qrCodeDialog != null && qrCodeDialog.isVisible()){
          qrCodeDialog.updateSubTitle();
        }
        MethodTracer.end(4772822, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity$3.onChanged (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
      }
    });
    MethodTracer.end(4483617, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.afterInflateView (Landroid.view.View;)V");
  }

  /**
   * Started from the submit button: hides the keyboard, queries the driver by the trimmed phone,
   * and registers the observer that turns the query result into a confirmation dialog.
   */
  private void searchDriver(View view) {
    MethodTracer.begin(4442800, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$afterInflateView$4");

    AppUtils2.hideKeyboard(AddMemberActivity.this);
    // Click handlers run on the main thread, where runOnUiThread runs the task at once rather than
    // posting it.
    runOnUiThread(() -> {
      MethodTracer.begin(4507668, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$0");
      String phone = phoneInput.getTextEx().trim();
      viewModel.queryDriverInfo(phone);
      MethodTracer.end(4507668, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$0 ()V");
    });

    viewModel.orgGetDriverResult.observe(this, response -> {
      MethodTracer.begin(4435993, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$3");
      // The driver's name fills the format argument of the dialog title string.
      String title = getResources()
              .getString(R.string.ucenter_add_member_dialog_title, response.getName());
      AddMemberDialog dialog = new AddMemberDialog();
      dialog.setData(R.layout.ucenter_dialog_add_member, title,
              getString(R.string.ucenter_add_member_dialog_ok),
              getString(R.string.ucenter_add_member_dialog_cancel));
      dialog.show(getSupportFragmentManager(), AddMemberDialog.class.getCanonicalName());
      // Index 0 dismisses the dialog. Index 1 re-reads and trims the phone field and sends the
      // invitation, and the invite-result observer later finishes the activity. Any other index
      // does nothing.
      dialog.setItemClickListener((dialogView, index) -> {
        MethodTracer.begin(4826763, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$2");

        switch (index) {
          case 0:
            dialog.dismiss();
            break;
          case 1:
            // This branch does not call dismiss itself; finishing the activity on invite success
            // also removes the dialog fragment.
            runOnUiThread(() -> {
              MethodTracer.begin(4507665, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$1");
              String phone = phoneInput.getTextEx().trim();
              viewModel.inviteDriverByPhone(phone);
              MethodTracer.end(4507665, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$1 ()V");
            });
            break;
          default:
            break;
        }
        MethodTracer.end(4826763, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$2 (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog;Landroid.view.View;I)V");
      });
      MethodTracer.end(4435993, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$null$3 (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetDriverResponse;)V");
    });
    MethodTracer.end(4442800, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.lambda$afterInflateView$4 (Landroid.view.View;)V");
  }

  /**
   * Delivered on the main thread because useEventBus returns true. Ignored when no QR dialog
   * exists yet or the remark is empty.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(StringHolder event) {
    MethodTracer.begin(4812613, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.onMessageEvent");
    if (qrCodeDialog == null || TextUtils.isEmpty(event.text)) {
      MethodTracer.end(4812613, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.onMessageEvent (Lcom.wellaria.zenverex.cdriver.ucenter.entity.QrCodeShareEditRemarkEvent;)V");
      return;
    }
    // The share info is read before setRemark; the subtitle is updated in the
    // orgUpdateQrCodeTitleResult observer.
    QrCodeShareDialogInfo info = qrCodeDialog.getShareInfo();
    // Without share info or its response there is no QR code id to update, so the event is dropped
    // before any remark is stored.
    if (info == null || info.getResponse() == null) {
      MethodTracer.end(4812613, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.onMessageEvent (Lcom.wellaria.zenverex.cdriver.ucenter.entity.QrCodeShareEditRemarkEvent;)V");
      return;
    }
    // The remark is stored on the dialog before the request is sent, not when the request
    // succeeds.
    qrCodeDialog.setRemark(event.text);
    // The QR code id comes from the response the current dialog was built from, so the new title
    // applies to that QR code.
    viewModel.updateQrCodeTitle(event.text, info.getResponse().getQrcodeId());
    MethodTracer.end(4812613, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity.onMessageEvent (Lcom.wellaria.zenverex.cdriver.ucenter.entity.QrCodeShareEditRemarkEvent;)V");
  }

  /**
   * Same wrapping as the QR button listener: the click hook runs first, then the work, then both
   * click trackers.
   */
  private void onSubmitClick(View view) {
    ArgusHookContractOwner.hookLambdaClick(view);
    searchDriver(view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }
}
