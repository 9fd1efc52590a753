package com.wellaria.zenverex.hllwebkit.widget.behavior;

/** Adds behaviour to the dialog's back key. */
public interface IDialogBackBehavior {
    void attach(android.app.Dialog dialog);
}
