/*
 * Runs the home screen's network calls (freight order list, message list, pending order count,
 * logout and recruitment list) through the shared ApiClient singleton and hands each outcome to
 * the HomeContract.View2 held in the inherited output field. Each public method builds a request
 * object, subscribes a ResponseObserver and maps the success, server-failure and error paths onto
 * that method's view callbacks. The model keeps no state of its own between calls, so the methods
 * can be called in any order and independently of each other.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.model;

import android.app.Application;
import android.text.TextUtils;

import com.wellaria.driver.common.base.BaseModel;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.exception.NetworkException;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.home.entity.request.FreightOrderListRequest;
import com.wellaria.zenverex.cdriver.home.entity.request.GetOrderCountRequest;
import com.wellaria.zenverex.cdriver.home.entity.request.LogoutRequest;
import com.wellaria.zenverex.cdriver.home.entity.request.MessageListRequest;
import com.wellaria.zenverex.cdriver.home.entity.request.RecruitTasksRequest;
import com.wellaria.zenverex.cdriver.home.entity.response.GetRecruitListResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeNewsListResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.RecruitItem;
import com.wellaria.zenverex.cdriver.home.mvvm.contract.HomeContract;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel extends BaseModel<HomeContract.View2> {


    public HomePageModel(Application application, HomeContract.View2 output) {
        super(application, output);
    }

    public void getHomeOrderList() {
        FreightOrderListRequest freightOrderListRequest = new FreightOrderListRequest();
        freightOrderListRequest.orderType = "1";
        ApiClient.getInstance().requestList(freightOrderListRequest, HomeOrderDataResponse.class).subscribe(new ResponseObserver<BaseResponse2<List<HomeOrderDataResponse>>>() {
            @Override
            protected void onSuccess(BaseResponse2<List<HomeOrderDataResponse>> response) {
                output.getHomeOrderListSuccess(response);
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                output.getHomeOrderListFailed(msg);
                // The message goes to the view first, then the base handler's return value is
                // passed through, so any default failure handling in ResponseObserver still runs.
                return super.onFailed(code, msg);
            }

            @Override
            protected boolean onError(String error) {
                output.getHomeOrderListFailed(error);
                return super.onError(error);
            }
        });
    }

    public void getHomeNewsList(long driverId) {
        MessageListRequest homeNewsListRequest = new MessageListRequest();
        homeNewsListRequest.driverId = driverId;
        // Only the first page of up to 20 messages is fetched; no method here asks for later
        // pages.
        homeNewsListRequest.currentPage = 1;
        homeNewsListRequest.pageSize = 20;
        ApiClient.getInstance().requestList(homeNewsListRequest, HomeNewsListResponse.class).subscribe(new ResponseObserver<BaseResponse2<List<HomeNewsListResponse>>>() {
            @Override
            protected void onSuccess(BaseResponse2<List<HomeNewsListResponse>> response) {
                output.getHomeNewsListSuccess(response);
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                output.getHomeNewsListFailed(msg);
                return super.onFailed(code, msg);
            }

            @Override
            protected boolean onError(String error) {
                output.getHomeNewsListFailed(error);
                return super.onError(error);
            }
        });
    }

    public void getOrderCount() {

        GetOrderCountRequest getOrderCountRequest = new GetOrderCountRequest();
        ApiClient.getInstance().request(getOrderCountRequest, Integer.class).subscribe(new ResponseObserver<BaseResponse<Integer>>() {
            @Override
            protected void onSuccess(BaseResponse<Integer> baseResponse) {
                // The count arrives as a boxed Integer that may be null, and unboxing null would
                // throw, so it starts at 0. Failures and errors also report 0, so the view sees
                // the same value for no orders and for a failed request.
                int hasListOrderCount = 0;
                if (baseResponse.data != null) {
                    hasListOrderCount = baseResponse.data;
                }
                output.getOrderCountResult(hasListOrderCount);
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                output.getOrderCountResult(0);
                return super.onFailed(code, msg);
            }

            @Override
            protected boolean onError(String error) {
                output.getOrderCountResult(0);
                return super.onError(error);
            }
        });
    }

    public void logout() {

        LogoutRequest logoutRequest = new LogoutRequest();
        ApiClient.getInstance().request(logoutRequest, Object.class).subscribe(new ResponseObserver<BaseResponse<Object>>() {
            @Override
            protected void onSuccess(BaseResponse<Object> response) {

                // Unlike the other methods, logout checks output for null before every callback.
                if (output != null) {
                    output.logoutSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (output == null) {
                    // Returning here also skips super.onError, so no default error handling runs
                    // once the view is gone.
                    return;
                }
                // this code means the session is already gone, which counts as logged out
                if (e instanceof NetworkException) {
                    NetworkException ne = (NetworkException) e;
                    // TextUtils.equals tolerates a null code from getCode(). Returning right after
                    // logoutSuccess skips super.onError, so this case is handled purely as a
                    // success.
                    if (TextUtils.equals("21001", ne.getCode())) {
                        output.logoutSuccess();
                        return;
                    }
                }
                // Any other exception gets the base handling first, then the view receives
                // e.getMessage(), which can be null for exceptions built without a message.
                super.onError(e);
                output.logoutFailure(e.getMessage());
            }

        });
    }

    /**
     * 获取招聘列表
     */
    public void getRecruitList() {
        RecruitTasksRequest getRecruitListRequest = new RecruitTasksRequest();
        ApiClient.getInstance().request(getRecruitListRequest, GetRecruitListResponse.class).subscribe(new ResponseObserver<BaseResponse<GetRecruitListResponse>>() {

            @Override
            protected void onSuccess(BaseResponse<GetRecruitListResponse> response) {
                // A null data body and a null item list both end up as an empty ArrayList, so
                // getRecruitListSuccess always receives a non-null list. For example, data present
                // but getItems() returning null still yields an empty list.
                List<RecruitItem> recruitItems = response.data != null ? response.data.getItems() : null;
                if (recruitItems == null) {
                    recruitItems = new ArrayList<>();
                }
                output.getRecruitListSuccess(recruitItems);
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                output.getRecruitListFailed(msg);
                // This returns false directly instead of delegating to super.onFailed, so the base
                // handler's return value plays no part in recruitment-list failures.
                return false;
            }

            @Override
            protected boolean onError(String error) {
                output.getRecruitListFailed(error);
                // Like onFailed above, this bypasses super.onError and returns false after
                // reporting the error text to the view.
                return false;
            }
        });
    }

}
