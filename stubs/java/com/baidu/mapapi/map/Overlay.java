package com.baidu.mapapi.map;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for Baidu's Overlay (Baidu map SDK, not served): something on the map; removing it takes
 * it off.
 */
public class Overlay {
    List<Overlay> owner;
    Bundle extraInfo;
    boolean visible = true;
    int zIndex;

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }

    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
