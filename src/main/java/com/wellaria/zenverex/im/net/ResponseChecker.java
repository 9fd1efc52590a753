/*
 * Contract for inspecting a BaseResponse, told whether it is a group list; an implementation may
 * throw.
 */
package com.wellaria.zenverex.im.net;

import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;

public interface ResponseChecker {
    void check(BaseResponse data, boolean isGroupList) throws Exception;
}
