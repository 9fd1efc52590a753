/*
 * Defines the security-related view and presenter that the chat and group contracts extend. Some
 * presenter queries return Observables for callers to compose. Others return nothing and report
 * through the view's success and fail callbacks.
 */
package com.wellaria.zenverex.im.mvp;

import com.wellaria.zenverex.im.bean.SecurityPhoneWrap;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;

import io.reactivex.Observable;

import java.util.List;

public class SecurityContracts {

    public interface SecurityView extends ActivityHolder.ActivityProvider {

        /**
         * Carries a group id string before the code and message, unlike every other fail callback
         * here.
         */
        void onGetCommonLanguageFail(String errorGroupId, int error, String message);

        void onGetPrivacyNumberSuccess(SecurityPhoneWrap securityPhone);

        void onGetPrivacyNumberFail(int error, String message);

        void onAddCommonLanguageSuccess(List<CommonWord> commonWords);

        void onAddCommonLanguageFail(int error, String message);

        void onGetCommonLanguageSuccess(List<CommonWord> customWords);

        void onDeleteCommonLanguageSuccess(List<CommonWord> commonWords);

        void onDeleteCommonLanguageFail(int error, String message);

    }

    public interface SecurityPresenter extends ActivityHolder.ViewReleaser {

        /**
         * This, fetchOrderDetail and fetchRiskConfig return Observables; the other presenter
         * methods return void.
         */
        Observable<Boolean> checkIsOrderEnd(String orderId);

        void callPhone(String orderId, String peerUserId);

        /**
         * chatType is an int, while isGroupOrderIMChat is a boolean.
         */
        void addCommonLanguage(int chatType, List<CommonWord> customWords, boolean isGroupOrderIMChat);

        /**
         * Needs only the word list, with no chatType or group flag, unlike add and get.
         */
        void deleteCommonLanguage(List<CommonWord> customWords);

        /**
         * Both parameters are strings, with the order id first and the call id second.
         */
        Observable<OrderDetail> fetchOrderDetail(String orderDdt, String callId);

        /**
         * chatType is an int and isGroupOrderIMChat a boolean, so keep the argument order when
         * calling or implementing.
         */
        void getCommonLanguage(int chatType, boolean isGroupOrderIMChat);

        Observable<RiskManagementConfig> fetchRiskConfig();

        void getPhoneNumberHighLightSwitchConfig();

    }

}
