/*
 * Declares the callbacks through which heat-map data reaches a receiver: task distance, hot
 * points, driver tasks, recommended hot points, location moves tagged with a request id, and text
 * events with a type code. It also has clear and refresh signals, and lets the sender check
 * whether the receiver is active and get its Activity.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;

import com.wellaria.zenverex.mb.heatmap.model.DriverTask;
import com.wellaria.zenverex.mb.heatmap.model.HotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.MoveLocationEntity;
import com.wellaria.zenverex.mb.heatmap.model.RecommendHotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.TaskDistance;

public interface HeatMapCallback {
    void onTaskDistance(TaskDistance taskDistance);

    void onHotPoints(HotPointArray hotPoints);

    void onClear();

    void onRefresh();

    void onDriverTask(DriverTask driverTask);

    void onMoveLocation(MoveLocationEntity moveLocationEntity, long requestId);

    void onTextEvent(String text, int type);

    void onRecommendHotPoints(RecommendHotPointArray recommendHotPoints);

    boolean isActive();

    Activity getActivity();
}
