/*
 * Sends the user center's organization network requests and routes each outcome to the
 * OrganizationView given at construction. Each public method builds a request object and issues it
 * through the shared ApiClient as a get, post or put. It then subscribes a ResponseObserver whose
 * onSuccess and onFailed (plus onError for the QR code calls) forward to the matching success or
 * error view callback. The methods that act on the current organization read its id from
 * AccountManager at call time rather than storing it, so each call uses the id held at that
 * moment.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.model;

import android.app.Application;

import com.wellaria.driver.common.base.BaseModel;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.entity.request.GetDriverByPhoneRequest;
import com.wellaria.zenverex.cdriver.ucenter.entity.request.GetOrganizationRequest;
import com.wellaria.zenverex.cdriver.ucenter.entity.request.OrgDriverInfoRequest;
import com.wellaria.zenverex.cdriver.ucenter.entity.request.OrgDriversRequest;
import com.wellaria.zenverex.cdriver.ucenter.entity.request.OrganizationQrcodeDetailRequest;
import com.wellaria.zenverex.cdriver.ucenter.entity.request.OrganizationQrcodeRequest;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetDriverResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgInviteDriverResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.OrganizationContract;

public class OrganizationModel extends BaseModel<OrganizationContract.OrganizationView> {

    /**
     * Same view passed to the base class; kept here so the anonymous observers can call its
     * organization-specific methods.
     */
    private OrganizationContract.OrganizationView output;

    public OrganizationModel(Application application, OrganizationContract.OrganizationView output) {
        super(application, output);
        this.output = output;
    }

    /**
     * Unlike the other organization calls, this takes the organization id as an argument instead
     * of reading AccountManager.
     */
    public void queryOrgDetailInfo(String organizationId){
        GetOrganizationRequest getOrganizationRequest = new GetOrganizationRequest(organizationId);
        ApiClient.getInstance()
                .get(getOrganizationRequest, OrgDetailInfoResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<OrgDetailInfoResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<OrgDetailInfoResponse> response) {
                        OrgDetailInfoResponse info = response.getData();
                        // Success needs both ret "0" and non-null data; any other ret, even with
                        // data, goes to the error callback with the server message. Concatenating
                        // "" turns a null message into the text "null".
                        if("0".equals(response.getRet()) && info != null) {
                            output.getOrgDetailInfoSuccess(info);
                        }else{
                            output.getOrgDetailInfoError(response.getMsg() + "");
                        }
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {

                        // Returns false here instead of the base class's onFailed result, as
                        // getOrgMemberList also does; the other methods return super.onFailed.
                        output.getOrgDetailInfoError(msg+"");

                        return false;
                    }
                });
    }

    /**
     * pageScope and pageSize go straight into OrgDriverInfoRequest with the current organization
     * id; isRefresh is not sent, only captured by the observer and returned to the view.
     */
    public void getOrgMemberList(int pageScope, int pageSize, boolean isRefresh) {
        String orgId = AccountManager.INSTANCE.getOrganizationId();
        OrgDriverInfoRequest orgDriverInfoRequest = new OrgDriverInfoRequest(orgId, pageScope, pageSize);
        ApiClient.getInstance().post(orgDriverInfoRequest, OrgMemberResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<OrgMemberResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<OrgMemberResponse> response) {
                        // Only a null data body counts as an error here; ret is not checked, and
                        // getItems() is passed on exactly as returned.
                        if(response.data == null){
                            output.getOrgMemberListError(response.getMsg() + "");
                            return;
                        }

                        output.getOrgMemberListSuccess(response.data.getItems(), isRefresh);
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {
                        // msg is passed without the "" concatenation, so a null message reaches
                        // the view as null.
                        output.getOrgMemberListError(msg);
                        return false;
                    }
                });
    }

    /**
     * Posts the phone with the current organization id; a response body type is declared but its
     * data is never read.
     */
    public void inviteDriverByPhone(String phone){
        String orgId = AccountManager.INSTANCE.getOrganizationId();
        OrgDriversRequest orgDriversRequest = new OrgDriversRequest(orgId, phone);
        ApiClient.getInstance().post(orgDriversRequest, OrgInviteDriverResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<OrgInviteDriverResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<OrgInviteDriverResponse> response) {

                        // Every onSuccess is reported as success with the server message as the
                        // text, regardless of ret or data.
                        output.inviteDriverByPhoneSuccess(response.getMsg() + "");
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {
                        output.inviteDriverByPhoneError(msg + "");
                        return super.onFailed(code, msg);

                    }
                });
    }

    /**
     * Looks up a driver by phone alone; no organization id is sent.
     */
    public void queryDriverInfo(String phone) {
        GetDriverByPhoneRequest getDriverByPhoneRequest = new GetDriverByPhoneRequest(phone);
        ApiClient.getInstance().get(getDriverByPhoneRequest, OrgGetDriverResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<OrgGetDriverResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<OrgGetDriverResponse> response) {
                        OrgGetDriverResponse orgGetDriverResponse = response.data;
                        if(orgGetDriverResponse == null){
                            output.queryDriverInfoError(response.getMsg() + "");
                            return;
                        }

                        output.queryDriverInfoSuccess(orgGetDriverResponse);
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {
                        output.queryDriverInfoError(msg);
                        return super.onFailed(code, msg);

                    }
                });
    }

    /**
     * Fetches the current organization's QR code info; this and updateQrCodeTitle are the only
     * methods that also override onError.
     */
    public void getQrCodeInfo() {
        String orgId = AccountManager.INSTANCE.getOrganizationId();
        OrganizationQrcodeRequest request = new OrganizationQrcodeRequest();
        request.setId(orgId);
        ApiClient.getInstance().get(request, OrgGetQrCodeInfoResponse.class)
                .subscribe(new ResponseObserver<BaseResponse<OrgGetQrCodeInfoResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<OrgGetQrCodeInfoResponse> response) {
                        OrgGetQrCodeInfoResponse qrCodeInfoResponse = response.data;
                        if(qrCodeInfoResponse == null){
                            output.getOrgQrCodeError(response.getMsg() + "");
                            return;
                        }

                        output.getOrgQrCodeSuccess(qrCodeInfoResponse);
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {
                        output.getOrgQrCodeError(msg);
                        return super.onFailed(code, msg);

                    }

                    // Routes onError to the same error callback as onFailed, so the view sees one
                    // error path; returns false without calling the base class.
                    @Override
                    protected boolean onError(String msg) {
                        output.getOrgQrCodeError(msg);
                        return false;
                    }
                });
    }

    /**
     * Sends a PUT carrying the current organization id, the given QR code id and the new title.
     */
    public void updateQrCodeTitle(String title, String qrcodeId) {
        String orgId = AccountManager.INSTANCE.getOrganizationId();
        OrganizationQrcodeDetailRequest request = new OrganizationQrcodeDetailRequest();
        request.setId(orgId);
        request.setQrcodeTitle(title);
        request.setQrcodeId(qrcodeId);
        ApiClient.getInstance().put(request, BaseResponse.class)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // The response is ignored and null is passed, so the view cannot read any
                        // server fields from it.
                        output.updateOrgQrCodeSuccess(null);
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {
                        output.updateOrgQrCodeError(msg);
                        return super.onFailed(code, msg);

                    }

                    @Override
                    protected boolean onError(String msg) {
                        output.updateOrgQrCodeError(msg);
                        return false;
                    }
                });
    }
}
