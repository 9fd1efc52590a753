package com.ellenia.wp.lib.mqtt.check;

/**
 * The directory for accepted message ids cannot be made or written.
 */
public class AcceptMsgPersistenceException extends Exception {
}
