package com.wellaria.zenverex.mb.heatmap.model;

import java.util.List;

/** The driver's tasks around the map (_a=task). */
public class DriverTask {

    public List<TaskInfo> taskInfos;
}
