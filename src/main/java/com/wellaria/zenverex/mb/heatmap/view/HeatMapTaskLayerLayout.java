/*
 * Draws heat-map tasks on an HLLMap as reward-icon markers and, for one selected task, draws its
 * fence polygons and fills a card with the task's title, reward, distance or time and an action
 * button. Data arrives through setData, which draws markers with showTasks. A marker click looks
 * up its task in markerTaskMap, removes the other markers and hands a fences JSON to
 * TaskLayerListener.onAction. setDistance then draws the task's origin fences, refreshes the card
 * and moves the camera. selectedTask, selectedMarker, markerTaskMap and taskList carry state
 * between these steps, clearMarkers resets the selection, and showTasks draws nothing until
 * bindMap has supplied mapInstance.
 */
package com.wellaria.zenverex.mb.heatmap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.map.common.util.TimeUtil;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.Polygon2;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.heatmap.IHeatMapBusinessListener;
import com.wellaria.zenverex.mb.heatmap.model.DriverTask;
import com.wellaria.zenverex.mb.heatmap.model.TaskDistance;
import com.wellaria.zenverex.mb.heatmap.model.TaskInfo;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HeatMapTaskLayerLayout extends ConstraintLayout {

    public Button backButton, taskButton;
    public TextView titleView, etaView, rewardView;
    public ImageView gotoDetailView;
    public HLLMap mapInstance;
    public IHeatMapBusinessListener businessListener;
    public TaskLayerListener listener;
    /**
     * Value set through setIsDragg and reported as is_drag with each task exposure event from
     * showTasks.
     */
    public int dragState;
    public Context context;

    /**
     * Callbacks to the host: onBack runs after the full task set has been redrawn, and onAction
     * receives the fences JSON from buildFencesJson, which is an empty string when the selected
     * task has no fences.
     */
    public interface TaskLayerListener {
        void onBack();

        void onAction(String fenceContent);

    }

    public TaskInfo selectedTask;//选中marker 对应的任务
    public Marker2 selectedMarker;//选中marker；
    /**
     * Maps each marker on the map to the task it stands for. A task with several fences owns
     * several markers, so many keys can share one TaskInfo. The map is emptied whenever its
     * markers are removed.
     */
    public Map<Marker2, TaskInfo> markerTaskMap = new HashMap<>();
    /**
     * The last task list passed to setData. It is redrawn by onBackClick and refreshTasks, and it
     * is the list whose polygons clearFences removes.
     */
    public List<TaskInfo> taskList;


    /**
     * Each constructor keeps the context and inflates the card, because the card views must exist
     * before bindClicks subscribes to them.
     */
    public HeatMapTaskLayerLayout(Context context) {
        super(context);
        MethodTracer.begin(4808614, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.<init>");
        this.context = context;
        initView(context);
        MethodTracer.end(4808614, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.<init> (Landroid.content.Context;)V");
    }


    public HeatMapTaskLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.begin(4822735, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.<init>");
        this.context = context;
        initView(context);
        MethodTracer.end(4822735, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public HeatMapTaskLayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.begin(4816592, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.<init>");
        this.context = context;
        initView(context);
        MethodTracer.end(4816592, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    /**
     * Inflates the task card into this layout, finds its views, and ends by wiring the throttled
     * click handlers.
     */
    public final void initView(Context context) {
        MethodTracer.begin(4465445, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        View root = inflate(context, R.layout.mbheat_home_layout_heatmap_task, this);
        titleView = root.findViewById(R.id.tv_task_title);
        etaView = root.findViewById(R.id.tv_task_eta);
        rewardView = root.findViewById(R.id.tv_task_reward);
        backButton = root.findViewById(R.id.btn_back_heat_map);
        taskButton = root.findViewById(R.id.btn_get_task);
        gotoDetailView = root.findViewById(R.id.iv_goto_task_info);
        // A reward image is requested only when rewardImageUrl is non-empty, and the loaded bitmap
        // is cached in rewardBitmap for getImageView.
        if (!TextUtils.isEmpty(rewardImageUrl)) {
            Glide.with(this).asBitmap().load(rewardImageUrl).into(new SimpleTarget() {
                {
                    MethodTracer.begin(2041881783, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout$a.<init>");
                    MethodTracer.end(2041881783, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout$a.<init> (Lcom.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout;)V");
                }

                public void onBitmapLoaded(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    MethodTracer.begin(4824966, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout$a.a");
                    HeatMapTaskLayerLayout.this.rewardBitmap = bitmap;
                    MethodTracer.end(4824966, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout$a.a (Landroid.graphics.Bitmap;Lcom.bumptech.glide.request.transition.Transition;)V");
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    MethodTracer.begin(4621779, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout$a.onResourceReady");
                    onBitmapLoaded((Bitmap) resource, transition);
                    MethodTracer.end(4621779, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout$a.onResourceReady (Ljava.lang.Object;Lcom.bumptech.glide.request.transition.Transition;)V");
                }
            });
        }
        // Called last because it subscribes to backButton, taskButton and gotoDetailView, which
        // are only set by the findViewById calls above.
        bindClicks();
        MethodTracer.end(4465445, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Landroid.content.Context;)V");
    }

    /**
     * Remote reward icon for the markers. When it is empty, getImageView uses the bundled reward
     * box drawable.
     */
    public String rewardImageUrl;

    /**
     * Stores the map and business callbacks that the drawing, navigation and web-detail paths use,
     * and starts loading the reward image into rewardBitmap. This lets markers drawn later show
     * the bitmap at once instead of each starting its own load.
     */
    public void bindMap(HLLMap mapInstance, IHeatMapBusinessListener business, String rewardTitle, String rewardImageUrl) {
        this.mapInstance = mapInstance;
        this.businessListener = business;
        this.rewardImageUrl = rewardImageUrl;
        if (!TextUtils.isEmpty(rewardImageUrl)) {
            Glide.with(this).asBitmap().load(rewardImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    HeatMapTaskLayerLayout.this.rewardBitmap = resource;
                }
            });
        }
    }

    /**
     * throttleFirst lets through the first click and drops any further clicks in the next 1000 ms,
     * so a double tap cannot report or navigate twice.
     */
    public final void bindClicks() {
        MethodTracer.begin(568249660, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c");
        RxView.clicks(backButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClick);
        RxView.clicks(taskButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onTaskButtonClick);
        RxView.clicks(gotoDetailView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onGotoTaskInfo);
        MethodTracer.end(568249660, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c ()V");
    }

    //点击返回按钮
    private void onBackClick(Object o) throws Exception {
        MethodTracer.begin(155261684, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // Only acts while a task is selected. It removes the selected task's polygons, reports the
        // back click, redraws every task marker and then tells the listener.
        if (selectedTask != null && context != null) {
            clearFences();
            selectedMarker = null;
            // The report reads selectedTask, so it has to come before clearMarkers, which sets
            // selectedTask to null.
            HashMap<String, Object> params = new HashMap<>();
            params.put("button_click", context.getString(R.string.back_heatmap));
            params.put("task_name", selectedTask.taskName);
            params.put("task_reward", selectedTask.taskReward);
            params.put("task_ETA", selectedTask.getEta());
            params.put("task_EDA", selectedTask.getEda());
            params.put("task_id", selectedTask.taskId);
            StatReporter.report("heat_map", params);
            // clearMarkers also clears the selection and all fences, so showTasks below starts
            // from an empty map before it adds one marker per fence again.
            clearMarkers();
            showTasks(taskList);
            if (this.listener != null) {
                listener.onBack();
            }
        }
        MethodTracer.end(155261684, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Ljava.lang.Object;)V");
    }

    //点击去完成，去领取按钮
    private void onTaskButtonClick(Object o) throws Exception {
        MethodTracer.begin(4490058, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b");
        // Chooses between navigation and the web detail page. Only status 2 with a button label
        // other than go_finish starts navigation. setButtonText sets go_finish when the driver is
        // already inside a fence, so in that case the web page opens instead.
        if (selectedTask != null && context != null) {
            if (selectedTask.taskStatus == 2 && !context.getString(R.string.go_finish).equals(taskButton.getText().toString())) {
                if (businessListener != null) {
                    List<LatLng> poiList = new ArrayList<>();
                    poiList.add(new LatLng(selectedTask.getNavLat(), selectedTask.getNavLon()));
                    NaviPoi end = new NaviPoi(context.getString(R.string.end_address), poiList, null);
                    // The route starts at the map's current location and ends at the nav point
                    // that setDistance copied from TaskDistance.
                    NaviInitData mbNaviData = new NaviInitData(mapInstance.getMyLocation().getPosition(), end, new NaviOrderInfo(), null);
                    businessListener.onNaviClick(mbNaviData);
                }
            } else {
                // Statuses other than 2, and status 2 while inside a fence, open the task's web
                // page and report the click.
                if (businessListener != null) {
                    businessListener.gotoWebTaskInfo(selectedTask);
                }

                HashMap<String, Object> params = new HashMap<>();
                // The reported label is go_detail for status 10 and heatmap_get_task for every
                // other status that reaches this branch.
                params.put("button_click", selectedTask.taskStatus == 10 ? context.getString(R.string.go_detail) : context.getString(R.string.heatmap_get_task));
                params.put("task_name", selectedTask.taskName);
                params.put("task_reward", selectedTask.taskReward);
                params.put("task_ETA", selectedTask.getEta());
                params.put("task_EDA", selectedTask.getEda());
                params.put("task_id", selectedTask.taskId);
                StatReporter.report("heat_map", params);
            }
        }
        MethodTracer.end(4490058, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b (Ljava.lang.Object;)V");
    }

    //进入H5
    private void onGotoTaskInfo(Object o) throws Exception {
        MethodTracer.begin(833850040, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c");
        // Opens the task's web page with whatever task is selected, which may be null if nothing
        // is selected.
        if (businessListener != null) {
            businessListener.gotoWebTaskInfo(selectedTask);
        }
        MethodTracer.end(833850040, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c (Ljava.lang.Object;)V");
    }

    //传入热点任务
    public void setData(DriverTask driverTask) {
        MethodTracer.begin(4462527, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setData");
        // A null DriverTask is ignored, so the previous taskList and its markers stay in place.
        if (driverTask != null) {
            taskList = driverTask.taskInfos;
            showTasks(taskList);
        }
        MethodTracer.end(4462527, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setData (Lcom.wellaria.zenverex.mb.heatmap.model.DriverTask;)V");
    }

    //画任务marker，并上报屏幕内的任务曝光
    public void showTasks(List<TaskInfo> tasks) {
        MethodTracer.begin(1670621252, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // Runs before the null checks, so a call with no map or no tasks still clears the existing
        // markers, fences and selection.
        clearMarkers();
        if (mapInstance == null || tasks == null) {
            // Ends the trace before the early return so every begin has a matching end.
            MethodTracer.end(1670621252, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Ljava.util.List;)V");
            return;
        }
        // Each fence of each task gets its own unlabelled marker, so a task with three fences
        // shows three markers.
        for (int i = 0; i < tasks.size(); i++) {
            TaskInfo task = tasks.get(i);
            addFenceMarkers(task.taskFences, task, false);
        }
        // Exposure report: a task counts as seen when the center of any of its fences projects
        // inside the screen.
        if (tasks != null && tasks.size() > 0) {
            StringBuffer taskIds = new StringBuffer();
            HashSet<String> ids = new HashSet<>();

            for (int i = 0; i < tasks.size(); i++) {
                TaskInfo taskInfo = tasks.get(i);
                List<TaskInfo.TaskFenceInfo> fences = taskInfo.taskFences;
                if (fences != null && fences.size() > 0) {
                    for (int j = 0; j < taskInfo.taskFences.size(); j++) {
                        // The fence center comes from its parsed outline, then is projected to
                        // screen pixels using the current map camera.
                        LatLng latLng = DistanceUtils.getCenter(formatPoints(taskInfo.taskFences.get(j).topPoints));
                        Point screenPoint = mapInstance.getProjection().toScreenLocation(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                        // The HashSet keeps one id per task even when several of its fences are on
                        // screen.
                        if (isPointInside(screenPoint)) {
                            //说明还在屏幕范围内
                            ids.add(tasks.get(i).taskId);
                        }
                    }
                }

            }
            // Nothing is reported when no fence center is on screen.
            if (ids.size() > 0) {
                for (String id : ids) {
                    taskIds.append(id).append(",");
                }
                // Drops the trailing comma from the join: ids a and b become "a,b,", then "a,b".
                // The order follows the HashSet, not the task list.
                if (!TextUtils.isEmpty(taskIds) && taskIds.toString().contains(",")) {
                    taskIds.deleteCharAt(taskIds.length() - 1);
                }
                HashMap<String, Object> params = new HashMap<>();
                if (context != null) {
                    params.put("popup_exposure", context.getString(R.string.heatmap_task_icon));
                }
                params.put("task_id", taskIds.toString());
                // Tells the report whether the exposure came after a drag, as set through
                // setIsDragg.
                params.put("is_drag", dragState);
                StatReporter.report("heat_map", params);
            }
        }
        MethodTracer.end(1670621252, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Ljava.util.List;)V");
    }

    /**
     * Tests a projected point against the full screen size from DisplayUtils, with both edges
     * inclusive. On a screen 1080 wide, x = 1080 counts as inside and x = 1081 does not. Negative
     * coordinates, which lie left of or above the screen, count as outside.
     */
    public boolean isPointInside(Point point) {
        MethodTracer.begin(1610712257, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // 获取屏幕的宽高

        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);

        // 判断点是否在屏幕范围内
        boolean isInside = (point.x >= 0 && point.x <= screenWidth &&
                point.y >= 0 && point.y <= screenHeight);

        MethodTracer.end(1610712257, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Landroid.graphics.Point;)Z");
        return isInside;
    }

    //刷新marker & fence
    public void refreshTasks() {
        // Redraws markers from the stored taskList, which also clears the current selection and
        // fences.
        MethodTracer.begin(571943744, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.g");
        showTasks(taskList);
        MethodTracer.end(571943744, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.g ()V");
    }

    //清除所有电子围栏
    public void clearFences() {
        MethodTracer.begin(4799871, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.f");
        // With no stored tasks there are no polygons to remove.
        if (taskList == null || taskList.size() == 0) {
            MethodTracer.end(4799871, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.f ()V");
            return;
        }
        // Both fence lists are walked because setDistance draws polygons on originTaskFences and
        // other fence objects may hold them too. Null tasks and null fences are skipped.
        for (TaskInfo task : taskList) {
            if (task != null) {
                if (task.taskFences != null) {
                    for (TaskInfo.TaskFenceInfo fenceInfo : task.taskFences) {
                        if (fenceInfo != null) {
                            if (fenceInfo.getPolygon() != null) {
                                fenceInfo.getPolygon().remove();
                                // Setting the reference to null after remove makes a second call
                                // skip this fence rather than remove the same polygon again.
                                fenceInfo.setPolygon(null);
                            }
                        }
                    }

                }
                if (task.originTaskFences != null) {
                    for (TaskInfo.TaskFenceInfo fenceInfo : task.originTaskFences) {
                        if (fenceInfo != null) {
                            if (fenceInfo.getPolygon() != null) {
                                fenceInfo.getPolygon().remove();
                                fenceInfo.setPolygon(null);
                            }
                        }
                    }
                }
            }
        }
        MethodTracer.end(4799871, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.f ()V");
    }

    //清除所有地图上的点
    public void clearMarkers() {
        MethodTracer.begin(4799868, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.e");
        // Removes every marker this layout added, whatever task it belongs to.
        Set<Marker2> markers = markerTaskMap.keySet();
        if (markers != null) {
            for (Marker2 marker : markers) {
                if (marker != null) {
                    marker.remove();
                }
            }
        }
        // The map must be emptied together with the removal, or onMarkerClick would still resolve
        // removed markers to tasks.
        markerTaskMap.clear();
        selectedTask = null;
        selectedMarker = null;
        // Polygons go too, so after this call the map shows none of this layout's drawing and no
        // task is selected.
        clearFences();
        MethodTracer.end(4799868, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.e ()V");
    }

    //清除地图上的所有marker
    public void clearTaskMarkers(TaskInfo taskInfo) {
        MethodTracer.begin(4830388, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b");
        // Removes and forgets all markers like clearMarkers, but keeps selectedTask,
        // selectedMarker and any polygons.
        Set<Marker2> markers = markerTaskMap.keySet();
        if (markers != null) {
            for (Marker2 marker : markers) {
                if (marker != null) {
                    marker.remove();
                }
            }
        }
        markerTaskMap.clear();
        MethodTracer.end(4830388, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)V");
    }

    //任务marker的点击回调
    public boolean onMarkerClick(Marker2 marker) {
        MethodTracer.begin(544858815, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // Returns false for markers this layout did not add, so the click falls to other handlers.
        if (markerTaskMap.get(marker) == null) {
            MethodTracer.end(544858815, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Lcom.wellaria.zenverex.map.model.Marker;)Z");
            return false;
        }

        // Three cases. If another task is selected, everything is cleared and the new task is
        // selected. If the same task is clicked again, the method returns false and nothing
        // changes. If nothing is selected yet, the markers are removed but the new selection is
        // kept.
        if (selectedMarker != null) {
            //如果当前有选中的marker
            if (selectedTask != null) {
                if (selectedTask != markerTaskMap.get(marker)) {
                    //如果当前点击的不是已选中的任务
                    TaskInfo task = markerTaskMap.get(marker);
                    // The clicked task was read into a local first, because clearMarkers empties
                    // markerTaskMap and sets selectedTask to null.
                    clearMarkers();//地图上的所有点位都要清掉
                    this.selectedMarker = marker;
                    this.selectedTask = task;
                } else {
                    MethodTracer.end(544858815, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                    // A click on a marker of the task already selected, such as a labelled fence
                    // marker from setDistance, is not consumed.
                    return false;
                }
            } else {
                // Read from markerTaskMap before clearTaskMarkers empties it.
                selectedTask = markerTaskMap.get(marker);
                clearTaskMarkers(selectedTask);
                this.selectedMarker = marker;
            }
        } else {
            selectedTask = markerTaskMap.get(marker);
            clearTaskMarkers(selectedTask);
            this.selectedMarker = marker;
        }
        // Hands the selected task's fence JSON to the host. The markers are already gone at this
        // point, and setDistance draws the detailed fences.
        listener.onAction(buildFencesJson());
        MethodTracer.end(544858815, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Lcom.wellaria.zenverex.map.model.Marker;)Z");
        return true;
    }

    public final String buildFencesJson() {
        MethodTracer.begin(4569595, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // Returns an empty string when there is no selection or the task has no fences.
        if (selectedTask == null || selectedTask.taskFences.size() <= 0) {
            MethodTracer.end(4569595, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a ()Ljava.lang.String;");
            return "";
        }
        // The driver's current position goes in at the top level, and every fence entry repeats it
        // as a "lat,lon" location string.
        JsonObject root = new JsonObject();
        root.addProperty("lat", mapInstance.getMyLocation().getPosition().getLatitude());
        root.addProperty("lon", mapInstance.getMyLocation().getPosition().getLongitude());
        JsonArray fenceArray = new JsonArray();
        Map<Integer, JsonObject> idMap = new HashMap<>();
        // Task fences and origin fences share one map, so an origin fence whose id matches a task
        // fence adds its outline to that fence's area array instead of creating a new entry.
        addFenceJson(idMap, selectedTask.taskFences);
        if (selectedTask.originTaskFences != null) {
            addFenceJson(idMap, selectedTask.originTaskFences);
        }
        // Entries come out in HashMap order, which need not match the fence list order.
        for (JsonObject jsonObject : idMap.values()) {
            fenceArray.add(jsonObject);
        }
        root.add("fences", fenceArray);
        String fencesStr = root.toString();
        MethodTracer.end(4569595, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a ()Ljava.lang.String;");
        return fencesStr;
    }

    //同一围栏id的多个区域合并到同一个area数组里
    public final void addFenceJson(Map<Integer, JsonObject> idMap, List<TaskInfo.TaskFenceInfo> taskFences) {
        MethodTracer.begin(4798999, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // Groups fences by id. For fences with ids 7, 7 and 9, the result has two entries: id 7
        // with two area objects and id 9 with one. Each area holds its outline in externalPoints.
        for (int i = 0; i < taskFences.size(); i++) {
            JsonObject fenceObject = new JsonObject();
            // The first fence seen for an id creates the entry with id, driver location, task type
            // and a one-element area array.
            if (idMap.size() == 0 || !idMap.containsKey(taskFences.get(i).id)) {
                JsonObject fence = new JsonObject();
                fence.addProperty("id", taskFences.get(i).id);
                fence.addProperty("location", mapInstance.getMyLocation().getPosition().getLatitude() + "," + mapInstance.getMyLocation().getPosition().getLongitude());
                fence.addProperty("type", selectedTask.type);
                // Outline points are stored with ";" between points, so "1,2|3,4" becomes
                // "1,2;3,4".
                fenceObject.addProperty("externalPoints", taskFences.get(i).topPoints.replace("|", ";"));
                JsonArray areaArray = new JsonArray();
                areaArray.add(fenceObject);
                fence.add("area", areaArray);
                idMap.put(taskFences.get(i).id, fence);
            } else {
                // A later fence with the same id only appends its outline to the existing area
                // array.
                JsonObject fence = idMap.get(taskFences.get(i).id);
                if (fence.has("area")) {
                    JsonArray areaArray = fence.getAsJsonArray("area");
                    fenceObject.addProperty("externalPoints", taskFences.get(i).topPoints.replace("|", ";"));
                    areaArray.add(fenceObject);
                }
            }
        }
        MethodTracer.end(4798999, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Ljava.util.Map;Ljava.util.List;)V");
    }

    //显示任务详细
    public void setTaskStatus(int status) {
        MethodTracer.begin(631304523, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setTaskStatus");
        // Changing the status refreshes the card, which can change the button label that
        // onTaskButtonClick checks.
        if (selectedTask != null) {
            selectedTask.taskStatus = status;
            updateTaskView(selectedTask);
        }
        MethodTracer.end(631304523, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setTaskStatus (I)V");
    }

    public void setListener(TaskLayerListener listener) {
        this.listener = listener;
    }

    public void setIsDragg(int isDragg) {
        dragState = isDragg;
    }

    public final void updateTaskView(TaskInfo task) {
        MethodTracer.begin(4847465, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c");
        // Without a context no strings can be loaded, so the card is left as it is.
        if (context == null) {
            MethodTracer.end(4847465, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)V");
            return;
        }
        titleView.setText(task.taskName);
        rewardView.setText(task.taskReward);
        setButtonText(task);
        // When the driver's location lies inside any fence, statuses 1 and 2 show an on-site tip
        // and skip the distance text. Other statuses fall through to the text below.
        for (int i = 0; i < task.taskFences.size(); i++) {
            List<LatLng> zones = formatPoints(task.taskFences.get(i).topPoints);
            if (DistanceUtils.isPointInPolygon(mapInstance.getMyLocation().getPosition(), zones)) {

                if (task.taskStatus == 1) {
                    etaView.setText(context.getString(R.string.get_task_tips));
                    MethodTracer.end(4847465, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)V");
                    return;
                } else if (task.taskStatus == 2) {
                    etaView.setText(context.getString(R.string.finish_task_tips));
                    MethodTracer.end(4847465, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)V");
                    return;
                }
            }
        }
        // Status 10 shows the finish time from formatTaskTime, with one template for tasks with
        // several fences and another for a single fence.
        if (task.taskStatus == 10) {//已完成
            String finishTime = formatTaskTime(task);
            if (task.taskFences.size() > 1) {
                etaView.setText(String.format(context.getString(R.string.task_time_tips1), finishTime));
            } else {
                etaView.setText(String.format(context.getString(R.string.task_time_tips2), finishTime));
            }
        } else if (task.taskFences.size() > 1) {
            // Tasks with several fences pass an empty kilometre unit to formatDistanceWithUnits,
            // and status 1 uses a different template from other statuses.
            if (task.taskStatus == 1) {
                etaView.setText(String.format(context.getString(R.string.task_distances_tips1), Utils2.formatDistanceWithUnits(task.getEda(), "", context.getString(R.string.meter)), TimeUtil.formatDuration(task.getEta())));
            } else {
                etaView.setText(String.format(context.getString(R.string.task_distances_tips2), Utils2.formatDistanceWithUnits(task.getEda(), "", context.getString(R.string.meter)), TimeUtil.formatDuration(task.getEta())));
            }
        } else {
            // A single-fence task gets distance with both kilometre and metre units plus the
            // formatted duration.
            etaView.setText(String.format(context.getString(R.string.task_distances_tips3), Utils2.formatDistanceWithUnits(task.getEda(), context.getString(R.string.kilometer), context.getString(R.string.meter)), TimeUtil.formatDuration(task.getEta())));
        }
        MethodTracer.end(4847465, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.c (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)V");
    }

    private void setButtonText(TaskInfo task) {
        MethodTracer.begin(4793361, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setButtonText");
        // Statuses 1, 2 and 10 set label, colour and the detail arrow. Any other status leaves the
        // button as it was.
        switch (task.taskStatus) {
            case 1:
                if (context != null) {
                    taskButton.setText(context.getString(R.string.get_task));
                }

                // Status 1 is the get_task state, and the detail arrow is hidden.
                gotoDetailView.setVisibility(GONE);
                taskButton.setTextColor(ContextCompat.getColor(context, R.color.color_D9FF6600));
                break;
            case 2:
                taskButton.setTextColor(ContextCompat.getColor(context, R.color.color_D9FF6600));
                // Status 2 checks whether the driver is inside a fence: inside shows go_finish
                // with no arrow, outside shows go_now and the arrow to the detail page.
                if (isInsideFence()) {
                    gotoDetailView.setVisibility(GONE);
                    if (context != null) {
                        taskButton.setText(context.getString(R.string.go_finish));
                    }
                } else {
                    if (context != null) {
                        taskButton.setText(context.getString(R.string.go_now));
                    }

                    gotoDetailView.setVisibility(VISIBLE);
                }
                break;
            // Status 10 shows go_detail in a greyed colour instead of the orange used for statuses
            // 1 and 2.
            case 10:
                if (context != null) {
                    taskButton.setText(context.getString(R.string.go_detail));
                }

                gotoDetailView.setVisibility(GONE);
                taskButton.setTextColor(ContextCompat.getColor(context, R.color.black_65_percent));
                break;
        }
        MethodTracer.end(4793361, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setButtonText (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)V");
    }

    public final boolean isInsideFence() {
        MethodTracer.begin(567326143, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b");
        // True when the map's current location lies inside the outline of any of the selected
        // task's fences. Origin fences are not checked, and it is false when nothing is selected.
        if (selectedTask != null && selectedTask.taskFences != null) {
            for (TaskInfo.TaskFenceInfo taskFenceInfo : selectedTask.taskFences) {
                List<LatLng> formatPoints = formatPoints(taskFenceInfo.topPoints);
                if (DistanceUtils.isPointInPolygon(mapInstance.getMyLocation().getPosition(), formatPoints)) {
                    MethodTracer.end(567326143, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b ()Z");
                    return true;
                }
            }
        }
        MethodTracer.end(567326143, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b ()Z");
        return false;
    }

    public final String formatTaskTime(TaskInfo taskInfo) {
        MethodTracer.begin(4346757, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        String finishTaskTime;
        StringBuilder stringBuffer = new StringBuilder();
        Date nowDate = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(nowDate);
        // Today and the finish moment are compared by day of the year.
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // taskTime is multiplied by 1000, so it is read as seconds since the epoch.
        finishTaskTime = simpleDateFormatTime.format(taskInfo.taskTime * 1000);
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTimeInMillis(taskInfo.taskTime * 1000);
        int finishDay = finishCalendar.get(Calendar.DAY_OF_YEAR);
        if (context != null) {
            // A difference of 0, 1 or 2 days becomes the today, tomorrow or day-after-tomorrow
            // label plus the time. Any other difference returns the full date and time.
            switch (finishDay - nowDay) {
                case 0:
                    stringBuffer.append(context.getString(R.string.today));
                    // The pattern yyyy-MM-dd HH:mm puts ten date characters and a space first, so
                    // substring(11) keeps the five-character HH:mm.
                    stringBuffer.append(finishTaskTime.substring(11));
                    break;
                case 1:
                    stringBuffer.append(context.getString(R.string.tomorrow));
                    stringBuffer.append(finishTaskTime.substring(11));
                    break;
                case 2:
                    stringBuffer.append(context.getString(R.string.the_day_after_tomorrow));
                    stringBuffer.append(finishTaskTime.substring(11));
                    break;
                default:
                    MethodTracer.end(4346757, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)Ljava.lang.String;");
                    return finishTaskTime;
            }
        }
        // With no context the switch is skipped, so the result is the empty builder's text.
        finishTaskTime = stringBuffer.toString();
        MethodTracer.end(4346757, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;)Ljava.lang.String;");
        return finishTaskTime;
    }

    public final void addFenceMarkers(List<TaskInfo.TaskFenceInfo> taskFences, TaskInfo task, boolean isLight) {
        MethodTracer.begin(1464362117, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // One marker per fence, placed at the center of its parsed outline, with the reward icon
        // and a hidden label.
        for (int i = 0; i < taskFences.size(); i++) {
            BitmapDescriptor2 bitmapDescriptor2 = BitmapDescriptorFactory2.fromView(drawFenceLabel(isLight, ""));
            MarkerOptions2 markerOptions2 = new MarkerOptions2();
            markerOptions2
                    .setPosition(DistanceUtils.getCenter(formatPoints(taskFences.get(i).topPoints)))
                    .setIcon(bitmapDescriptor2);
            // Anchor 0.5, 0.75 puts the position at the horizontal middle of the icon, three
            // quarters of the way down.
            markerOptions2.setAnchor(0.5f, 0.75f);
            Marker2 markerImage = mapInstance.addMarker(markerOptions2);
            // The marker is stored on the fence and in markerTaskMap, so a click can find its task
            // and fitPolygon can find its fence.
            taskFences.get(i).setMarker(markerImage);
            markerTaskMap.put(markerImage, task);
        }
        MethodTracer.end(1464362117, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Ljava.util.List;Lcom.wellaria.zenverex.mb.heatmap.model.TaskInfo;Z)V");
    }

    public final void fitPolygon(Marker2 marker) {
        MethodTracer.begin(4464370, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b");
        // A null marker leaves the camera where it is.
        if (marker == null) {
            MethodTracer.end(4464370, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b (Lcom.wellaria.zenverex.map.model.Marker;)V");
            return;
        }
        Polygon2 polygon2 = null;
        // Looks for the origin fence whose marker sits at exactly the same coordinates as the
        // given marker. If several match, the last one wins.
        for (int i = 0; i < selectedTask.originTaskFences.size(); i++) {
            if (marker.getPosition().getLongitude() == selectedTask.originTaskFences.get(i).getMarker().getPosition().getLongitude() && marker.getPosition().getLatitude() == selectedTask.originTaskFences.get(i).getMarker().getPosition().getLatitude()) {
                polygon2 = selectedTask.originTaskFences.get(i).getPolygon();
            }
        }
        if (polygon2 != null) {
            // Scans the polygon's vertices for the smallest and largest latitude and longitude to
            // build the bounding box corners.
            double minLat = -1, minLng = -1, maxLat = -1, maxLng = -1;
            List<LatLng> latLngs = polygon2.getPoints();
            for (LatLng point : latLngs) {
                if (minLat == -1) {
                    minLat = point.getLatitude();
                } else {
                    if (minLat > point.getLatitude()) {
                        minLat = point.getLatitude();
                    }
                }
                if (minLng == -1) {
                    minLng = point.getLongitude();
                } else {
                    if (minLng > point.getLongitude()) {
                        minLng = point.getLongitude();
                    }
                }
                if (maxLat == -1) {
                    maxLat = point.getLatitude();
                } else {
                    if (maxLat < point.getLatitude()) {
                        maxLat = point.getLatitude();
                    }
                }
                if (maxLng == -1) {
                    maxLng = point.getLongitude();
                } else {
                    if (maxLng < point.getLongitude()) {
                        maxLng = point.getLongitude();
                    }
                }
            }
            LatLng southwest = new LatLng(minLat, minLng);
            LatLng northeast = new LatLng(maxLat, maxLng);

            LatLngBounds2 bounds2 = new LatLngBounds2(southwest, northeast);
            // Camera insets built as a Rect of 66 dp, 66 dp, 66 dp and 200 dp, passed with the
            // bounds to newLatLngBoundsRect. The larger last value leaves more room on that side.
            Rect rect = new Rect(DisplayUtils.dp2px(context, 66.0F), DisplayUtils.dp2px(context, 66.0F), DisplayUtils.dp2px(context, 66.0F), DisplayUtils.dp2px(context, 200.0F));
            mapInstance.animateCamera(CameraUpdateFactory2.newLatLngBoundsRect(bounds2, rect));

        }
        MethodTracer.end(4464370, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.b (Lcom.wellaria.zenverex.map.model.Marker;)V");
    }

    public final View drawFenceLabel(boolean isLight, String name) {
        MethodTracer.begin(4825867, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        // Marker icon: a text bubble stacked above the reward image in a vertical layout, turned
        // into a bitmap by BitmapDescriptorFactory2.fromView.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setBackgroundResource(R.drawable.mbheat_home_task_infowindow);
        // The name is shortened through StringUtils.ellipsize with a limit of 7. addFenceMarkers
        // passes an empty name and setDistance passes the fence name.
        text.setText(StringUtils.ellipsize(name, 7));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(DisplayUtils.dp2px(context, 6.0F), 0, DisplayUtils.dp2px(context, 6.0F), 0);
        layout.addView(text);
        // INVISIBLE keeps the bubble's space in the layout, so the image sits at the same height
        // whether or not the label shows, and the 0.75 anchor hits the same spot.
        if (isLight) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.INVISIBLE);
        }
        View image = getImageView();
        layout.addView(image);
        MethodTracer.end(4825867, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (ZLjava.lang.String;)Landroid.view.View;");
        return layout;
    }

    public com.wellaria.zenverex.map.model.Polygon2 drawPolygon(HLLMap mapInstance, List<LatLng> latLngList, int boardColor, int fillColor) {
        MethodTracer.begin(4852410, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        PolygonOptions2 polygonOptions2 = new PolygonOptions2();
        polygonOptions2.addAll(latLngList);
        // Stroke width is fixed at 15, and the colours come from the caller. setDistance uses an
        // orange border with a faint orange fill.
        polygonOptions2.setStrokeWidth(15.0F)
                .setStrokeColor(boardColor)
                .setFillColor(fillColor);
        com.wellaria.zenverex.map.model.Polygon2 polygon2 = mapInstance.addPolygon(polygonOptions2);
        MethodTracer.end(4852410, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Lcom.wellaria.zenverex.map.HLLMap;Ljava.util.List;II)Lcom.wellaria.zenverex.map.model.Polygon;");
        return polygon2;
    }

    //生成奖励容器
    private ImageView getImageView() {
        MethodTracer.begin(4489434, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.getImageView");
        ImageView imageView = new ImageView(context);
        // The image is fixed at 64 dp square through equal minimum and maximum sizes.
        int size = DisplayUtils.dp2px(context, 64.0F);
        imageView.setMinimumHeight(size);
        imageView.setMinimumWidth(size);
        imageView.setMaxHeight(size);
        imageView.setMaxWidth(size);
        // Without a URL the bundled reward box drawable is used.
        if (TextUtils.isEmpty(rewardImageUrl)) {
            imageView.setImageResource(R.drawable.mbheat_home_reward_box);
        } else {
            // The bitmap cached by the load in bindMap is used when it has finished.
            if (rewardBitmap != null) {
                imageView.setImageBitmap(rewardBitmap);
            } else {
                // Otherwise Glide loads into this view and shows the reward box while loading and
                // on error.
                Glide.with(context).load(rewardImageUrl).placeholder(R.drawable.mbheat_home_reward_box)
                        .error(R.drawable.mbheat_home_reward_box).into(imageView);
            }

        }
        MethodTracer.end(4489434, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.getImageView ()Landroid.widget.ImageView;");
        return imageView;
    }

    //单位m
    public void setDistance(TaskDistance taskDistance) {
        MethodTracer.begin(4585418, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setDistance");
        // Needs a selection with both fence lists present. Otherwise nothing is drawn or reported.
        if (selectedTask == null || selectedTask.taskFences == null || selectedTask.originTaskFences == null) {
            MethodTracer.end(4585418, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setDistance (Lcom.wellaria.zenverex.mb.heatmap.model.TaskDistance;)V");
            return;
        }
        if (selectedTask.originTaskFences != null) {
            // Each origin fence gets a labelled marker with its name plus a filled polygon. Both
            // are kept on the fence object, so clearFences and fitPolygon can find them later.
            for (int i = 0; i < selectedTask.originTaskFences.size(); i++) {
                BitmapDescriptor2 bitmapDescriptor2 = BitmapDescriptorFactory2.fromView(drawFenceLabel(true, selectedTask.originTaskFences.get(i).fenceName));
                MarkerOptions2 markerOptions2 = new MarkerOptions2();
                markerOptions2
                        .setPosition(DistanceUtils.getCenter(formatPoints(selectedTask.originTaskFences.get(i).topPoints)))
                        .setIcon(bitmapDescriptor2);
                markerOptions2.setAnchor(0.5f, 0.75f);
                Marker2 markerImage = mapInstance.addMarker(markerOptions2);
                selectedTask.originTaskFences.get(i).setMarker(markerImage);
                // Registering these markers to the selected task means a click on one reaches the
                // same-task branch of onMarkerClick.
                markerTaskMap.put(markerImage, selectedTask);
                List<LatLng> formatPoints = formatPoints(selectedTask.originTaskFences.get(i).topPoints);
                com.wellaria.zenverex.map.model.Polygon2 polygon2 = drawPolygon(mapInstance, formatPoints, ContextCompat.getColor(context, R.color.color_FF6600), ContextCompat.getColor(context, R.color.color_1AFF6600));
                selectedTask.originTaskFences.get(i).setPolygon(polygon2);
            }
        }
        // Distance, duration and nav target are copied only when the TaskDistance has
        // destinations. Otherwise the earlier values stay and feed the card and navigation.
        if (taskDistance != null && taskDistance.destinations != null) {
            selectedTask.setEda(taskDistance.destinations.distance);
            selectedTask.setEta(taskDistance.destinations.duration);
            selectedTask.setNavLat(taskDistance.destinations.destLat);
            selectedTask.setNavLon(taskDistance.destinations.destLon);
        }
        // The card is refreshed after the new distance values are stored, so the ETA text uses
        // them.
        updateTaskView(selectedTask);
        // Zooms to the origin fence whose marker matches the clicked marker's position.
        fitPolygon(selectedMarker);

        // Reported task type is 0 for one origin fence and 1 for several. It stays 0 when there
        // are none.
        int taskType = 0;
        if (selectedTask.originTaskFences != null && selectedTask.originTaskFences.size() > 0) {
            if (selectedTask.originTaskFences.size() == 1) {
                taskType = 0;
            } else if (selectedTask.originTaskFences.size() > 1) {
                taskType = 1;
            }
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        if (context != null) {
            paramsMap.put("button_type", context.getString(R.string.heatmap_task_icon));
        }
        paramsMap.put("task_type", taskType);
        paramsMap.put("task_id", selectedTask.taskId);
        StatReporter.report("heat_map", paramsMap);
        MethodTracer.end(4585418, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.setDistance (Lcom.wellaria.zenverex.mb.heatmap.model.TaskDistance;)V");
    }

    public void clearMap() {
        // After this, showTasks draws nothing until bindMap supplies a map again, and markers fall
        // back to a fresh Glide load or the default icon.
        this.mapInstance = null;
        if(this.rewardBitmap!=null){
            this.rewardBitmap = null;
        }
    }
    public Bitmap rewardBitmap;

    /**
     * Parses an outline of "lat,lng" pairs separated by "|". For example "1.0,2.0|3.0,4.0" gives
     * two points.
     */
    public final List<LatLng> formatPoints(String pointsText) {
        MethodTracer.begin(4813832, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a");
        List<LatLng> points = new ArrayList<>();
        try {
            // The split and parse sit in one try, so a null string or a bad number stops parsing
            // and returns the points read so far.
            String[] stringArray = pointsText.split("\\|");
            for (int i = 0; i < stringArray.length; i++) {
                String[] latLngSting = stringArray[i].split(",");
                // Pieces with fewer than two comma parts are skipped, and extra parts after the
                // second are ignored.
                if (latLngSting.length >= 2) {
                    LatLng latlng = new LatLng(Double.parseDouble(latLngSting[0]), Double.parseDouble(latLngSting[1]));
                    points.add(latlng);
                }
            }
        } catch (Exception e) {
            // Failures are printed and not rethrown, so callers get a possibly empty list instead
            // of an exception.
            e.printStackTrace();
        }
        MethodTracer.end(4813832, "com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout.a (Ljava.lang.String;)Ljava.util.List;");
        return points;
    }
}
