/*
 * Keeps one process-wide snapshot of member state and broadcasts changes to java.util.Observer
 * instances. updateOrderNow records a new flag, sets state to 4 and notifies. Observers get no
 * argument, so they read values back through the getters.
 */
package com.wellaria.zenverex.im.observer;

import java.util.Observable;

/**
 * 群组状态观察者
 */

public class MemberStateObservable extends Observable {

    private static MemberStateObservable instance = null;

    private MemberStateObservable() {
    }

    /**
     * Creates the single shared instance on first call, with a locked second check for racing
     * threads.
     */
    public static MemberStateObservable getInstance() {
        if (instance == null) {
            synchronized (MemberStateObservable.class) {
                if (instance == null) {
                    instance = new MemberStateObservable();
                }
            }
        }
        return instance;
    }

    private String memberName;

    private boolean orderNow;

    private int state;

    private boolean secondaryFlag;

    private boolean pendingFlag;

    private int count;


    /**
     * 功能描述：更新下一单
     *
     * @param orderNow
     */
    public void updateOrderNow(boolean orderNow) {
        // Set before notifying so observers calling getState during the callback already see 4.
        state = 4;
        this.orderNow = orderNow;
        notifyChange();
    }

    /**
     * 功能描述：通知Change
     */
    public void notifyChange() {
        // setChanged must come first or notifyObservers skips all observers; it also re-broadcasts
        // unchanged values.
        setChanged();
        notifyObservers();
    }

    public String getMemberName() {
        return memberName;
    }

    public boolean getOrderNow() {
        return orderNow;
    }

    public boolean getSecondaryFlag() {
        return secondaryFlag;
    }

    public int getState() {
        return state;
    }

    public boolean getPendingFlag() {
        return pendingFlag;
    }

    public int getCount() {
        return count;
    }

}
