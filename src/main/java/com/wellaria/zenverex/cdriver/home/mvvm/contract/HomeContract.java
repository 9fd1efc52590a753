package com.wellaria.zenverex.cdriver.home.mvvm.contract;

import com.wellaria.driver.common.base.Marker2;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeNewsListResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.RecruitItem;

import java.util.List;

/**
 * 首页相关
 */

public interface HomeContract {
    /**
     * 请求数据的回调
     */
    interface View2 extends Marker2 {
        /**
         * 获取订单数量结果
         *
         * @param count 订单数量
         */
        void getOrderCountResult(int count);

        /**
         * 登出成功
         */
        void logoutSuccess();

        /**
         * 登出失败
         *
         * @param msg 失败信息
         */
        void logoutFailure(String msg);

        /**
         * 获取消息列表成功
         *
         * @param result 消息列表
         */
        void getHomeNewsListSuccess(BaseResponse2<List<HomeNewsListResponse>> result);

        /**
         * 获取消息列表失败
         */
        void getHomeNewsListFailed(String errMsg);

        /**
         * 获取招聘数据数据失败
         *
         * @param errMsg 失败信息
         */
        void getRecruitListFailed(String errMsg);

        /**
         * 获取招聘列表数据成功
         *
         * @param result 招聘列表
         */
        void getRecruitListSuccess(List<RecruitItem> result);

        /**
         * 获取首页订单列表数据成功
         *
         * @param result 订单列表
         */
        void getHomeOrderListSuccess(BaseResponse2<List<HomeOrderDataResponse>> result);

        /**
         * 获取首页订单列表数据失败
         */
        void getHomeOrderListFailed(String errMsg);
    }
}
