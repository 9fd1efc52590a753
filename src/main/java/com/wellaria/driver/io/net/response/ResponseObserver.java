/*
 * Base observer for API calls: each emitted value goes to onSuccess, while errors are sorted into
 * token expiry, server failure or network failure. Subclasses override the boolean hooks, and a
 * true result from a hook shows the message as an alert toast. Only NetworkException errors are
 * handled; any other Throwable produces no callback and no toast.
 */
package com.wellaria.driver.io.net.response;

import android.text.TextUtils;

import com.wellaria.driver.common.event.TokenInvalidEvent;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.monitor.HllMonitorHelper;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.io.net.exception.ApiException;
import com.wellaria.driver.io.net.exception.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class ResponseObserver<T> implements Observer<T> {
    /**
     * When true, server failures go to onFailedByParseData along with the ApiException's data
     * payload instead of to onFailed. It can be set only through the constructor.
     */
    private boolean isParFailedData;

    public ResponseObserver() {

    }

    public ResponseObserver(boolean isParFailedData) {
        this.isParFailedData = isParFailedData;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof NetworkException) {
            NetworkException networkException = (NetworkException) e;
            Throwable throwable = networkException.getCause();
            String msg = e.getMessage();
            // The toast text falls back to a fixed message when the exception message is empty,
            // but the hooks below still receive the raw message.
            if (TextUtils.isEmpty(e.getMessage())) {
                msg = "服务异常";
            }

            if (throwable instanceof ApiException) {

                ApiException apiException = (ApiException) throwable;
                // Code 21001 on the ApiException is treated as an invalid token. It bumps the
                // token_invalid counter and posts the message on both the HllDataBus channel and
                // EventBus. It then returns without calling any hook or showing a toast.
                if ("21001".equals(apiException.getCode())) {
                    HllMonitorHelper.counter("token_invalid");
                    HllDataBus.<String>with("event_token_invalid").post(msg);
                    EventBus.getDefault().post(new TokenInvalidEvent(msg));
                    return;
                }
                // Passes the NetworkException's code, not the ApiException code checked just
                // above.
                boolean rst = dispatchFailed(networkException.getCode(), networkException.getMessage(), apiException);
                if (rst) {
                    ToastUtils.show(msg, ToastUtils.ToastType.ALERT);
                }
            } else {
                //网络错误
                boolean rst = onError(networkException.getMessage());
                if (rst) {
                    ToastUtils.show(msg, ToastUtils.ToastType.ALERT);
                }

            }

        }
    }


    private boolean dispatchFailed(String code, String msg, ApiException data) {
        if (isParFailedData) {
            return onFailedByParseData(code, msg, data.getData());
        } else {
            return onFailed(code, msg);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * @param response 服务器返回的数据(泛型)
     */
    protected abstract void onSuccess(T response);

    /**
     * @param statusId      错误ID
     * @param errorResponse 错误信息
     */
    protected boolean onFailed(String statusId, String errorResponse) {
        // Every default hook returns true, so the toast appears unless a subclass returns false.
        return true;
    }

    protected boolean onFailedByParseData(String statusId, String errorResponse, Object errorData) {
        return true;
    }

    /**
     * 网络错误回调方法
     *
     * @param errorMsg 网络错误信息
     */
    protected boolean onError(String errorMsg) {
        return true;
    }

}
