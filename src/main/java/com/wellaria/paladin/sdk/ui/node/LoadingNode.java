/*
 * Shows a spinning ProgressBar whose indeterminate drawable is tinted from a LoadingModel color,
 * and which is shown or removed from layout by the model's animating flag. createView delegates to
 * the protected createProgressBar hook, and paint applies the model after the base paint runs.
 * shouldBindEvents returns false for this node.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.LoadingModel;
import com.wellaria.paladin.sdk.utils.ColorUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LoadingNode extends ViewNode {
    @Override
    protected boolean shouldBindEvents() {
        return false;
    }

    @Override
    protected View createView(@NonNull BaseModel2 model)  throws IllegalArgumentException {
        MethodTracer.enter(4824263, "com.wellaria.paladin.sdk.ui.node.LoadingNode.build");
        ProgressBar progressBar = createProgressBar(model);
        MethodTracer.exit(4824263, "com.wellaria.paladin.sdk.ui.node.LoadingNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.view.View;");
        return progressBar;
    }

    public LoadingNode(@NonNull PLDHost host,@NonNull BaseModel2 model) {
        super(host, model);
    }

    @NonNull
    protected ProgressBar createProgressBar(@NonNull BaseModel2 model) {
        MethodTracer.enter(4571976, "com.wellaria.paladin.sdk.ui.node.LoadingNode.build");
        ProgressBar result = new ProgressBar(getHost().getContext());
        MethodTracer.exit(4571976, "com.wellaria.paladin.sdk.ui.node.LoadingNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.widget.ProgressBar;");
        return result;
    }

    @Override
    public void paint(@NonNull BaseModel2 model) {
        MethodTracer.enter(4451099, "com.wellaria.paladin.sdk.ui.node.LoadingNode.paint");
        super.paint(model);
        // Other model types are logged and skipped after the base paint, with the tracer exit
        // repeated on this path.
        if(!(model instanceof LoadingModel)){
            PaladinLog.errorWithTag("LoadingNode","model is not instance of LoadingModel");
            MethodTracer.exit(4451099, "com.wellaria.paladin.sdk.ui.node.LoadingNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }
        LoadingModel loadingModel = (LoadingModel)model;
        String color = loadingModel.getColor();
        // animating is a Boolean that is unboxed below, so a null value throws there.
        Boolean animating = loadingModel.getAnimating();
        loadingModel.getStyle();


        // A null or empty color falls back to the fixed default. MULTIPLY scales the drawable's
        // own colors by the tint rather than replacing them.
        if (TextUtils.isEmpty(color)) {
            ((ProgressBar)getView()).getIndeterminateDrawable().setColorFilter(ColorUtils.parseColor("#808080"),
                    PorterDuff.Mode.MULTIPLY);
        } else {
            ((ProgressBar)getView()).getIndeterminateDrawable().setColorFilter(ColorUtils.parseColor(color),
                    PorterDuff.Mode.MULTIPLY);
        }
        // When animating is false the view is set to GONE, so the bar stops taking layout space
        // instead of only being hidden.
        if(animating) {
            ((ProgressBar)getView()).setVisibility(View.VISIBLE);
        }else {
            ((ProgressBar)getView()).setVisibility(View.GONE);
        }
        MethodTracer.exit(4451099, "com.wellaria.paladin.sdk.ui.node.LoadingNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }
}
