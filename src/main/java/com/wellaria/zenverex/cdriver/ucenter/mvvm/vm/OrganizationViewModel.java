/*
 * Holds the state for an organization's screens: its detail, the paged member list, driver lookup
 * and invitation, and the organization QR code. Request methods forward to OrganizationModel, most
 * of them after showing the loading cover. The model is given this object as its OrganizationView,
 * and the callback methods hide the cover and then either publish the result on a public event
 * field or toast the error. Two MediatorLiveData fields are derived from orgDetailSuccessResult:
 * the path of the first file of type 14, and whether the driver id from AccountManager is the
 * organization's contact. A successful detail load also stores the organization id in
 * AccountManager.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.IPresenter;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.FileResource;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetDriverResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.OrganizationContract;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.model.OrganizationModel;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.List;

public class OrganizationViewModel extends BaseViewModel<OrganizationModel, IPresenter> implements OrganizationContract.OrganizationView {

    /**
     * 企业详情
     */
    public SingleLiveEvent<OrgDetailInfoResponse> orgDetailSuccessResult = new SingleLiveEvent<>();

    /**
     * 企业成员列表
     */
    public SingleLiveEvent<List<OrgMemberResponse.Items>> orgMemberListResult = new SingleLiveEvent<>();

    /**
     * 企业成员列表 加载更多
     */
    public SingleLiveEvent<List<OrgMemberResponse.Items>> orgMemberLoadMoreResult = new SingleLiveEvent<>();

    /**
     * 查询司机信息
     */
    public SingleLiveEvent<OrgGetDriverResponse> orgGetDriverResult = new SingleLiveEvent<>();

    /**
     * 邀请其他司机加入企业
     */
    public SingleLiveEvent<String> orgInviteDriverResult = new SingleLiveEvent<>();

    /**
     * Set by inviteDriverByPhoneError; unlike the detail, member list and QR failures, which toast
     * directly, this message is left for observers to show.
     */
    public SingleLiveEvent<String> orgInviteDriverErrorResult = new SingleLiveEvent<>();

    /**
     * Set by queryDriverInfoError, so a failed driver lookup is shown by observers rather than by
     * a toast here.
     */
    public SingleLiveEvent<String> orgGetDriverErrorResult = new SingleLiveEvent<>();

    /**
     * Carries the response passed to getOrgQrCodeSuccess; QR failures toast instead of using an
     * event.
     */
    public SingleLiveEvent<OrgGetQrCodeInfoResponse> orgGetQrCodeResult = new SingleLiveEvent<>();

    /**
     * Carries the whole BaseResponse passed to updateOrgQrCodeSuccess, not just a message; update
     * failures toast instead.
     */
    public SingleLiveEvent<BaseResponse> orgUpdateQrCodeTitleResult = new SingleLiveEvent<>();

    /**
     * 是否是企业负责人
     */
    public MediatorLiveData<Boolean> orgIsLeader = new MediatorLiveData<>();

    /**
     * 企业文件中类型为 14 的图片路径
     */
    public final MediatorLiveData<String> orgTransAuthImg = new MediatorLiveData<>();

    // 我的司机ID
    private final String myDriverId = AccountManager.INSTANCE.getDriverId();

    /**
     * Passing this as the model's view is what routes each request's outcome back into the Success
     * and Error methods below.
     */
    @Override
    protected OrganizationModel createModel() {
        MethodTraceHelper.MethodTracer.start(4459287,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.createModel");
        OrganizationModel model = new OrganizationModel(getApplication(), this);
        MethodTraceHelper.MethodTracer.end(4459287,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.createModel ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.model.OrganizationModel;");
        return model;
    }

    /**
     * Field initialisers have already run when this body starts, so orgDetailSuccessResult and
     * myDriverId exist before the sources are attached; myDriverId is read once here and later
     * account changes are not seen.
     */
    public OrganizationViewModel() {
        MethodTraceHelper.MethodTracer.start(379632785,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.<init>");
        // Starting at false gives observers a defined non-leader state before any detail has
        // arrived.
        orgIsLeader.setValue(false);
        // A MediatorLiveData listens to its sources only while it has active observers, so this
        // lambda and the one below run only while orgTransAuthImg or orgIsLeader is being
        // observed.
        orgTransAuthImg.addSource(orgDetailSuccessResult, response -> {
            MethodTraceHelper.MethodTracer.start(4359640,
                    "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.lambda$new$0");
            // Stays null unless a matching file is found, so an earlier image path never carries
            // over to a new detail.
            String mOrganizationTransAuthImg = null;
            if (response != null) {
                List<FileResource> fileResources = response.getOrgFileResources();
                // An empty file list falls through to the null assignment below, the same outcome
                // as a null response.
                if (!fileResources.isEmpty()) {
                    for (FileResource fileResource : fileResources) {
                        // The first match wins: for files of types 3, 14, 14 the first type-14
                        // entry's path is used and the loop stops there.
                        if (fileResource.getFileResourceType() == 14) {
                            mOrganizationTransAuthImg = fileResource.getFileResourcePath();
                            break;
                        }
                    }
                    // A non-empty list with no type-14 file still reaches here and publishes null.
                    orgTransAuthImg.setValue(mOrganizationTransAuthImg);
                    MethodTraceHelper.MethodTracer.end(4359640,
                            "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.lambda$new$0 (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
                    // Returns early so the null assignment below applies only to a null response
                    // or an empty file list.
                    return;
                }
            }
            orgTransAuthImg.setValue(null);
            MethodTraceHelper.MethodTracer.end(4359640,
                    "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.lambda$new$0 (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
        });
        // Recomputed on every new detail, so the flag can turn back to false when a later detail
        // names another contact.
        orgIsLeader.addSource(orgDetailSuccessResult, response -> {
            MethodTraceHelper.MethodTracer.start(315416246,
                    "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.lambda$new$1");
            // TextUtils.equals also counts two null ids as equal, and a null response always
            // yields false.
            orgIsLeader.setValue(
                    response != null && TextUtils.equals(myDriverId, response.getContactorId()));
            MethodTraceHelper.MethodTracer.end(315416246,
                    "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.lambda$new$1 (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
        });
        MethodTraceHelper.MethodTracer.end(379632785,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.<init> ()V");
    }

    /**
     * 获取企业信息
     *
     * @param organizationNumber 企业编号
     */
    public void getOrgDetailInfo(String organizationNumber) {
        MethodTraceHelper.MethodTracer.start(4447823,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgDetailInfo");
        // Unlike the other requests, this one does not show the loading cover, although both of
        // its callbacks hide it.
        mModel.queryOrgDetailInfo(organizationNumber);
        MethodTraceHelper.MethodTracer.end(4447823,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgDetailInfo (Ljava.lang.String;)V");
    }

    /**
     * 获取企业成员列表
     *
     * @param organizationId 企业id
     */
    public void getOrgMemberList(int organizationId, int page, boolean isRefresh) {
        MethodTraceHelper.MethodTracer.start(4348062,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgMemberList");
        // The cover shown here is hidden in both getOrgMemberListSuccess and
        // getOrgMemberListError, and the other covered requests pair up the same way.
        showLoadingCover();
        // page and isRefresh go to the model unchanged; the isRefresh that comes back in
        // getOrgMemberListSuccess decides which event receives the page.
        mModel.getOrgMemberList(organizationId, page, isRefresh);
        MethodTraceHelper.MethodTracer.end(4348062,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgMemberList (IIZ)V");
    }

    /**
     * 企业邀请司机
     *
     * @param driverPhone 司机手机号
     */
    public void inviteDriverByPhone(String driverPhone) {
        MethodTraceHelper.MethodTracer.start(1437708514,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.inviteDriverByPhone");
        // Hidden again by whichever of inviteDriverByPhoneSuccess or inviteDriverByPhoneError
        // runs.
        showLoadingCover();
        mModel.inviteDriverByPhone(driverPhone);
        MethodTraceHelper.MethodTracer.end(1437708514,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.inviteDriverByPhone (Ljava.lang.String;)V");
    }

    // <================================  MVVM - Contract View  ================================> //

    @Override
    public void getOrgDetailInfoSuccess(OrgDetailInfoResponse response) {
        MethodTraceHelper.MethodTracer.start(4787965,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgDetailInfoSuccess");
        hideLoadingCover();
        // LiveData.setValue must run on the main thread, so the model has to deliver this callback
        // there. Setting the value first lets active mediators update the image path and leader
        // flag before the organization id is stored.
        orgDetailSuccessResult.setValue(response);
        // Saves the organization id to the shared AccountManager, where it outlives this view
        // model.
        AccountManager.INSTANCE.setOrganizationId(response.getOrganizationId());
        MethodTraceHelper.MethodTracer.end(4787965,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgDetailInfoSuccess (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
    }

    @Override
    public void getOrgDetailInfoError(String errorMsg) {
        MethodTraceHelper.MethodTracer.start(4823434,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgDetailInfoError");
        hideLoadingCover();
        // Detail failures publish no event; the user sees only this alert toast.
        ToastUtils.show(errorMsg, ToastUtils.ToastType.ALERT);
        MethodTraceHelper.MethodTracer.end(4823434,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgDetailInfoError (Ljava.lang.String;)V");
    }

    @Override
    public void getOrgMemberListSuccess(List<OrgMemberResponse.Items> list, boolean isRefresh) {
        MethodTraceHelper.MethodTracer.start(1478065364,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgMemberListSuccess");
        hideLoadingCover();
        // true means a fresh first page, sent to orgMemberListResult; false means a further page,
        // sent to orgMemberLoadMoreResult, so observers can replace or append.
        if (isRefresh) {
            orgMemberListResult.setValue(list);
        }else{
            orgMemberLoadMoreResult.setValue(list);
        }
        MethodTraceHelper.MethodTracer.end(1478065364,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgMemberListSuccess (Ljava.util.List;Z)V");
    }

    @Override
    public void getOrgMemberListError(String errorMsg) {
        MethodTraceHelper.MethodTracer.start(4807564,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgMemberListError");
        hideLoadingCover();
        ToastUtils.show(errorMsg, ToastUtils.ToastType.ALERT);
        MethodTraceHelper.MethodTracer.end(4807564,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgMemberListError (Ljava.lang.String;)V");
    }

    @Override
    public void inviteDriverByPhoneSuccess(String toastMsg) {
        MethodTraceHelper.MethodTracer.start(4508741,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.inviteDriverByPhoneSuccess");
        hideLoadingCover();
        // The success text is passed on unchanged for observers to display.
        orgInviteDriverResult.setValue(toastMsg);
        MethodTraceHelper.MethodTracer.end(4508741,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.inviteDriverByPhoneSuccess (Ljava.lang.String;)V");
    }

    @Override
    public void inviteDriverByPhoneError(String errorMsg) {
        MethodTraceHelper.MethodTracer.start(2031450120,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.inviteDriverByPhoneError");
        hideLoadingCover();
        // The failure text goes to a separate event, so observers can tell success from failure
        // without parsing the message.
        orgInviteDriverErrorResult.setValue(errorMsg);
        MethodTraceHelper.MethodTracer.end(2031450120,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.inviteDriverByPhoneError (Ljava.lang.String;)V");
    }

    public void queryDriverInfo(String driverId) {
        MethodTraceHelper.MethodTracer.start(468699834,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.queryDriverInfo");
        // Paired with the hideLoadingCover call in both queryDriverInfoSuccess and
        // queryDriverInfoError.
        showLoadingCover();
        mModel.queryDriverInfo(driverId);
        MethodTraceHelper.MethodTracer.end(468699834,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.queryDriverInfo (Ljava.lang.String;)V");
    }

    @Override
    public void queryDriverInfoSuccess(OrgGetDriverResponse response) {
        MethodTraceHelper.MethodTracer.start(4440241,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.queryDriverInfoSuccess");
        hideLoadingCover();
        // The whole driver response goes to observers, and no field is read here.
        orgGetDriverResult.setValue(response);
        MethodTraceHelper.MethodTracer.end(4440241,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.queryDriverInfoSuccess (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetDriverResponse;)V");
    }

    @Override
    public void queryDriverInfoError(String errorMsg) {
        MethodTraceHelper.MethodTracer.start(55952688,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.queryDriverInfoError");
        hideLoadingCover();
        // The lookup error goes to orgGetDriverErrorResult, not to a toast.
        orgGetDriverErrorResult.setValue(errorMsg);
        MethodTraceHelper.MethodTracer.end(55952688,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.queryDriverInfoError (Ljava.lang.String;)V");
    }

    public void updateQrCodeTitle(String orgNum, String title) {
        MethodTraceHelper.MethodTracer.start(4827558,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.updateQrCodeTitle");
        // The organization number and title go to the model unchanged; the outcome returns through
        // updateOrgQrCodeSuccess or updateOrgQrCodeError.
        showLoadingCover();
        mModel.updateQrCodeTitle(orgNum, title);
        MethodTraceHelper.MethodTracer.end(4827558,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.updateQrCodeTitle (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void getQrCodeInfo() {
        MethodTraceHelper.MethodTracer.start(4835569,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getQrCodeInfo");
        // No organization argument is given here, so the model itself decides which organization's
        // QR code it fetches.
        showLoadingCover();
        mModel.getQrCodeInfo();
        MethodTraceHelper.MethodTracer.end(4835569,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getQrCodeInfo ()V");
    }

    @Override
    public void getOrgQrCodeSuccess(OrgGetQrCodeInfoResponse response) {
        MethodTraceHelper.MethodTracer.start(4795057,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgQrCodeSuccess");
        hideLoadingCover();
        // Observers receive the QR response as it was given, with no checks made on it here.
        orgGetQrCodeResult.setValue(response);
        MethodTraceHelper.MethodTracer.end(4795057,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgQrCodeSuccess (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;)V");
    }

    @Override
    public void getOrgQrCodeError(String errorMsg) {
        MethodTraceHelper.MethodTracer.start(4785602,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgQrCodeError");
        hideLoadingCover();
        // A QR load failure is reported only by an alert toast, with no event for observers.
        ToastUtils.show(errorMsg, ToastUtils.ToastType.ALERT);
        MethodTraceHelper.MethodTracer.end(4785602,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.getOrgQrCodeError (Ljava.lang.String;)V");
    }

    @Override
    public void updateOrgQrCodeSuccess(BaseResponse baseResponse) {
        MethodTraceHelper.MethodTracer.start(1385529055,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.updateOrgQrCodeSuccess");
        hideLoadingCover();
        // The raw response is forwarded, so observers must check its contents themselves.
        orgUpdateQrCodeTitleResult.setValue(baseResponse);
        MethodTraceHelper.MethodTracer.end(1385529055,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.updateOrgQrCodeSuccess (Lcom.wellaria.driver.io.net.response.BaseResponse;)V");
    }

    @Override
    public void updateOrgQrCodeError(String errorMsg) {
        MethodTraceHelper.MethodTracer.start(1800494405,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.updateOrgQrCodeError");
        hideLoadingCover();
        // A failed title update, like a failed QR load, is reported only by an alert toast.
        ToastUtils.show(errorMsg, ToastUtils.ToastType.ALERT);
        MethodTraceHelper.MethodTracer.end(1800494405,
                "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel.updateOrgQrCodeError (Ljava.lang.String;)V");
    }
}
