/*
 * Page interface built as ShowShareLocation, configured with ShareLocationOptions through
 * initOptions in the same way as the sending page.
 */
package com.wellaria.zenverex.mb.api.share;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;
import com.wellaria.zenverex.mb.sharelocation.ShowShareLocation;

/** Shows a shared location (IM). */
public interface ILocationShow extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = ShowShareLocation.class;

    void initOptions(ShareLocationOptions options);
}
