/*
 * Page interface built as SendShareLocation; its ShareLocationOptions arrive through initOptions,
 * separately from the lifecycle calls.
 */
package com.wellaria.zenverex.mb.api.share;

import com.wellaria.zenverex.mb.api.IBusinessLifecycle;
import com.wellaria.zenverex.mb.sharelocation.SendShareLocation;
import com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;

/** Sends the user's location (IM). */
public interface ILocationSend extends IBusinessLifecycle {

    Class IMPLEMENT_CLASS = SendShareLocation.class;

    void initOptions(ShareLocationOptions options);
}
