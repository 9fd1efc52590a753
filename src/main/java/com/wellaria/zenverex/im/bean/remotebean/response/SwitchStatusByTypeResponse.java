/*
 * Wraps a map and reduces its "status" entry to an on/off value. A value of 1 gives VISIBLE.
 * Anything else, including a null map, a missing key or an unknown code, gives GONG.
 * getSwitchState does the lookup and mapState does the translation, while check passes straight
 * through to the base class.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;

public class SwitchStatusByTypeResponse extends BaseObjectResponse<Map<String, Integer>> {

    public static final String STATUS = "status";

    public static final int VISIBLE = 1;
    public static final int GONG = 0;

    @Override
    public void check(BaseResponse baseResponse, boolean needData) throws Exception {
        MethodTracer.enter(4469682, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.check");
        super.check(baseResponse, needData);
        MethodTracer.exit(4469682, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.check (Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;Z)V");
    }

    /**
     * Handles null before the comparisons, because comparing a null Integer to an int would unbox
     * it and throw. The GONG branch and the final else return the same value, so for example 0, 2
     * and -1 all give GONG.
     */
    private int mapState(Integer status) {
        MethodTracer.enter(4857455, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.mapState");
        if (status == null) {
            MethodTracer.exit(4857455, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.mapState (Ljava.lang.Integer;)I");
            return GONG;
        }

        if (status == VISIBLE) {
            MethodTracer.exit(4857455, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.mapState (Ljava.lang.Integer;)I");
            return VISIBLE;
        } else if (status == GONG) {
            MethodTracer.exit(4857455, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.mapState (Ljava.lang.Integer;)I");
            return GONG;
        } else {
            MethodTracer.exit(4857455, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.mapState (Ljava.lang.Integer;)I");
            return GONG;
        }
    }

    /**
     * Example: data {"status": 1} returns VISIBLE. Data {"status": 2}, or a map with no "status"
     * key, returns GONG, since Map.get gives null for an absent key and mapState turns that into
     * GONG.
     */
    public int getSwitchState() {
        MethodTracer.enter(4601614, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.getSwitchState");
        if (data == null) {
            MethodTracer.exit(4601614, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.getSwitchState ()I");
            return GONG;
        }
        int genState = mapState(data.get(STATUS));
        MethodTracer.exit(4601614, "com.wellaria.zenverex.im.bean.remotebean.response.SwitchStatusByTypeResponse.getSwitchState ()I");
        return genState;
    }
}
