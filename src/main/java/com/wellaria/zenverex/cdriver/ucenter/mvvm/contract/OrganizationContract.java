/*
 * Declares the callbacks through which the organization screens receive results. For each request
 * it handles, OrganizationModel reports back through either a success method or the matching error
 * method, and every error method takes a message string.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.contract;

import com.wellaria.driver.common.base.BaseView;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetDriverResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse;

import java.util.List;

public interface OrganizationContract {

    interface OrganizationView extends BaseView {

        void getOrgDetailInfoSuccess(OrgDetailInfoResponse info);

        void getOrgDetailInfoError(String msg);

        /**
         * isRefresh is the flag the caller passed to OrganizationModel.getOrgMemberList, handed
         * back unchanged together with the page of items.
         */
        void getOrgMemberListSuccess(List<OrgMemberResponse.Items> items, boolean isRefresh);

        void getOrgMemberListError(String msg);

        void inviteDriverByPhoneSuccess(String msg);

        void inviteDriverByPhoneError(String msg);

        void queryDriverInfoSuccess(OrgGetDriverResponse driverResponse);

        void queryDriverInfoError(String msg);

        void getOrgQrCodeSuccess(OrgGetQrCodeInfoResponse info);

        void getOrgQrCodeError(String msg);

        /**
         * OrganizationModel calls this with null, not with the server response.
         */
        void updateOrgQrCodeSuccess(BaseResponse response);

        void updateOrgQrCodeError(String msg);
    }

}
