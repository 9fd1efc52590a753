package welnolor.caughtexp.reqBeans;

import com.google.gson.annotations.SerializedName;

/** Asks the crash gateway for the caught-exception config of the app. */
public class CaughtExpReqConfigBean {
    @SerializedName("appId")
    String appId;

    @SerializedName("appType")
    int appType;

    public CaughtExpReqConfigBean(String appId, int appType) {
        this.appId = appId;
        this.appType = appType;
    }
}
