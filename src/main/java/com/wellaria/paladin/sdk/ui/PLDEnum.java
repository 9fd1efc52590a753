package com.wellaria.paladin.sdk.ui;

public class PLDEnum {
    /** The phase of a gesture reported to a page, as the number the page reads. */
    public enum PLDGestureHandlerState {
        PLDGestureHandlerStateBegin(1), PLDGestureHandlerStateChanged(2), PLDGestureHandlerStateEnd(3);

        private final int state;

        PLDGestureHandlerState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
