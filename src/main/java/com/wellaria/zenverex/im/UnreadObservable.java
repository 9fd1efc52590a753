package com.wellaria.zenverex.im;

import io.reactivex.Observable;

/** The host's answer, after a forced offline, whether IM may log in again for an action of this unread type. */
public interface UnreadObservable {
    Observable<Boolean> observeUnread(int unreadType);
}
