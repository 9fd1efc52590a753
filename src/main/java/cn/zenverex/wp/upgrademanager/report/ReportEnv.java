/*
 * Holds the base scheme and host for upgrade reports and builds the legacy and v2 acknowledgement
 * URLs from it by appending a fixed path.
 */
package cn.zenverex.wp.upgrademanager.report;

import cn.zenverex.wp.upgrademanager.BuildConfig;

public class ReportEnv {

    /**
     * Default base used by Reporter; which of the two hosts it takes depends on the
     * BuildConfig.isZenveRex flag.
     */
    static final String PRD = BuildConfig.isZenveRex ? "https://mdap-app.freight.example" : "https://mdap-app.ride.example";

    /**
     * 自定义的上报域名
     */
    private String schemeHost;

    public ReportEnv(String schemeHost){
        this.schemeHost = schemeHost;
    }

    public void setSchemeHost(String schemeHost) {
        this.schemeHost = schemeHost;
    }

    public String url(){
        return schemeHost + "/ack";
    }
    /**
     * 新上报接口
     */
    public String urlV2() {
        return schemeHost + "/v2/ack";
    }
}
