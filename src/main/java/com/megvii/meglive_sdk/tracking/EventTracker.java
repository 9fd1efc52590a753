/*
 * Builds JSON tracking records, where each builder wraps a properties object inside an envelope
 * with type, project, event id, timestamp and event name. Static state is shared by all calls:
 * projectName, set by forProject, fills the project field, and tryCount is copied into every track
 * event. eventIndex is a counter that each track builder increments before recording it, so
 * indexes run 1, 2, 3 after a reset to 0. Builders print the stack trace and return null on
 * JSONException, and each calls MethodTracer.exit before every return.
 */
package com.megvii.meglive_sdk.tracking;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {
    /**
     * Public and never changed here; callers set it so that later events report the current
     * attempt number.
     */
    public static int tryCount;
    private static String projectName = "";
    private static int eventIndex;
    /**
     * A position in this array is the quality flag code that buildErrorEvent looks up, so
     * reordering entries changes the reported event names.
     */
    public static final String[] qualityFlags = new String[]{"no_fail", "no_face_found", "pitch_too_big", "", "face_area_too_small", "face_too_dark", "face_too_bright", "face_width_too_small", "face_width_too_big", "face_too_blurry", "face_out_of_rect", "eye_occlusion", "mouth_occlusion", "need_keeping", "not_vertical", "multi_face"};
    /**
     * Indexed by the state flag passed to buildStateEvent; for example, 6 gives face_lost.
     */
    public static final String[] stateNames = new String[]{"face_none", "other_action", "incontinuous_image", "time_out", "no_face_found", "no_face_sometimes", "face_lost", "action_too_fast", "face_occlusion", "mask", "face_aimless", "go_to_background"};
    public static final String[] photoErrorNames = new String[]{"fail_photo", "fail_read_ev"};

    private EventTracker() {
    }

    /**
     * Stores the project name in the shared static field rather than on the instance, so every
     * builder uses the latest name passed here. The returned instance is the single shared one.
     */
    public static EventTracker forProject(String projectName) {
        MethodTracer.enter(1976732245, "");
        EventTracker.projectName = projectName;
        EventTracker instance = SingletonHolder.instance;
        MethodTracer.exit(1976732245, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;)Lcom.megvii.meglive_sdk.c.c;");
        return instance;
    }

    /**
     * Liveness is the caller's value here, and the event id is a fresh random UUID. For example,
     * after setEventIndex(4) the next call records index 5 and leaves eventIndex at 5.
     */
    public static JSONObject buildEvent(String name, String token, int liveness) {
        MethodTracer.enter(4520564, "");
        UUID eid = UUID.randomUUID();
        JSONObject result;
        try {
            JSONObject properties = new JSONObject();
            JSONObject je = new JSONObject();
            je.put("type", "track");
            je.put("project", projectName);
            je.put("event_id", eid.toString());
            je.put("time", System.currentTimeMillis());
            je.put("event", name);
            properties.put("liveness", liveness);
            properties.put("biz_token", token);
            properties.put("try_times", tryCount);
            eventIndex = eventIndex + 1;
            properties.put("index", eventIndex);
            je.put("properties", properties);
            result = je;
        } catch (JSONException e) {
            e.printStackTrace();
            MethodTracer.exit(4520564, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;Ljava.lang.String;I)Lorg.json.JSONObject;");
            return null;
        }

        MethodTracer.exit(4520564, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;Ljava.lang.String;I)Lorg.json.JSONObject;");
        return result;
    }

    /**
     * The event name is basename, then the one-based action position, then a suffix chosen by
     * actionType: 1 blink, 2 mouth, 3 shake, 4 none, anything else else. For example, basename
     * live with type 2 and actionIndex 0 gives live_1_mouth. Liveness is always 2.
     */
    public static JSONObject buildActionEvent(String basename, int actionType, int actionIndex, String token) {
        MethodTracer.enter(4789272, "");
        UUID eid = UUID.randomUUID();
        JSONObject result;
        try {
            JSONObject properties = new JSONObject();
            JSONObject je = new JSONObject();
            je.put("event_id", eid.toString());
            je.put("type", "track");
            je.put("project", projectName);
            je.put("time", System.currentTimeMillis());
            String eventName = null;
            if(actionType == 1) {
                eventName = basename + "_" + (actionIndex + 1) + "_blink";
            } else if(actionType == 2) {
                eventName = basename + "_" + (actionIndex + 1) + "_mouth";
            } else if(actionType == 3) {
                eventName = basename + "_" + (actionIndex + 1) + "_shake";
            } else if(actionType == 4) {
                eventName = basename + "_" + (actionIndex + 1) + "";
            } else {
                eventName = basename + "_" + (actionIndex + 1) + "_else";
            }

            je.put("event", eventName);
            properties.put("biz_token", token);
            properties.put("liveness", 2);
            properties.put("try_times", tryCount);
            eventIndex = eventIndex + 1;
            properties.put("index", eventIndex);
            je.put("properties", properties);
            result = je;
        } catch (JSONException e) {
            e.printStackTrace();
            MethodTracer.exit(4789272, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;IILjava.lang.String;)Lorg.json.JSONObject;");
            return null;
        }

        MethodTracer.exit(4789272, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;IILjava.lang.String;)Lorg.json.JSONObject;");
        return result;
    }

    /**
     * Unlike the other track builders, the event id comes from the caller, and maxTryTime is
     * stored under liveness. The name is pre, a colon and qualityFlags[flag], so flag 5 gives
     * pre:face_too_dark. A flag outside 0 to 15 throws ArrayIndexOutOfBoundsException, which is
     * not caught.
     */
    public static JSONObject buildErrorEvent(String pre, String token, int maxTryTime, int flag, String eventId) {
        MethodTracer.enter(4583859, "");
        JSONObject result;
        try {
            JSONObject wrapper = new JSONObject();
            JSONObject properties = new JSONObject();
            wrapper.put("type", "track");
            wrapper.put("project", projectName);
            wrapper.put("event_id", eventId);
            wrapper.put("time", System.currentTimeMillis());
            wrapper.put("event", pre + ":" + qualityFlags[flag]);
            properties.put("biz_token", token);
            properties.put("liveness", maxTryTime);
            properties.put("try_times", tryCount);
            eventIndex = eventIndex + 1;
            properties.put("index", eventIndex);
            wrapper.put("properties", properties);
            result = wrapper;
        } catch (JSONException e) {
            e.printStackTrace();
            MethodTracer.exit(4583859, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;Ljava.lang.String;IILjava.lang.String;)Lorg.json.JSONObject;");
            return null;
        }

        MethodTracer.exit(4583859, "com.megvii.meglive_sdk.c.c.a (Ljava.lang.String;Ljava.lang.String;IILjava.lang.String;)Lorg.json.JSONObject;");
        return result;
    }

    /**
     * Same layout as buildEvent, with a random id and liveness fixed at 2. The name is pre, a
     * colon and stateNames[stateflag], and a flag outside 0 to 11 throws an uncaught
     * ArrayIndexOutOfBoundsException.
     */
    public static JSONObject buildStateEvent(String pre, String token, int stateflag) {
        MethodTracer.enter(781956732, "");
        UUID eid = UUID.randomUUID();
        JSONObject result;
        try {
            JSONObject wrapper = new JSONObject();
            JSONObject properties = new JSONObject();
            wrapper.put("type", "track");
            wrapper.put("project", projectName);
            wrapper.put("event_id", eid.toString());
            wrapper.put("time", System.currentTimeMillis());
            wrapper.put("event", pre + ":" + stateNames[stateflag]);
            properties.put("biz_token", token);
            properties.put("liveness", 2);
            properties.put("try_times", tryCount);
            eventIndex = eventIndex + 1;
            properties.put("index", eventIndex);
            wrapper.put("properties", properties);
            result = wrapper;
        } catch (JSONException e) {
            e.printStackTrace();
            MethodTracer.exit(781956732, "com.megvii.meglive_sdk.c.c.b (Ljava.lang.String;Ljava.lang.String;I)Lorg.json.JSONObject;");
            return null;
        }

        MethodTracer.exit(781956732, "com.megvii.meglive_sdk.c.c.b (Ljava.lang.String;Ljava.lang.String;I)Lorg.json.JSONObject;");
        return result;
    }

    /**
     * Copies the map into properties and marks the record as profile_set with event set_header. It
     * neither reads tryCount nor advances eventIndex.
     */
    public static JSONObject buildProfileEvent(Map<String, Object> profileData) {
        MethodTracer.enter(1839060787, "");
        JSONObject result;
        try {
            JSONObject properties = new JSONObject(profileData);
            JSONObject je = new JSONObject();
            je.put("properties", properties);
            je.put("time", System.currentTimeMillis());
            je.put("type", "profile_set");
            je.put("project", projectName);
            je.put("event_id", UUID.randomUUID().toString());
            je.put("event", "set_header");
            result = je;
        } catch (JSONException e) {
            e.printStackTrace();
            MethodTracer.exit(1839060787, "com.megvii.meglive_sdk.c.c.a (Ljava.util.Map;)Lorg.json.JSONObject;");
            return null;
        }

        MethodTracer.exit(1839060787, "com.megvii.meglive_sdk.c.c.a (Ljava.util.Map;)Lorg.json.JSONObject;");
        return result;
    }

    public static int getEventIndex() {
        return eventIndex;
    }

    /**
     * Lets callers reset or restore the counter; the next track event records this value plus one.
     */
    public static void setEventIndex(int eventIndex) {
        EventTracker.eventIndex = eventIndex;
    }

    /**
     * Delegates to the private constructor so the holder can create the instance; the byte
     * argument is ignored.
     */
    EventTracker(byte marker) {
        this();
    }

    /**
     * Holder idiom: instance is created when this class is first initialized, which happens on
     * first access in forProject, and the JVM runs that initialization only once.
     */
    static final class SingletonHolder {
        private static final EventTracker instance;

        static {
            MethodTracer.enter(4356191, "");
            instance = new EventTracker((byte) 0);
            MethodTracer.exit(4356191, "");
        }
    }
}
