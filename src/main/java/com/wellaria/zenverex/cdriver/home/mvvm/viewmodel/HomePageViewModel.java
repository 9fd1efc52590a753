/*
 * Connects the home page's data requests to observable events. Public request methods forward to a
 * HomePageModel, which is built with this view model passed in. The overridden View2 callbacks
 * write each success or failure into its own SingleLiveEvent for the screen to observe. Order
 * lists, news, recruit items, the grab-order count and logout each have separate channels. Logout
 * results are delivered only after getLogoutData has created its event, and every resume requests
 * the order list again.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.viewmodel;

import android.text.TextUtils;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.IModel;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeNewsListResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.RecruitItem;
import com.wellaria.zenverex.cdriver.home.mvvm.contract.HomeContract.View2;
import com.wellaria.zenverex.cdriver.home.mvvm.model.HomePageModel;

import java.util.List;

public class HomePageViewModel extends BaseViewModel implements View2 {
    public SingleLiveEvent<List<RecruitItem>> mRecruitData = new SingleLiveEvent<>();
    public SingleLiveEvent<String> mRecruitFailed = new SingleLiveEvent<>();
    public SingleLiveEvent<String> refreshFailed = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getNewsDataFailed = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> grabOrderCountResult = new SingleLiveEvent<>();
    private SingleLiveEvent<BaseResponse<List<HomeOrderDataResponse>>> mData = new SingleLiveEvent<>();
    private SingleLiveEvent<BaseResponse<List<HomeNewsListResponse>>> mHomeNewsData = new SingleLiveEvent<>();
    private SingleLiveEvent<HomeOrderDataResponse> mStartOrderData = new SingleLiveEvent<>();
    private SingleLiveEvent<HomeOrderDataResponse> startOrderDataFailed = new SingleLiveEvent<>();
    /**
     * Created lazily by getLogoutData; until then the logout callbacks have nowhere to write and
     * their results are dropped.
     */
    private SingleLiveEvent<String> logoutData;

    public SingleLiveEvent<BaseResponse<List<HomeOrderDataResponse>>> getHomeOrderData(){
        return mData;
    }

    public SingleLiveEvent<BaseResponse<List<HomeNewsListResponse>>> getHomeNewsData(){
        return mHomeNewsData;
    }
    public SingleLiveEvent<HomeOrderDataResponse> startOrderData() { return mStartOrderData; }
    public SingleLiveEvent<HomeOrderDataResponse> startOrderFailed() { return startOrderDataFailed; }

    @Override
    protected IModel createModel() {
        // Delegates to createHomePageModel so the concrete model is built in one protected,
        // overridable place.
        return createHomePageModel();
    }

    @Override
    public void getRecruitListSuccess(List<RecruitItem> data) {
        mRecruitData.setValue(data);
    }

    @Override
    public void getRecruitListFailed(String message) {
        mRecruitFailed.setValue(message);
    }

    @Override
    public void getHomeOrderListSuccess(BaseResponse2<List<HomeOrderDataResponse>> mData) {
        // this.mData targets the field; the unqualified mData is the parameter that shadows it.
        this.mData.setValue(mData);
    }

    @Override
    public void getHomeOrderListFailed(String message) {
        refreshFailed.setValue(message);
    }

    @Override
    public void getHomeNewsListSuccess(BaseResponse2<List<HomeNewsListResponse>> data) { mHomeNewsData.setValue(data); }

    @Override
    public void getHomeNewsListFailed(String message) {
        getNewsDataFailed.setValue(message);
    }

    public void startOrderSuccess(HomeOrderDataResponse data) { mStartOrderData.setValue(data); }
    public void startOrderFailed(HomeOrderDataResponse data) { startOrderDataFailed.setValue(data); }

    @Override
    public void getOrderCountResult(int count) {
        // Unlike the other callbacks this uses postValue, and the int is boxed to Integer.
        grabOrderCountResult.postValue(count);
    }

    /**
     * Results come back through getHomeOrderListSuccess or getHomeOrderListFailed; the cast
     * assumes mModel holds the HomePageModel made by createModel.
     */
    public void getHomeOrderList(){
        ((HomePageModel) mModel).getHomeOrderList();
    }

    public void getHomeNewsList(long nextId){
        ((HomePageModel) mModel).getHomeNewsList(nextId);
    }

    public void getRecruitList(){
        ((HomePageModel) mModel).getRecruitList();
    }

    protected HomePageModel createHomePageModel(){
        return new HomePageModel(getApplication(), this);
    }

    public SingleLiveEvent<String> getLogoutData() {
        if (logoutData == null) {
            logoutData = new SingleLiveEvent<>();
        }
        return logoutData;
    }

    /**
     * Checks mModel for null first, unlike the other request methods, which cast it directly.
     */
    public void logout() {
        if (mModel != null) {
            ((HomePageModel) mModel).logout();
        }
    }

    @Override
    public void logoutSuccess() {
        if (logoutData != null) {
            // Success is signalled with an empty string, so observers can tell it apart from a
            // failure, which always carries non-empty text.
            logoutData.setValue("");
        }
    }

    @Override
    public void logoutFailure(String errorMsg) {
        if (logoutData != null) {
            // A null or empty errorMsg is replaced by fixed fallback text, so a failure never
            // emits the empty string that means success.
            logoutData.setValue(TextUtils.isEmpty(errorMsg) ? "logout failure" : errorMsg);
        }
    }

    public void getGrabOrderCount() {
        ((HomePageModel) mModel).getOrderCount();
    }

    @Override
    public void onResume() {
        // The base resume handling runs first; then the order list is refreshed each time the
        // screen resumes.
        super.onResume();
        ((HomePageModel) mModel).getHomeOrderList();
    }
}
