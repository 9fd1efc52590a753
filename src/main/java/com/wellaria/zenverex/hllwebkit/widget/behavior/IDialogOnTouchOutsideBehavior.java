package com.wellaria.zenverex.hllwebkit.widget.behavior;

/** Adds behaviour to touches outside the dialog. */
public interface IDialogOnTouchOutsideBehavior {
    void attach(android.app.Dialog dialog);
}
