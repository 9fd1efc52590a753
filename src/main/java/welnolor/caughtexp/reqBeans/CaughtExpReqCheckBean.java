package welnolor.caughtexp.reqBeans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import welnolor.HadesCrash;

/** Asks the crash gateway which of the batch's signatures it wants the traces of. */
public class CaughtExpReqCheckBean {
    @SerializedName("appId")
    String appId;

    @SerializedName("appType")
    int appType;

    @SerializedName("crashItems")
    List<CaughtExpReqCheckItem> crashItems;

    public CaughtExpReqCheckBean(String appId, int appType, List<CaughtExpReqCheckItem> crashItems) {
        this.appId = appId;
        this.appType = appType;
        this.crashItems = crashItems;
    }

    /** One caught exception: its id (the sub type its sample rate is read under) and signature. */
    public static class CaughtExpReqCheckItem {
        @SerializedName("clientCrashId")
        public String clientCrashId;
        @SerializedName("crashType")
        public int crashType = HadesCrash.TYPE_CAUGHT;
        @SerializedName("subCrashType")
        public String subCrashType;
        @SerializedName("signature")
        public String signature;

        public CaughtExpReqCheckItem(String clientCrashId, String signature) {
            this.clientCrashId = clientCrashId;
            this.subCrashType = clientCrashId;
            this.signature = signature;
        }
    }
}
