/*
 * Wraps a map from feature key to integer flag and turns each lookup into one of three display
 * states: VISIBLE, GRAY or GONG. Each per-order method rejects, in turn, an empty order id, a null
 * map and a missing key, returning GONG in each case. Only after these checks does it pass the
 * value through mapState. The feature methods differ only in which key they read, and
 * crateGroupChatState skips the order-id check. check adds nothing beyond the base class
 * validation.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import android.text.TextUtils;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;

public class RiskManagementConfig extends BaseObjectResponse<Map<String,Integer>> {

    /**
     * Shared instance created once during class initialization with the no-arg constructor; this
     * class assigns no response data to it.
     */
    public static final RiskManagementConfig DEFAULT_RISK_MANAGEMENT_CONFIG;

    static {
        MethodTracer.enter(4832120, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.<clinit>");
        DEFAULT_RISK_MANAGEMENT_CONFIG = new RiskManagementConfig();
        MethodTracer.exit(4832120, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.<clinit> ()V");
    }

    /**
     * Keys looked up in the inherited data map; they must match the map's keys exactly.
     * locationState reads ADDRESS, orderPathState reads ROUTE, phoneState reads TELEPHONE and
     * crateGroupChatState reads CREATE_GROUP_CHAT.
     */
    public static final String PICTURE = "picture";
    public static final String ROUTE = "route";
    public static final String TELEPHONE = "telephone";
    public static final String ADDRESS = "address";
    public static final String CREATE_GROUP_CHAT = "group";
    public static final String VIDEO = "video";
    public static final String VOICE = "voice";


    /**
     * State codes used both for raw map values and for return values. A raw 1 or 2 passes through
     * unchanged, and every other value collapses to GONG (0).
     */
    public static final int VISIBLE = 1;
    public static final int GRAY = 2;
    public static final int GONG = 0;

    /**
     * Delegates straight to the base class, so any validation of the response and of needData
     * lives there.
     */
    @Override
    public void check(BaseResponse baseResponse, boolean needData) throws Exception {
        MethodTracer.enter(1150264306, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.check");
        super.check(baseResponse, needData);
        MethodTracer.exit(1150264306, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.check (Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;Z)V");
    }

    /**
     * Comparing the boxed value to int constants unboxes it, so status must not be null; every
     * caller here checks for null first. Example: 2 gives GRAY, while 0, 3 or -1 all give GONG.
     */
    private int mapState(Integer status) {
        MethodTracer.enter(4802613, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.mapState");
        if (status == VISIBLE) {
            MethodTracer.exit(4802613, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.mapState (Ljava.lang.Integer;)I");
            return VISIBLE;
        } else if (status == GRAY) {
            MethodTracer.exit(4802613, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.mapState (Ljava.lang.Integer;)I");
            return GRAY;
        } else {
            MethodTracer.exit(4802613, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.mapState (Ljava.lang.Integer;)I");
            return GONG;
        }
    }

    /**
     * orderUuid is only tested for emptiness and never used as a lookup key, so any non-empty id
     * yields the same answer. Example: with data {"picture": 2}, pictureState("A1") returns GRAY.
     * pictureState("") and pictureState(null) both return GONG, since TextUtils.isEmpty treats
     * null as empty.
     */
    public int pictureState(String orderUuid) {
        MethodTracer.enter(4811971, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.pictureState");
        if (TextUtils.isEmpty(orderUuid)) {
            MethodTracer.exit(4811971, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.pictureState (Ljava.lang.String;)I");
            return GONG;
        }
        // data is the map inherited from BaseObjectResponse. A null map, like a missing key below,
        // yields GONG rather than an exception.
        if (data == null) {
            MethodTracer.exit(4811971, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.pictureState (Ljava.lang.String;)I");
            return GONG;
        }
        Integer integer = data.get(PICTURE);
        if (integer == null) {
            MethodTracer.exit(4811971, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.pictureState (Ljava.lang.String;)I");
            return GONG;
        }
        int pictureState = mapState(integer);
        MethodTracer.exit(4811971, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.pictureState (Ljava.lang.String;)I");
        return pictureState;
    }

    /**
     * Same three guards as pictureState, reading the "voice" key.
     */
    public int voiceState(String orderUuid) {
        MethodTracer.enter(4808865, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.voiceState");
        if (TextUtils.isEmpty(orderUuid)) {
            MethodTracer.exit(4808865, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.voiceState (Ljava.lang.String;)I");
            return GONG;
        }
        if (data == null) {
            MethodTracer.exit(4808865, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.voiceState (Ljava.lang.String;)I");
            return GONG;
        }

        Integer integer = data.get(VOICE);
        if (integer == null) {
            MethodTracer.exit(4808865, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.voiceState (Ljava.lang.String;)I");
            return GONG;
        }

        int genState = mapState(integer);
        MethodTracer.exit(4808865, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.voiceState (Ljava.lang.String;)I");
        return genState;
    }

    /**
     * Same three guards, reading the "video" key.
     */
    public int videoState(String orderUuid) {
        MethodTracer.enter(4805874, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.videoState");
        if (TextUtils.isEmpty(orderUuid)) {
            MethodTracer.exit(4805874, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.videoState (Ljava.lang.String;)I");
            return GONG;
        }

        if (data == null) {
            MethodTracer.exit(4805874, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.videoState (Ljava.lang.String;)I");
            return GONG;
        }

        Integer integer = data.get(VIDEO);

        if (integer == null) {
            MethodTracer.exit(4805874, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.videoState (Ljava.lang.String;)I");
            return GONG;
        }

        int genState = mapState(integer);
        MethodTracer.exit(4805874, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.videoState (Ljava.lang.String;)I");
        return genState;
    }

    /**
     * Route visibility comes from the "route" key in this map, not from any order's address list.
     */
    public int orderPathState(String orderUuid) {
        MethodTracer.enter(4829591, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.orderPathState");
        if (TextUtils.isEmpty(orderUuid)) {
            MethodTracer.exit(4829591, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.orderPathState (Ljava.lang.String;)I");
            return GONG;
        }

        if (data == null) {
            MethodTracer.exit(4829591, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.orderPathState (Ljava.lang.String;)I");
            return GONG;
        }

        Integer integer = data.get(ROUTE);

        if (integer == null) {
            MethodTracer.exit(4829591, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.orderPathState (Ljava.lang.String;)I");
            return GONG;
        }

        int genState = mapState(integer);
        MethodTracer.exit(4829591, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.orderPathState (Ljava.lang.String;)I");
        return genState;
    }

    /**
     * Location state reads the "address" key; there is no separate location key.
     */
    public int locationState(String orderUuid) {
        MethodTracer.enter(4850870, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.locationState");
        if (TextUtils.isEmpty(orderUuid)) {
            MethodTracer.exit(4850870, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.locationState (Ljava.lang.String;)I");
            return GONG;
        }

        if (data == null) {
            MethodTracer.exit(4850870, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.locationState (Ljava.lang.String;)I");
            return GONG;
        }

        Integer integer = data.get(ADDRESS);

        if (integer == null) {
            MethodTracer.exit(4850870, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.locationState (Ljava.lang.String;)I");
            return GONG;
        }

        int genState = mapState(integer);
        MethodTracer.exit(4850870, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.locationState (Ljava.lang.String;)I");
        return genState;
    }

    /**
     * Same three guards, reading the "telephone" key.
     */
    public int phoneState(String orderUuid) {
        MethodTracer.enter(4818343, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.phoneState");
        if (TextUtils.isEmpty(orderUuid)) {
            MethodTracer.exit(4818343, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.phoneState (Ljava.lang.String;)I");
            return GONG;
        }

        if (data == null) {
            MethodTracer.exit(4818343, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.phoneState (Ljava.lang.String;)I");
            return GONG;
        }

        Integer integer = data.get(TELEPHONE);

        if (integer == null) {
            MethodTracer.exit(4818343, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.phoneState (Ljava.lang.String;)I");
            return GONG;
        }

        int genState = mapState(integer);
        MethodTracer.exit(4818343, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.phoneState (Ljava.lang.String;)I");
        return genState;
    }


    /**
     * Takes no order id, so it can answer before any order is known. Only a null map or a missing
     * "group" key forces GONG before mapState runs.
     */
    public int crateGroupChatState() {
        MethodTracer.enter(1601120046, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.crateGroupChatState");
        if (data == null) {
            MethodTracer.exit(1601120046, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.crateGroupChatState ()I");
            return GONG;
        }

        Integer integer = data.get(CREATE_GROUP_CHAT);

        if (integer == null) {
            MethodTracer.exit(1601120046, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.crateGroupChatState ()I");
            return GONG;
        }

        int genState = mapState(integer);
        MethodTracer.exit(1601120046, "com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig.crateGroupChatState ()I");
        return genState;
    }
}
