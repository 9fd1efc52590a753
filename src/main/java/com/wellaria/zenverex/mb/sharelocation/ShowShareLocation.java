/*
 * Connects the ILocationShow lifecycle to a ShowLocationControl. initOptions builds the control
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

import com.wellaria.zenverex.businesss.order.ShowLocationControl;
import com.wellaria.zenverex.map.common.exceptions.HLLMapException;
import com.wellaria.zenverex.mb.api.share.ILocationShow;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class ShowShareLocation implements ILocationShow {

    /**
     * Returns the layout id that ShowLocationControl declares; no instance or options are needed.
     */
    public static int getLayoutId() {
        MethodTracer.enter(4807059,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.getLayoutId");
        int layoutId = ShowLocationControl.getLayoutId();
        MethodTracer.exit(4807059,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.getLayoutId ()I");
        return layoutId;
    }

    public final Activity mActivity;

    /**
     * Stays null until initOptions succeeds, which is why every forwarding method checks it first.
     */
    public ShowLocationControl mControl;

    /**
     * Keeps only the activity; the control is created later, in initOptions.
     */
    public ShowShareLocation(Activity activity,int layoutId) {
        MethodTracer.enter(2013839883,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.<init>");
        mActivity = activity;
        MethodTracer.exit(2013839883,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.<init> (Landroid.app.Activity;I)V");
    }

    @Override
    public void onCreate(ViewGroup rootView,
                         Toolbar toolbar, Bundle bundle) {
        MethodTracer.enter(4465388,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onCreate");
        // The host's onCreate becomes the control's onViewCreated, which receives the root view
        // and bundle; the toolbar is not passed on.
        if (mControl != null) {
            mControl.onViewCreated(rootView,bundle);
        }
        MethodTracer.exit(4465388,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        MethodTracer.enter(1629307574,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onResume");
        if (mControl != null) {
            mControl.onResume();
        }
        MethodTracer.exit(1629307574,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onResume ()V");
    }

    @Override
    public void onPause() {
        MethodTracer.enter(4814329,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onPause");
        if (mControl != null) {
            mControl.onPause();
        }
        MethodTracer.exit(4814329,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onPause ()V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.enter(4851456,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onDestroy");
        if (mControl != null) {
            mControl.onDestroy();
        }
        MethodTracer.exit(4851456,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.onDestroy ()V");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void initOptions(ShareLocationOptions options) {
        MethodTracer.enter(4617814,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.initOptions");
        // A missing activity or options does not throw. It prints the stack trace of an
        // HLLMapException and returns, leaving mControl as it was, which is null on a first call.
        if (mActivity == null || options == null) {
            new HLLMapException("ShareLocation : activity or options").printStackTrace();
            MethodTracer.exit(4617814,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.initOptions (Lcom.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;)V");
            return;
        }
        // Each successful call builds a new control and replaces any earlier one.
        mControl = new ShowLocationControl(mActivity,options);
        MethodTracer.exit(4617814,"com.wellaria.zenverex.mb.sharelocation.ShowShareLocation.initOptions (Lcom.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;)V");
    }

}
