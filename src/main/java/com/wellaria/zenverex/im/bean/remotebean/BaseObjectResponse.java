package com.wellaria.zenverex.im.bean.remotebean;

import com.wellaria.zenverex.im.net.ApiException;
import com.wellaria.zenverex.im.net.ResponseChecker;

/**
 * An answer with one object in data. check also rejects a missing data when it is needed, and
 * lets data that checks itself do so.
 */
public class BaseObjectResponse<T> extends BaseResponse {
    protected T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void check(BaseResponse response, boolean needData) throws Exception {
        super.check(response, needData);
        if (needData && data == null) {
            throw new ApiException("data is null", response, "-102");
        }
        if (data instanceof ResponseChecker) {
            ((ResponseChecker) data).check(response, needData);
        }
    }
}
