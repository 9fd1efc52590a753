/*
 * Describes a page state change as an integer code plus optional message and detail text, mostly
 * built through static factories that choose the code. Each factory returns a new event, and the
 * code alone tells the receiver which state to show: 0 loading, 1 success, 2 failure, 3 error, 6
 * show loading cover, 7 hide loading cover.
 */
package com.wellaria.driver.common.widget.status;

import com.wellaria.driver.common.entity.Label;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class PageStatusChangeEvent {

    /**
     * State selector read through getCode; the factories produce only the values listed above, but
     * the public constructors accept any int.
     */
    private int code;
    private String message;
    private String detail;

    /**
     * Stays null for every event built by the constructors and factories shown, so getListener
     * returns null for them.
     */
    private Label listener;


    public PageStatusChangeEvent(int code) {
        // Chains to the two-argument constructor with a null message, which then chains to the
        // three-argument one with a null detail.
        this(code, null);
    }

    public PageStatusChangeEvent(int code, String message) {
        this(code, message, null);
    }

    public PageStatusChangeEvent(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public static PageStatusChangeEvent loading() {
        // Every factory wraps its body in matching MethodTracer enter and exit calls that share
        // one id, and exit runs before the return so each trace pair closes.
        MethodTracer.enter(4782211, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.loading");
        PageStatusChangeEvent event = new PageStatusChangeEvent(0);
        MethodTracer.exit(4782211, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.loading ()Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;");
        return event;
    }

    public static PageStatusChangeEvent success() {
        MethodTracer.enter(1823739457, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.success");
        PageStatusChangeEvent event = new PageStatusChangeEvent(1);
        MethodTracer.exit(1823739457, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.success ()Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;");
        return event;
    }

    public static PageStatusChangeEvent failure(String detail) {
        MethodTracer.enter(4828995, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.failure");
        // The detail argument is passed as the constructor's message, not its detail, so
        // failure("timeout") gives code 2, getMessage() returns "timeout", and detail stays null.
        PageStatusChangeEvent event = new PageStatusChangeEvent(2, detail);
        MethodTracer.exit(4828995, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.failure (Ljava.lang.String;)Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;");
        return event;
    }

    public static PageStatusChangeEvent error(String detail) {
        MethodTracer.enter(4799767, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.error");
        // Same path as failure but with code 3; error(null) leaves the message null.
        PageStatusChangeEvent event = new PageStatusChangeEvent(3, detail);
        MethodTracer.exit(4799767, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.error (Ljava.lang.String;)Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;");
        return event;
    }

    public static PageStatusChangeEvent showLoadingCover() {
        MethodTracer.enter(4607238, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.showLoadingCover");
        // Code 6 with no message; hideLoadingCover below is the counterpart with code 7.
        PageStatusChangeEvent event = new PageStatusChangeEvent(6);
        MethodTracer.exit(4607238, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.showLoadingCover ()Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;");
        return event;
    }

    public static PageStatusChangeEvent hideLoadingCover() {
        MethodTracer.enter(1566291316, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.hideLoadingCover");
        PageStatusChangeEvent event = new PageStatusChangeEvent(7);
        MethodTracer.exit(1566291316, "com.wellaria.driver.common.widget.status.PageStatusChangeEvent.hideLoadingCover ()Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;");
        return event;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Label getListener() {
        return listener;
    }

}
