/*
 * Keeps received message ids in memory: a ConcurrentHashMap maps each deviceId_topic key to a
 * MaxSizeLinkedList built with size 1000. put() and contains() derive the same key, and
 * removeInvalid() and close() both drop every entry, so nothing outlives the instance.
 */
package com.ellenia.wp.lib.mqtt.check;

import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.ellenia.wp.lib.mqtt.utils.MaxSizeLinkedList;

import java.util.concurrent.ConcurrentHashMap;

public class MemoryAcceptMsgPersistence implements AcceptMsgPersistence {

  private ConcurrentHashMap<String, MaxSizeLinkedList<String>> lists;

  public MemoryAcceptMsgPersistence() {
    this.lists = new ConcurrentHashMap<>();
  }

  @Override
  public void put(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return;
    }
    try {
      String topicKey = deviceId + "_" + topic;
      MaxSizeLinkedList<String> msgIds = this.lists.get(topicKey);
      if (msgIds == null) {
        msgIds = new MaxSizeLinkedList<String>(1000);
        // putIfAbsent keeps racing puts for a new key on one list: the thread that loses adopts
        // the list already stored.
        MaxSizeLinkedList<String> existingList = this.lists.putIfAbsent(topicKey, msgIds);
        if (existingList != null) {
          msgIds = existingList;
        }
      }
      // An id that is already present is not added again.
      if (!msgIds.contains(msgId)) {
        msgIds.add(msgId);
      }
    } catch (Throwable throwable) {
      Logger2.error(LogLevel.high, "MemoryAcceptMsgPersistence put() error=" + throwable.getMessage());
    }
  }

  @Override
  public void removeInvalid() {
    // Everything is cleared whatever its age, unlike the time-based pruning in the disk-backed
    // versions.
    lists.clear();
  }

  @Override
  public boolean contains(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return false;
    }
    String topicKey = deviceId + "_" + topic;
    if (this.lists.containsKey(topicKey)) {
      MaxSizeLinkedList<String> msgIds = this.lists.get(topicKey);
      if (msgIds != null) {
        if (msgIds.isEmpty()) {
          return false;
        }
        return msgIds.contains(msgId);
      }
    }
    return false;
  }

  @Override
  public void close() {
    removeInvalid();
  }
}
