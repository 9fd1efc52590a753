package com.ellenia.wp.aerial.exception;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.IOException;
import java.util.Locale;

/**
 *  An exception class thrown when we receive an invalid response from the NTP server
 */
public class InvalidNtpServerResponseException extends IOException {
    /**
     * Public and final so a handler can read which property failed without parsing the message.
     */
    public final String property;
    public final float expectedValue;
    public final float actualValue;

    /**
     * Initialize exception class with a message and default values
     */
    public InvalidNtpServerResponseException(String message) {
        super(message);
        // Placeholder values: an instance built from a plain message carries "na" and zeros, not
        // real readings.
        this.property = "na";
        this.actualValue =0.0f;
        this.expectedValue =0.0f;
    }

    /**
     * Initialize with custom message involving format parameters and specific property name and
     * incorrect value
     * @param propertyName hint at what went wrong
     * @param actualValue what went wrong
     * @param expectedValue what we were hoping for
     */
    public InvalidNtpServerResponseException(String msg, String propertyName, float actualValue, float expectedValue) {
        // msg is a format string taking the property name, the actual value and the expected
        // value, in that order, e.g. "%s was %f, expected %f". The default locale decides the
        // decimal separator, so 1.5 may print as 1,5.
        super(String.format(Locale.getDefault(), msg, propertyName, actualValue, expectedValue));
        // Tracing starts after super because a constructor must call super first.
        MethodTracer.enter(859333977, "com.ellenia.wp.aerial.exception.InvalidNtpServerResponseException.<init>");
        this.property = propertyName;
        this.actualValue = actualValue;
        this.expectedValue = expectedValue;
        MethodTracer.exit(859333977,
                "com.ellenia.wp.aerial.exception.InvalidNtpServerResponseException.<init> (Ljava.lang.String;Ljava.lang.String;FF)V");
    }
}
