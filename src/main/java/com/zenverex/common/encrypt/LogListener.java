/*
 * Callback that receives each log line as a tag and a message.
 */
package com.zenverex.common.encrypt;

public interface LogListener {
    void log(String tag, String msg);
}
