/*
 * A mutable pair of a label and its click listener. Both stay null until their setters are called,
 * and nothing here checks that they were set.
 */
package com.wellaria.zenverex.im.tuikit.component.popmenu;

/** One action of a message's pop menu. */
public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
