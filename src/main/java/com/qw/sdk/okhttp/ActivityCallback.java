/*
 * Adapts OkHttp's worker-thread callbacks into onSuccess/onError calls made on the UI thread of
 * the Activity given at construction. onFailure and onResponse post their outcome through
 * Activity.runOnUiThread. A subclass implements the two abstract methods. When the activity is
 * null, the result is logged and dropped, and neither subclass method runs.
 */
package com.qw.sdk.okhttp;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qw.sdk.log.Log;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public abstract class ActivityCallback implements Callback {

    /**
     * Supplies the UI thread through runOnUiThread; it is set only by the constructor.
     */
    Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException e) {

        // With no activity there is no UI thread to post to, so the failure goes only to the log.
        if (activity == null) {
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deliverError(e.getMessage());
            }
        });

    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull final Response response) {

        if (activity == null) {
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
            // The body is never read on this path, so the response is closed here to release its
            // connection.
            response.close();
            return;
        }

        // The body is read here on OkHttp's worker thread; the UI thread only gets its text.
        final String body;
        try {
            // string() reads the whole body into memory and closes it, so the response is not
            // touched again after this line. An empty response body gives body null.
            body = response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deliverError("数据异常");
                }
            });
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: a status of 500 with body "busy" skips this branch and calls
                    // onError with message "busy".
                    if (response.code() == 200) {
                        if (body != null && response.isSuccessful()) {
                            onSuccess(body);
                        } else {
                            deliverError("数据异常");
                        }

                    } else {
                        String error = "网络异常";
                        if (response != null && body != null) {
                            error = body;
                        }
                        deliverError(error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    deliverError("数据异常");
                }
            }
        });
    }

    /**
     * @brief 错误信息
     *
     * @param errorMsg error 信息
     */
    private void deliverError(String errorMsg) {
        // Every error, whether transport, read or status, reaches the subclass as a plain
        // Exception carrying only a message.
        onError(new Exception(errorMsg));
    }
    
    /**
     * Called on the UI thread when the request failed or the response could not be used.
     */
    public abstract void onError(Exception e);


    /**
     * Called on the UI thread with the body of a successful response.
     */
    public abstract void onSuccess(String result);

}
