/* Stand-in for the Getui feedback queue (SDK not served): feedback messages awaiting upload, dropped after a day. */
package com.igexin.sdk.main;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedbackImpl {
    private static final FeedbackImpl INSTANCE = new FeedbackImpl();
    public final Map<String, Long> messages = new ConcurrentHashMap<>();

    public static FeedbackImpl getInstance() {
        return INSTANCE;
    }

    public void clearFeedbackMessage() {
        long oldest = System.currentTimeMillis() - 86400000L;
        for (Iterator<Long> it = messages.values().iterator(); it.hasNext(); ) {
            if (it.next() < oldest) {
                it.remove();
            }
        }
    }
}
