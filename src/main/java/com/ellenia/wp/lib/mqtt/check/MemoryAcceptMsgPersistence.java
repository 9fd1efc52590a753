package com.ellenia.wp.lib.mqtt.check;

import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.ellenia.wp.lib.mqtt.utils.MaxSizeLinkedList;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps ids only in process memory, so they are lost on removeInvalid, close or a restart.
 */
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
      String str = deviceId + "_" + topic;
      MaxSizeLinkedList<String> localMaxSizeLinkedList = this.lists.get(str);
      if (localMaxSizeLinkedList == null) {
        // Each device and topic pair gets its own list, created with a limit of 1000.
        localMaxSizeLinkedList = new MaxSizeLinkedList<String>(1000);
        MaxSizeLinkedList<String> existingList = this.lists.putIfAbsent(str, localMaxSizeLinkedList);
        if (existingList != null) {
          localMaxSizeLinkedList = existingList;
        }
      }
      // Checking first keeps a repeated id from taking a second slot in the list.
      if (!localMaxSizeLinkedList.contains(msgId)) {
        localMaxSizeLinkedList.add(msgId);
      }
    } catch (Throwable localThrowable) {
      Logger2.error(LogLevel.high, "MemoryAcceptMsgPersistence put() error=" + localThrowable.getMessage());
    }
  }

  @Override
  public void removeInvalid() {
    // Drops every id regardless of age, unlike the database and file stores.
    lists.clear();
  }

  @Override
  public boolean contains(String deviceId, String topic, String msgId) {
    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(topic) || TextUtils.isEmpty(msgId)) {
      return false;
    }
    String str = deviceId + "_" + topic;
    if (this.lists.containsKey(str)) {
      MaxSizeLinkedList<String> localMaxSizeLinkedList = this.lists.get(str);
      if (localMaxSizeLinkedList != null) {
        if (localMaxSizeLinkedList.isEmpty()) {
          return false;
        }
        return localMaxSizeLinkedList.contains(msgId);
      }
    }
    return false;
  }

  @Override
  public void close() {
    removeInvalid();
  }
}
