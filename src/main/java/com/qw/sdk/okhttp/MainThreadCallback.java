/*
 * Delivers OkHttp results to subclass onSuccess/onError on the main thread without needing an
 * Activity. Both OkHttp callbacks pack a String into a Message, with arg1 as an outcome code. They
 * send it to a Handler bound to the main Looper, which unpacks it and calls the subclass.
 */
package com.qw.sdk.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public abstract class MainThreadCallback implements Callback {
    /**
     * Outcome codes carried in Message.arg1; the handler acts only on these two values.
     */
    private static final int RESULT_ERROR = 0;
    private static final int RESULT_SUCCESS = 1;

    /**
     * Holds the exception built for the most recent error message, written only on the main
     * thread.
     */
    private Exception error;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Message message = Message.obtain();
        message.obj = e.getMessage();
        message.arg1 = RESULT_ERROR;
        // The transport error's message string is sent; the Exception itself is rebuilt on the
        // main thread.
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        Message message = Message.obtain();
        try {
            // Only a 200 that also has a body counts as success. Any other status sends the error
            // body text as the message.
            if (response.code() == 200) {
                if (response.body() != null && response.isSuccessful()) {
                    message.obj = response.body().string();
                    message.arg1 = RESULT_SUCCESS;
                } else {
                    message.obj = "数据异常";
                    message.arg1 = RESULT_ERROR;
                }

            } else {
                if (response != null && response.body() != null) {
                    // The body is read here on OkHttp's worker thread, so the main thread never
                    // does network I/O.
                    message.obj = response.body().string();
                } else {
                    message.obj = "网络异常";
                }
                message.arg1 = RESULT_ERROR;
            }

        } catch (IOException e) {
            e.printStackTrace();
            message.obj = "数据异常";
            message.arg1 = RESULT_ERROR;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public abstract void onError(Exception e);

    public abstract void onSuccess(String result);


    /**
     * The field initializer runs when the callback is constructed, so the handler exists before
     * OkHttp can call back. Because it is tied to the main Looper, handleMessage runs on the main
     * thread whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == RESULT_ERROR) {
                    if (msg.obj != null) {
                        // A null obj, for example an IOException with no message, falls back to
                        // "网络异常".
                        error = new Exception((String) msg.obj);
                    } else {
                        error = new Exception("网络异常");
                    }
                    onError(error);
                } else if (msg.arg1 == RESULT_SUCCESS){
                    onSuccess((String) msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        }
    };
}
