package com.wellaria.zenverex.im.bean.remotebean;

import com.wellaria.zenverex.im.net.ApiException;
import com.wellaria.zenverex.im.net.ResponseChecker;

/**
 * The envelope of every IM api answer: ret "0" is success, anything else carries msg.
 */
public class BaseResponse implements ResponseChecker {
    protected String ret;
    protected String msg;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess() {
        this.ret = "0";
    }

    public boolean isSuccess() {
        return "0".equals(ret);
    }

    public void check(BaseResponse response) throws Exception {
        check(response, false);
    }

    /** Throws an ApiException carrying ret and msg when the answer is not a success. */
    @Override
    public void check(BaseResponse response, boolean needData) throws Exception {
        if (!response.isSuccess()) {
            throw new ApiException(response.getMsg(), response);
        }
    }
}
