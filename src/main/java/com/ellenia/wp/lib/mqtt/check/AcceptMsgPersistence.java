/*
 * Contract for recording received device, topic and message-id triples, checking them, pruning and
 * closing.
 */
package com.ellenia.wp.lib.mqtt.check;

public interface AcceptMsgPersistence {

  void put(String deviceId, String topic, String msgId);

  void removeInvalid();

  void close();

  boolean contains(String deviceId, String topic, String msgId);
}
