/*
 * Holds seven string fields and turns them into one comma-separated log record. The timestamp is
 * taken when toString is called, not when the entry is built, so two calls can yield different
 * records.
 */
package com.alipay.b.a.a.log;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogEntry {
    private String appId;
    private String appVersion;
    private String deviceId;
    private String action;
    private String extra1;
    private String extra2;
    private String extra3;

    public LogEntry(String appId, String appVersion, String deviceId, String action, String extra1, String extra2, String extra3) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.action = action;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    public final String toString() {
        MethodTracer.enter(1314704917, "com.alipay.security.mobile.module.d.a.toString");
        // The record layout is a yyyyMMddHHmmssSSS time, then appId, appVersion, deviceId and
        // action, then the three extras. A null field appears as the text null through string
        // concatenation.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer stringBuffer = new StringBuffer(dateFormat.format(Calendar.getInstance().getTime())).append("," + this.appId).append("," + this.appVersion).append("," + this.deviceId).append("," + this.action);
        // The extra fields are truncated to 20 characters
        if(!StringUtils2.isBlank(this.extra1) && this.extra1.length() >= 20) {
            stringBuffer.append("," + this.extra1.substring(0, 20));
        } else {
            stringBuffer.append("," + this.extra1);
        }

        if(!StringUtils2.isBlank(this.extra2) && this.extra2.length() >= 20) {
            stringBuffer.append("," + this.extra2.substring(0, 20));
        } else {
            stringBuffer.append("," + this.extra2);
        }

        if(!StringUtils2.isBlank(this.extra3) && this.extra3.length() >= 20) {
            stringBuffer.append("," + this.extra3.substring(0, 20));
        } else {
            stringBuffer.append("," + this.extra3);
        }

        String logRecord = stringBuffer.toString();
        MethodTracer.exit(1314704917, "com.alipay.security.mobile.module.d.a.toString ()Ljava.lang.String;");
        return logRecord;
    }
}
