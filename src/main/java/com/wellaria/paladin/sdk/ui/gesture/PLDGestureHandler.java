/*
 * Wires a view node's touch events to gesture recognition. create() returns a handler with no
 * detector. handleAction builds a PLDGestureDetector for the node and installs a touch listener on
 * the node's view. That listener tells the node about press and release, passes every event to the
 * detector and returns the detector's result.
 */
package com.wellaria.paladin.sdk.ui.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.wellaria.paladin.sdk.ui.node.ViewNode;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.Set;

public class PLDGestureHandler {

    /**
     * Null until handleAction runs. The touch listener reads this field on each event, so calling
     * handleAction again on the same handler also swaps the detector used by views wired earlier.
     */
    private PLDGestureDetector detector;

    public void handleAction(ViewNode<?> viewNode, Set<String> enabledEvents) {
        MethodTraceHelper.enter(432950316, "com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler.handleAction");
        detector = new PLDGestureDetector(viewNode, enabledEvents);
        // Replaces any touch listener already set on the view.
        viewNode.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                MethodTraceHelper.enter(4582946,
                        "com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler$1.onTouch");
                // getAction is not masked, so only single-pointer down/up and cancel match here.
                // Pointer down/up events carry index bits and fall through.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The node is notified before the detector sees the event, whatever events
                        // are enabled.
                        viewNode.onDown();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is treated like UP, so the node still gets onUp when the gesture is
                    // taken away, for example by a scrolling parent.
                    case MotionEvent.ACTION_UP:
                        viewNode.onUp();
                        break;
                }

                boolean handled = detector.onTouchEvent(event);
                MethodTraceHelper.exit(4582946,
                        "com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler$1.onTouch (Landroid.view.View;Landroid.view.MotionEvent;)Z");
                // Returning the detector's result, which is true on ACTION_DOWN, keeps the view
                // receiving the gesture. Whenever it is true, the view's own onTouchEvent handling
                // is skipped.
                return handled;
            }
        });
        MethodTraceHelper.exit(432950316,
                "com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler.handleAction (Lcom.wellaria.paladin.sdk.ui.node.ViewNode;Ljava.util.Set;)V");
    }

    public static PLDGestureHandler create() {
        MethodTraceHelper.enter(4481502, "com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler.create");
        PLDGestureHandler handler = new PLDGestureHandler();
        MethodTraceHelper.exit(4481502,
                "com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler.create ()Lcom.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler;");
        return handler;
    }
}
