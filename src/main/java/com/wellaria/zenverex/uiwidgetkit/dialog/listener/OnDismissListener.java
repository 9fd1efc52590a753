package com.wellaria.zenverex.uiwidgetkit.dialog.listener;

/**
 * Told once a CommonDialog has gone away.
 */
public interface OnDismissListener {

    void onDismiss();
}
