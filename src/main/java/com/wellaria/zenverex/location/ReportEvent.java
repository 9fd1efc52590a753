/*
 * Defines integer codes for report events, covering driver work states, the order flow, and app,
 * user and SDK events, and turns a code back into its constant name for logging. LocReportManager
 * passes EVENT_GPS_COLLECT to ReportManager.sendReportEvent on each collect run.
 */
package com.wellaria.zenverex.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportEvent {

    /************** 司机端 ********/
    /**
     * 司机主页
     */
    public static final int DRIVER_WORKING = 6;
    public static final int DRIVE_REST = 7;

    /**
     * 业务流程相关
     */
    public static final int DRIVER_RECEIVE_ORDER = 20;
    /**
     * Order-flow codes run consecutively from 20 to 30. Every code in the class is distinct, which
     * the switch in getReportEventStr needs in order to compile.
     */
    public static final int DRIVER_CALL_TO_USER = 21;
    public static final int DRIVER_READY_GO = 22;
    public static final int DRIVER_ARRIVE_DESTINATION = 23;
    public static final int DRIVER_START_SHIPMENT = 24;
    public static final int DRIVER_CONFIRM_SHIPMENT = 25;
    public static final int DRIVER_TAKE_PHOTO = 26;
    public static final int DRIVER_GOTO_SHIPMENT_DESTINATION = 27;
    public static final int DRIVER_ARRIVE_SHIPMENT_DESTINATION = 28;
    public static final int DRIVER_GOTO_NEXT_SHIPMENT_DESTINATION = 29;
    public static final int DRIVER_SHIPMENT_FINISH = 30;

    /**
     * 上报事件的类型事件
     */
    public static final int EVENT_APP_EXIT = 0;
    /**
     * The code that LocReportManager's periodic task sends on every run.
     */
    public static final int EVENT_GPS_COLLECT = 1;
    public static final int EVENT_MAIN_PAGE = 2;
    public static final int USER_PICK_LOCATION = 3;
    public static final int USER_ORDER_PAGE = 4;
    public static final int USER_LOGIN_EVENT = 5;
    public static final int LTL_DRIVER_MAIN_RESUME = 50;
    public static final int LTL_DRIVER_APP_BACKGROUND = 51;
    /**
     * Lies far outside the other ranges (0–7, 20–30, 50–51), so it cannot collide with them.
     */
    public static final int SDK_EVENT_RELEASE = 1001;

    /**
     * Source retention means the compiler drops this annotation, so it never reaches class files;
     * it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportEvents {

    }

    /**
     * Maps a code to the name of its constant; for example, 1 gives "EVENT_GPS_COLLECT" and 24
     * gives "DRIVER_START_SHIPMENT". Any code with no constant, such as 8 or -1, falls through to
     * default and gets the empty string, never null.
     */
    public static String getReportEventStr(int eventType) {
        switch (eventType) {
            case EVENT_APP_EXIT:
                return "EVENT_APP_EXIT";
            case EVENT_GPS_COLLECT:
                return "EVENT_GPS_COLLECT";
            case EVENT_MAIN_PAGE:
                return "EVENT_MAIN_PAGE";
            case USER_PICK_LOCATION:
                return "USER_PICK_LOCATION";
            case USER_ORDER_PAGE:
                return "USER_ORDER_PAGE";
            case USER_LOGIN_EVENT:
                return "USER_LOGIN_EVENT";
            case LTL_DRIVER_MAIN_RESUME:
                return "LTL_DRIVER_MAIN_RESUME";
            case LTL_DRIVER_APP_BACKGROUND:
                return "LTL_DRIVER_APP_BACKGROUND";
            case SDK_EVENT_RELEASE:
                return "SDK_EVENT_RELEASE";
            case DRIVER_WORKING:
                return "DRIVER_WORKING";
            case DRIVE_REST:
                return "DRIVE_REST";
            case DRIVER_RECEIVE_ORDER:
                return "DRIVER_RECEIVE_ORDER";
            case DRIVER_CALL_TO_USER:
                return "DRIVER_CALL_TO_USER";
            case DRIVER_READY_GO:
                return "DRIVER_READY_GO";
            case DRIVER_ARRIVE_DESTINATION:
                return "DRIVER_ARRIVE_DESTINATION";
            case DRIVER_START_SHIPMENT:
                return "DRIVER_START_SHIPMENT";
            case DRIVER_CONFIRM_SHIPMENT:
                return "DRIVER_CONFIRM_SHIPMENT";
            case DRIVER_TAKE_PHOTO:
                return "DRIVER_TAKE_PHOTO";
            case DRIVER_GOTO_SHIPMENT_DESTINATION:
                return "DRIVER_GOTO_SHIPMENT_DESTINATION";
            case DRIVER_ARRIVE_SHIPMENT_DESTINATION:
                return "DRIVER_ARRIVE_SHIPMENT_DESTINATION";
            case DRIVER_GOTO_NEXT_SHIPMENT_DESTINATION:
                return "DRIVER_GOTO_NEXT_SHIPMENT_DESTINATION";
            case DRIVER_SHIPMENT_FINISH:
                return "DRIVER_SHIPMENT_FINISH";
            default:
                break;
        }
        return "";
    }
}
