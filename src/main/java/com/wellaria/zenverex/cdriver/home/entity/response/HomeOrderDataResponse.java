/*
 * Gson-mapped order shown on the home page: order numbers, use time window, city, car, amounts,
 * driver details, status, project, remark, server time, business type and a list of points, each
 * read through its getter; fields missing from the JSON keep Java defaults, null for objects and
 * zero for numbers.
 */
package com.wellaria.zenverex.cdriver.home.entity.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页订单列表
 */

public class HomeOrderDataResponse implements Serializable {

    @SerializedName("fulfillmentNo")
    private String fulfillmentNo;

    @SerializedName("freightNo")
    private String freightNo;

    @SerializedName("endUseTime")
    private String endUseTime;

    @SerializedName("useTime")
    private String useTime;

    @SerializedName("deliveryCity")
    private String deliveryCity;

    @SerializedName("carNumber")
    private String carNumber;

    /**
     * Kept as an int, while the driver amount below is a double, so code combining the two must
     * convert one of them.
     */
    @SerializedName("showAmountFen")
    private int showAmountFen;

    @SerializedName("driverAmountFen")
    private double driverAmountFen;

    @SerializedName("driverId")
    private String driverId;

    @SerializedName("driverName")
    private String driverName;

    @SerializedName("driverPhoneNo")
    private String driverPhoneNo;

    /**
     * Status codes here and on points are longs compared as raw numbers; this class maps none of
     * them to names.
     */
    @SerializedName("freightStatus")
    private long freightStatus;

    /**
     * Package-private and named differently from its JSON key orderProjectName; Gson binds by the
     * annotation, so the Java field can be renamed without affecting parsing, but the key cannot.
     */
    @SerializedName("orderProjectName")
    String projectName;

    @SerializedName("customRemark")
    private String customRemark;

    /**
     * Server-supplied time kept as an unparsed string, like useTime and endUseTime.
     */
    @SerializedName("currentTime")
    private String currentTime;

    @SerializedName("businessType")
    private int businessType;

    public String getFreightNo() {
        return freightNo;
    }

    public String getFulfillmentNo() {
        return fulfillmentNo;
    }

    public double getDriverAmountFen() {
        return driverAmountFen;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhoneNo() {
        return driverPhoneNo;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public long getFreightStatus() {
        return freightStatus;
    }

    /**
     * Returns null rather than an empty list when the JSON has no points key.
     */
    public List<PointsData> getPoints() {
        return points;
    }

    public String getCustomRemark() {
        return customRemark;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getEndUseTime() {
        return endUseTime;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    @SerializedName("points")
    private List<PointsData> points;

    /**
     * One stop of the order, with its own freight number, point number, name, type and status.
     */
    public static class PointsData implements Serializable {

        @SerializedName("freightNo")
        private String freightNo;

        @SerializedName("pointNo")
        private String pointNo;

        @SerializedName("pointStatus")
        private long pointStatus;

        @SerializedName("pointName")
        private String pointName;

        @SerializedName("pointType")
        private long pointType;


        public String getPointNo() {
            return pointNo;
        }

        public String getFreightNo() {
            return freightNo;
        }

        public long getPointType() {
            return pointType;
        }

        public String getPointName() {
            return pointName;
        }

        public long getPointStatus() {
            return pointStatus;
        }

    }

    public int getShowAmountFen() {
        return showAmountFen;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    // 业务类型
    public int getBusinessType() {
        return businessType;
    }

    public String getProjectName() {
        return projectName;
    }

}
