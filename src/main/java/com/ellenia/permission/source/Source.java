/*
 * Common contract for starting activities and getting a Context from different hosts.
 */
package com.ellenia.permission.source;

import android.content.Context;
import android.content.Intent;

public abstract class Source {

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract Context getContext();

}
