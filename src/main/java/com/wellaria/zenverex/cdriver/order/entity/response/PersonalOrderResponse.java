/*
 * Gson model of one page of the personal order list: page counters, a total and a head-driver
 * flag, plus one RecordsData per order. Fields are private with no setters, so they are set during
 * JSON deserialisation and only read back through getters. Within a record, carNumber and
 * driverName may arrive encrypted. Their getters check encryptFlag and decrypt through
 * AesDecryptor on each call, while the other getters return raw values.
 */
package com.wellaria.zenverex.cdriver.order.entity.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class PersonalOrderResponse implements Serializable {


    /**
     * Stays null when the JSON has no records key, so callers must check before iterating.
     */
    @SerializedName("records")
    private List<RecordsData> records;

    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("total")
    private int total;
    @SerializedName("isHeadDriver")
    private int isHeadDriver;
    @SerializedName("type")
    private String type;

    public List<RecordsData> getRecords() {
        return records;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getIsHeadDriver() {
        return isHeadDriver;
    }

    public String getType() {
        return type;
    }

    /**
     * One order row. Because encryptFlag decides how carNumber and driverName are read, those two
     * fields should be read only through their getters.
     */
    public static class RecordsData {
        @SerializedName("useTime")
        private String useTime;
        @SerializedName("freightNo")
        private String freightNo;
        @SerializedName("businessType")
        private int businessType;
        @SerializedName("businessOrderNo")
        private long businessOrderNo;
        @SerializedName("carNumber")
        private String carNumber;
        @SerializedName("freightStatus")
        private int freightStatus;
        @SerializedName("driverName")
        private String driverName;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("points")
        private List<RecordPoint> points;
        @SerializedName("orderProjectName")
        private String orderProjectName;
        /**
         * Governs carNumber and driverName only; useTime, freightNo, avatar and the remaining
         * fields are never decrypted.
         */
        @SerializedName("encryptFlag")
        private boolean encryptFlag;

        public long getBusinessOrderNo() {
            return businessOrderNo;
        }

        public int getBusinessType() {
            return businessType;
        }

        /**
         * Decrypts on every call without caching the result. With encryptFlag false, the stored
         * string is returned as is, possibly null.
         */
        public String getCarNumber() {
            MethodTracer.enter(4802326, "com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData.getCarNumber");
            // Each return path calls MethodTracer.exit before returning, so every enter stays
            // paired with an exit.
            if (encryptFlag) {
                String decrypt = AesDecryptor.INSTANCE.decrypt(carNumber);
                MethodTracer.exit(4802326, "com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData.getCarNumber ()Ljava.lang.String;");
                return decrypt;
            }
            String str = carNumber;
            MethodTracer.exit(4802326, "com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData.getCarNumber ()Ljava.lang.String;");
            return str;
        }


        /**
         * Same scheme as getCarNumber: decrypted when encryptFlag is set, raw otherwise.
         */
        public String getDriverName() {
            MethodTracer.enter(1229631636, "com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData.getDriverName");
            if (encryptFlag) {
                String decrypt = AesDecryptor.INSTANCE.decrypt(driverName);
                MethodTracer.exit(1229631636, "com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData.getDriverName ()Ljava.lang.String;");
                return decrypt;
            }
            String str = driverName;
            MethodTracer.exit(1229631636, "com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse$RecordsData.getDriverName ()Ljava.lang.String;");
            return str;
        }

        public String getFreightNo() {
            return freightNo;
        }

        public String getOrderProjectName() {
            return orderProjectName;
        }


        public int getFreightStatus() {
            return freightStatus;
        }

        /**
         * Maps the code to a label: 1 in progress, 2 waiting to start, 3 completed, 4 cancelled.
         * For example, freightStatus 3 returns "已完成". Any other value, including the default 0
         * when the key is absent, falls out of the switch and yields "".
         */
        public String getFreightStatusText() {
            switch (freightStatus) {
                case 1:
                    return "进行中";
                case 2:
                    return "待开始";
                case 3:
                    return "已完成";
                case 4:
                    return "已取消";
            }
            return "";
        }

        public String getUseTime() {
            return useTime;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes are visible to every
         * other reader of this record.
         */
        public List<RecordPoint> getPoints() {
            return points;
        }

        public static class RecordPoint {
            @SerializedName("pointName")
            private String pointName;

            public String getPointName() {
                return pointName;
            }
        }


    }
}
