/*
 * Callbacks the host implements so the screen can open a task detail page, start navigation, or
 * open the recharge or fuel-card page.
 */
package com.wellaria.zenverex.mb.heatmap;

import com.wellaria.zenverex.mb.heatmap.model.TaskInfo;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;

public interface IHeatMapBusinessListener {

    /**
     * 进入js 任务详情页面
     */
    void gotoWebTaskInfo(TaskInfo info);

    /**
     * 点击导航回调 返回点击导航回调数据
     */
    void onNaviClick(NaviInitData naviInitData);

    /**
     * 点击充值||油卡
     */
    void gotoRechargeOrOilPage(boolean show);
}
