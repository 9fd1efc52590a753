/* Stand-in for Getui GTC's push service connection (SDK not served): once bound, asks the service to load the SDK. */
package com.getui.gtc.loader.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class PushServiceConnection implements ServiceConnection {
    private final PushServiceBinder binder;
    private final String[] args;

    public PushServiceConnection(PushServiceBinder binder, String appId, String appKey, String channel, String channel1, String channel2) {
        this.binder = binder;
        this.args = new String[]{appId, appKey, channel, channel1, channel2};
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder.service = service;
        binder.requestLoad(args[0], args[1], args[2], args[3], args[4]);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder.service = null;
    }
}
