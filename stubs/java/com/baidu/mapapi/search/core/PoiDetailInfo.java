package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * Stand-in for Baidu's PoiDetailInfo (Baidu search SDK, not served): a POI's child POIs.
 */
public class PoiDetailInfo {
    private List<PoiChildrenInfo> poiChildrenInfoList;

    public List<PoiChildrenInfo> getPoiChildrenInfoList() { return poiChildrenInfoList; }
}
