/*
 * Connects the ILocationSend lifecycle to a ShareLocationControl. initOptions builds the control
 * from the stored activity and the options. onCreate, onResume, onPause and onDestroy then forward
 * to it only if it exists. initOptions must therefore run before onCreate; lifecycle calls made
 * earlier are dropped without any error. Restoring or saving state, activity results and
 * permission results are accepted and ignored.
 */
package com.wellaria.zenverex.mb.sharelocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.wellaria.zenverex.businesss.order.ShareLocationControl;
import com.wellaria.zenverex.map.common.exceptions.HLLMapException;
import com.wellaria.zenverex.mb.api.share.ILocationSend;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SendShareLocation implements ILocationSend {

    /**
     * Returns the layout id that ShareLocationControl declares; no instance or options are needed.
     */
    public static int getLayoutId() {
        MethodTracer.enter(4824272,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.getLayoutId");
        int layoutId = ShareLocationControl.getLayoutId();
        MethodTracer.exit(4824272,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.getLayoutId ()I");
        return layoutId;
    }

    public final Activity mActivity;

    /**
     * Stays null until initOptions succeeds, which is why every forwarding method checks it first.
     */
    public ShareLocationControl mSendControl;

    /**
     * Keeps only the activity; the control is created later, in initOptions.
     */
    public SendShareLocation(Activity activity,int layoutId) {
        MethodTracer.enter(1445141443,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.<init>");
        this.mActivity = activity;
        MethodTracer.exit(1445141443,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.<init> (Landroid.app.Activity;I)V");
    }

    @Override
    public void onCreate(ViewGroup rootView,
                         Toolbar toolbar, Bundle bundle) {
        MethodTracer.enter(4865830,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onCreate");
        // Forwards the root view and bundle; the toolbar is not passed on.
        if (mSendControl != null) {
            mSendControl.onCreate(rootView,bundle);
        }
        MethodTracer.exit(4865830,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        MethodTracer.enter(568679584,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onResume");
        if (mSendControl != null) {
            mSendControl.onResume();
        }
        MethodTracer.exit(568679584,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onResume ()V");
    }

    @Override
    public void onPause() {
        MethodTracer.enter(4815309,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onPause");
        if (mSendControl != null) {
            mSendControl.onPause();
        }
        MethodTracer.exit(4815309,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onPause ()V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.enter(4846920,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onDestroy");
        if (mSendControl != null) {
            mSendControl.onDestroy();
        }
        MethodTracer.exit(4846920,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.onDestroy ()V");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void initOptions(ShareLocationOptions options) {
        MethodTracer.enter(4503443,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.initOptions");
        // A missing activity or options does not throw. It prints the stack trace of an
        // HLLMapException and returns, leaving mSendControl as it was, which is null on a first
        // call.
        if (mActivity == null || options == null) {
            new HLLMapException("ShareLocation : activity or options").printStackTrace();
            MethodTracer.exit(4503443,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.initOptions (Lcom.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;)V");
            return;
        }
        // Each successful call builds a new control and replaces any earlier one.
        mSendControl = new ShareLocationControl(mActivity,options);
        MethodTracer.exit(4503443,"com.wellaria.zenverex.mb.sharelocation.SendShareLocation.initOptions (Lcom.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;)V");

    }
}
