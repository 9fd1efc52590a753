/*
 * Lets a helper take forwarded activity results and report whether it handled them.
 */
package com.wellaria.zenverex.im.utils;

import android.content.Intent;

public interface ActivityResultHandler {

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
