/*
 * Fills in Callback's error methods so subclasses only implement onNext and override the two empty
 * hooks when needed; the toast uses AppContextHolder, which must be initialized first.
 */
package com.qw.sdk.net.http;

import com.qw.sdk.log.Log;
import com.qw.sdk.utils.AppContextHolder;
import com.qw.sdk.utils.ToastUtils;

/**
 * 默认的错误处理：先提示，再onErrorAfterToast；错误回复解析后交给onErrorJavaBean
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void onError(int code, String msg, String requestId) {
        Log.e("request error " + code + ": " + msg + " requestId : " + requestId);
        ToastUtils.toastShow(AppContextHolder.get(), msg);
        onErrorAfterToast(code, msg, requestId);
    }

    @Override
    public void onErrorData(int code, String msg, String requestId, String data) {
        // A body that cannot be parsed into T is only logged, so onErrorJavaBean is skipped, and
        // onError still follows from Callback.
        try {
            onErrorJavaBean(parse(data));
        } catch (Exception e) {
            Log.e("onErrorData: " + e);
        }
    }

    protected void onErrorAfterToast(int code, String msg, String requestId) {
    }

    protected void onErrorJavaBean(T result) {
    }
}
