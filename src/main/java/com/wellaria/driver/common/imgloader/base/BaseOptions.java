/*
 * Holds the request settings every loader reads: source URL, placeholder and error resource ids,
 * and target view; subclasses fill the protected fields.
 */
package com.wellaria.driver.common.imgloader.base;

import android.view.View;

public class BaseOptions {
    
    protected String url;
    /**
     * Zero means no placeholder.
     */
    protected int placeholder;
    protected int error;
    protected View target;

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public View getTarget() {
        return target;
    }
}
