package com.wellaria.zenverex.im.net;

import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;

/**
 * 用于response数据校验。
 */
public interface ResponseValidator {

    /**
     * 校验数据
     */
    boolean validate(BaseResponse data, boolean isGroupList) throws Exception;

}
