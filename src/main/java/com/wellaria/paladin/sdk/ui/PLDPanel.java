/*
 * A FrameLayout that the host's renderer paints into. paintingWithInput first attaches this panel
 * to the renderer of the input's host. It then checks that the host model is a GroupModel and
 * renders that model, while TrackManager times the render under "paladin_model_painting_time". A
 * model of any other type makes the method throw IllegalArgumentException before anything is
 * rendered.
 */
package com.wellaria.paladin.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wellaria.paladin.sdk.adapter.track.TrackManager;
import com.wellaria.paladin.sdk.core.context.ViewInput;
import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class PLDPanel extends FrameLayout {
    public PLDPanel(Context context) {
        super(context);
    }

    public PLDPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLDPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 排版渲染
     *
     * @param input the view input
     */
    public void paintingWithInput(ViewInput input) {
        MethodTraceHelper.enter(4776145, "com.wellaria.paladin.sdk.ui.PLDPanel.paintingWithInput");
        // The panel is attached before the model check, so it stays attached to the renderer even
        // when the check below throws.
        input.getHost().getRenderer().attachPanel(this);
        if (!(input.getHost().getModel() instanceof GroupModel)) {
            IllegalArgumentException exception = new IllegalArgumentException("the pldbaseModel in input.getHost is not PLDGroupViewModel");
            // The trace exit is recorded before throwing, so the enter above is matched on the
            // failing path too.
            MethodTraceHelper.exit(4776145,
                    "com.wellaria.paladin.sdk.ui.PLDPanel.paintingWithInput (Lcom.wellaria.paladin.sdk.core.context.PLDViewInput;)V");
            throw exception;
        }
        // Start and end bracket only the render call. If render throws, the end of the event is
        // never reported.
        TrackManager.INSTANCE.startReportEventName("paladin_model_painting_time");
        input.getHost().getRenderer().render(input.getHost().getModel());
        TrackManager.INSTANCE.endReportEventName("paladin_model_painting_time");
        MethodTraceHelper.exit(4776145,
                "com.wellaria.paladin.sdk.ui.PLDPanel.paintingWithInput (Lcom.wellaria.paladin.sdk.core.context.PLDViewInput;)V");
    }
}
