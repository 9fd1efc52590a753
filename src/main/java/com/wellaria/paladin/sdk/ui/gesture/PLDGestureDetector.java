/*
 * Turns raw touch events on a view node into JS gesture actions. PLDGestureDetector feeds each
 * MotionEvent to an Android GestureDetector whose listener, PLDGestureListener, recognises taps,
 * double taps and long presses. When the matching name ("click", "doubleClick" or "longPress") is
 * in the enabled set, the listener builds a JSON payload with the node's name, the action and the
 * touch coordinates, and calls the host's "dispatchActionByNative" JS method. Other gestures are
 * only logged. Every method pairs a MethodTraceHelper enter with an exit on each return path.
 */
package com.wellaria.paladin.sdk.ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.PLDEnum;
import com.wellaria.paladin.sdk.ui.node.ViewNode;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.utils.PaladinUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.Set;

import org.json.JSONObject;

public class PLDGestureDetector {

    /**
     * Built once per instance from the node's host context. Recognition state, such as a pending
     * tap or long press, lives inside it across calls to onTouchEvent.
     */
    private final GestureDetector detector;

    public PLDGestureDetector(ViewNode<?> viewNode, Set<String> enabledEvents) {
        MethodTraceHelper.enter(4823541, "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector.<init>");
        // The listener keeps the caller's set reference, so later changes to that set change which
        // gestures are dispatched.
        detector = new GestureDetector(viewNode.getHost().getContext(), new PLDGestureListener(viewNode, enabledEvents));
        MethodTraceHelper.exit(4823541,
                "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector.<init> (Lcom.wellaria.paladin.sdk.ui.node.ViewNode;Ljava.util.Set;)V");
    }

    public boolean onTouchEvent(MotionEvent e) {
        MethodTraceHelper.enter(4805040, "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector.onTouchEvent");
        // Returns the GestureDetector's result for this event. For ACTION_DOWN that result comes
        // from the listener's onDown.
        boolean handled = detector.onTouchEvent(e);
        MethodTraceHelper.exit(4805040,
                "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector.onTouchEvent (Landroid.view.MotionEvent;)Z");
        return handled;
    }

    /**
     * Logs each callback and turns enabled gestures into JS calls. With a null enabled set it
     * dispatches nothing and falls back to the superclass results.
     */
    public static class PLDGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Gives the host used for the JS call and the name sent as the event id.
         */
        private ViewNode<?> viewNode;
        private final Set<String> enabledEvents;

        public PLDGestureListener(ViewNode<?> viewNode, Set<String> enabledEvents) {
            this.enabledEvents = enabledEvents;
            this.viewNode = viewNode;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            MethodTraceHelper.enter(1215530189,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDown");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onDown");
            MethodTraceHelper.exit(1215530189,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDown (Landroid.view.MotionEvent;)Z");
            // Returning true claims the gesture. With false, the down would be reported unhandled
            // and the view would stop getting the follow-up events that taps, double taps and long
            // presses need.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            MethodTraceHelper.enter(4790904,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDoubleTapEvent");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onDoubleTapEvent");
            // Logged only; the superclass result is passed through unchanged.
            boolean handled = super.onDoubleTapEvent(e);
            MethodTraceHelper.exit(4790904,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDoubleTapEvent (Landroid.view.MotionEvent;)Z");
            return handled;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            MethodTraceHelper.enter(4786601,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onSingleTapUp");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onSingleTapUp");
            // Single tap up is only logged. Click dispatch waits for onSingleTapConfirmed, so a
            // tap that becomes a double tap is not also sent as a click.
            boolean handled = super.onSingleTapUp(e);
            MethodTraceHelper.exit(4786601,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onSingleTapUp (Landroid.view.MotionEvent;)Z");
            return handled;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            MethodTraceHelper.enter(1395503620,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onShowPress");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onShowPress");
            super.onShowPress(e);
            MethodTraceHelper.exit(1395503620,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onShowPress (Landroid.view.MotionEvent;)V");
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            MethodTraceHelper.enter(4504089,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onScroll");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onScroll");
            MethodTraceHelper.exit(4504089,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onScroll (Landroid.view.MotionEvent;Landroid.view.MotionEvent;FF)Z");
            // Scrolls are never consumed; false is returned whatever the distances.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            MethodTraceHelper.enter(364360831,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onFling");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onFling");
            MethodTraceHelper.exit(364360831,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onFling (Landroid.view.MotionEvent;Landroid.view.MotionEvent;FF)Z");
            // Flings are logged and reported as unhandled.
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            MethodTraceHelper.enter(4781608,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDoubleTap");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onDoubleTap");
            // Dispatches only when "doubleClick" is enabled, and returns false after the JS call.
            if (enabledEvents != null && enabledEvents.contains("doubleClick")) {
                JSONObject args = generateArgs("doubleClick", e, PLDEnum.PLDGestureHandlerState.PLDGestureHandlerStateEnd);
                invokeJsMethod(viewNode, args);
                MethodTraceHelper.exit(4781608,
                        "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDoubleTap (Landroid.view.MotionEvent;)Z");
                return false;
            }

            boolean handled = super.onDoubleTap(e);
            MethodTraceHelper.exit(4781608,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onDoubleTap (Landroid.view.MotionEvent;)Z");
            return handled;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            MethodTraceHelper.enter(4842644,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onSingleTapConfirmed");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onSingleTapConfirmed");
            // GestureDetector calls this only after the double-tap timeout passes with no second
            // tap. An enabled click therefore reaches JS slightly after the finger lifts, never as
            // part of a double tap.
            if (enabledEvents != null && enabledEvents.contains("click")) {
                JSONObject args = generateArgs("click", e, PLDEnum.PLDGestureHandlerState.PLDGestureHandlerStateEnd);
                invokeJsMethod(viewNode, args);
                MethodTraceHelper.exit(4842644,
                        "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onSingleTapConfirmed (Landroid.view.MotionEvent;)Z");
                return false;
            }

            boolean handled = super.onSingleTapConfirmed(e);
            MethodTraceHelper.exit(4842644,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onSingleTapConfirmed (Landroid.view.MotionEvent;)Z");
            return handled;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            MethodTraceHelper.enter(4509008,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onLongPress");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onLongPress");
            // The event here is the down that began the press, so the coordinates sent are where
            // the finger first landed.
            if (enabledEvents != null && enabledEvents.contains("longPress")) {
                JSONObject args = generateArgs("longPress", e, PLDEnum.PLDGestureHandlerState.PLDGestureHandlerStateEnd);
                invokeJsMethod(viewNode, args);
                MethodTraceHelper.exit(4509008,
                        "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onLongPress (Landroid.view.MotionEvent;)V");
                return;
            }
            super.onLongPress(e);
            MethodTraceHelper.exit(4509008,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onLongPress (Landroid.view.MotionEvent;)V");
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            MethodTraceHelper.enter(625712014,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onContextClick");
            PaladinLog.debugWithTag("PaladinGestureDetector ", "onContextClick");
            // Context clicks, such as a mouse secondary button, are logged only.
            boolean handled = super.onContextClick(e);
            MethodTraceHelper.exit(625712014,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.onContextClick (Landroid.view.MotionEvent;)Z");
            return handled;
        }

        private void invokeJsMethod(ViewNode<?> viewNode, JSONObject args) {
            MethodTraceHelper.enter(4524004,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.invokeJsMethod");
            // All gestures share the single JS entry point "dispatchActionByNative". The payload's
            // "id" and "action" fields are what distinguish them.
            viewNode.getHost().invokeJsMethod("dispatchActionByNative", args);
            MethodTraceHelper.exit(4524004,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.invokeJsMethod (Lcom.wellaria.paladin.sdk.ui.node.ViewNode;Lorg.json.JSONObject;)V");
        }

        /**
         * For example, a click on a node named "btn" gives
         * {"id":"btn","action":"click","param":{"locationX":…,"locationY":…,"pageX":…,"pageY":…,"state":…}},
         * where "state" holds the end state's value.
         */
        private JSONObject generateArgs(String action, MotionEvent e, PLDEnum.PLDGestureHandlerState state) {
            MethodTraceHelper.enter(4819524,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.generateArgs");
            JSONObject json = new JSONObject();
            JSONObject param = new JSONObject();
            try {

                // locationX and locationY come from getX and getY, relative to the view that got
                // the event. pageX and pageY come from getRawX and getRawY, relative to the
                // screen. Each value is passed through PaladinUtils.px2dp.
                param.put("locationX", PaladinUtils.px2dp(e.getX()))
                        .put("locationY", PaladinUtils.px2dp(e.getY()))
                        .put("pageX", PaladinUtils.px2dp(e.getRawX()))
                        .put("pageY", PaladinUtils.px2dp(e.getRawY()))
                        .put("state", state.getState());

                // The id is the name of the node this listener was built with.
                json.put("id", this.viewNode.getName()).put("action", action).put("param", param);
            } catch (Exception exception) {
                // A failure is reported and the partly filled object is still returned, so the JS
                // call goes ahead with fields missing.
                PaladinDevMonitor.INSTANCE.onException(exception);
            }
            MethodTraceHelper.exit(4819524,
                    "com.wellaria.paladin.sdk.ui.gesture.PLDGestureDetector$PLDGestureListener.generateArgs (Ljava.lang.String;Landroid.view.MotionEvent;Lcom.wellaria.paladin.sdk.ui.PLDEnum$PLDGestureHandlerState;)Lorg.json.JSONObject;");
            return json;
        }
    }
}
