package com.ellenia.wp.lib.mqtt.check;

import android.content.Context;

/**
 * Remembers the ids of accepted messages per user and topic, so a message delivered twice is
 * handed on once. The ids are kept in the database (three days) once a context is known.
 */
public class DuplicateChecker {
    private static final DuplicateChecker INSTANCE = new DuplicateChecker();
    private AcceptMsgPersistence persistence;

    public static DuplicateChecker getInstance() {
        return INSTANCE;
    }

    private synchronized AcceptMsgPersistence persistence(Context context) {
        if (persistence == null) {
            if (context != null) {
                persistence = new DBAcceptMsgPersistence(context.getApplicationContext());
                persistence.removeInvalid();
            } else {
                persistence = new MemoryAcceptMsgPersistence();
            }
        }
        return persistence;
    }

    public boolean isDuplicate(Context context, String userId, String topic, String msgId) {
        return persistence(context).contains(userId, topic, msgId);
    }

    public void record(String userId, String topic, String msgId) {
        persistence(null).put(userId, topic, msgId);
    }

    public synchronized void clear() {
        if (persistence != null) {
            persistence.close();
            persistence = null;
        }
    }
}
