package com.baidu.mapapi.search.route;

import java.util.List;

/**
 * Stand-in for Baidu's DrivingRoutePlanOption (Baidu search SDK, not served): ends, stops and
 * policies of a driving route request.
 */
public class DrivingRoutePlanOption {
    public enum DrivingPolicy {ECAR_AVOID_JAM, ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST}

    public enum DrivingTrafficPolicy {ROUTE_PATH, ROUTE_PATH_AND_TRAFFIC}

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy;
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
    DrivingTrafficPolicy trafficPolicy = DrivingTrafficPolicy.ROUTE_PATH;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy trafficPolicy) {
        this.trafficPolicy = trafficPolicy;
        return this;
    }
}
