package com.wellaria.zenverex.hllwebkit.widget.behavior;

/** Puts a custom layout into the dialog's container, in place of its text. */
public interface IDialogExpandLayout {
    void attach(android.view.ViewGroup container);
}
