/*
 * Shows a PLDSwitchView that paint sets from a SwitchModel and that reports user toggles to the
 * script side. paint applies the on state, the track tints and the thumb tint, then installs a
 * fresh state listener whose two callbacks both go to notifyListener. notifyListener sends {"id":
 * node name, "action": "onSwitch", "param": {"isOn": ...}} through the host's
 * invokeJsMethod("dispatchActionByNative").
 */
package com.wellaria.paladin.sdk.ui.node;

import android.view.View;

import androidx.annotation.NonNull;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.SwitchModel;
import com.wellaria.paladin.sdk.ui.widget.PLDSwitchView;
import com.wellaria.paladin.sdk.utils.ColorUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchNode extends ViewNode {
    @Override
    protected boolean shouldBindEvents() {
        return true;
    }

    @Override
    protected View createView(@NonNull BaseModel2 model)  throws IllegalArgumentException {
        MethodTracer.enter(4802085, "com.wellaria.paladin.sdk.ui.node.SwitchNode.build");
        PLDSwitchView view = createSwitchView(model);
        MethodTracer.exit(4802085, "com.wellaria.paladin.sdk.ui.node.SwitchNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.view.View;");
        return view;
    }

    public SwitchNode(@NonNull PLDHost host,@NonNull BaseModel2 model) {
        super(host, model);
    }

    /**
     * Protected hook that builds the switch with the host's context.
     */
    @NonNull
    protected PLDSwitchView createSwitchView(@NonNull BaseModel2 model) {
        MethodTracer.enter(4599890, "com.wellaria.paladin.sdk.ui.node.SwitchNode.build");
        PLDSwitchView switchView = new PLDSwitchView(getHost().getContext());
        MethodTracer.exit(4599890, "com.wellaria.paladin.sdk.ui.node.SwitchNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Lcom.wellaria.paladin.sdk.ui.widget.PLDSwitchView;");
        return switchView;
    }

    @Override
    public void paint(@NonNull BaseModel2 model) {
        MethodTracer.enter(1621337, "com.wellaria.paladin.sdk.ui.node.SwitchNode.paint");
        super.paint(model);
        // Other model types are logged and skipped after the base paint; the tracer exit is
        // repeated so enter and exit stay paired.
        if(!(model instanceof SwitchModel)){
            PaladinLog.errorWithTag("SwitchNode","model is not instance of SwitchModel");
            MethodTracer.exit(1621337, "com.wellaria.paladin.sdk.ui.node.SwitchNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }
        PLDSwitchView switchView = (PLDSwitchView) getView();
        SwitchModel switchModel = (SwitchModel) model;
        boolean isOn = switchModel.isOn();
        String onTintColor = switchModel.getOnTintColor();
        String tintColor = switchModel.getTintColor();
        String thumbTintColor = switchModel.getThumbTintColor();

        // setOn runs before this paint's listener is passed in, so on the first paint the node has
        // no listener attached yet.
        switchView.setOn(isOn);
        // onTintColor is passed first and tintColor second. All three colors are parsed as given,
        // with no fallback for empty strings.
        switchView.setColor(ColorUtils.parseColor(onTintColor), ColorUtils.parseColor(tintColor));
        switchView.setThumbTintColor(ColorUtils.parseColor(thumbTintColor));
        // A new listener object is made on every paint, and both of its callbacks pass the new
        // state to notifyListener.
        switchView.setOnStateChangedListener(new PLDSwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(PLDSwitchView view) {
                MethodTracer.enter(4848110, "com.wellaria.paladin.sdk.ui.node.SwitchNode$1.toggleToOn");
                notifyListener(true);
                MethodTracer.exit(4848110, "com.wellaria.paladin.sdk.ui.node.SwitchNode$1.toggleToOn (Lcom.wellaria.paladin.sdk.ui.widget.PLDSwitchView;)V");
            }

            @Override
            public void toggleToOff(PLDSwitchView view) {
                MethodTracer.enter(4857551, "com.wellaria.paladin.sdk.ui.node.SwitchNode$1.toggleToOff");
                notifyListener(false);
                MethodTracer.exit(4857551, "com.wellaria.paladin.sdk.ui.node.SwitchNode$1.toggleToOff (Lcom.wellaria.paladin.sdk.ui.widget.PLDSwitchView;)V");
            }
        });
        MethodTracer.exit(1621337, "com.wellaria.paladin.sdk.ui.node.SwitchNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }

    /**
     * The put on paramObject returns the same object, so param holds {"isOn": true} or {"isOn":
     * false}. A JSONException is passed to the dev monitor, and the object is still dispatched.
     */
    private void notifyListener(Boolean isOn) {
        MethodTracer.enter(158896310, "com.wellaria.paladin.sdk.ui.node.SwitchNode.toListener");
        JSONObject object = new JSONObject();
        JSONObject paramObject = new JSONObject();
        try {
            object.put("id", getName());
            object.put("action", "onSwitch");
            object.put("param", paramObject.put("isOn",isOn));
        } catch (JSONException e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
        getHost().invokeJsMethod("dispatchActionByNative", object);
        MethodTracer.exit(158896310, "com.wellaria.paladin.sdk.ui.node.SwitchNode.toListener (Ljava.lang.Boolean;)V");
    }
}
