/*
 * Stand-in for the Alipay security module's log upload call (SDK not served). The SDK core hands
 * an implementation to LogCleaner; verify reports one log and answers whether it was accepted.
 */
package com.alipay.security.mobile.module.http.v2;

public interface LogVerifier {
    boolean verify(String logJson);
}
