/*
 * Contract for an image backend that runs a request described by its options.
 */
package com.wellaria.driver.common.imgloader.base;

import android.content.Context;

public interface Loader<T extends BaseOptions> {
    void load(Context context,T options);
}
