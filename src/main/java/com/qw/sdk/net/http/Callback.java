/*
 * Turns a response into callbacks, with data errors reported as -2 and transport failures as -1;
 * the order onErrorData then onError lets a subclass see the parsed error body before the generic
 * error.
 */
package com.qw.sdk.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 接口回调：回复{"ret","msg","info"}，ret为1时解析为T交给onNext，否则交给onErrorData和onError
 */
public abstract class Callback<T> {
    public static final int RET_SUCCESS = 1;
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_DATA_ERROR = -2;

    protected final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T result);

    protected abstract void onError(int code, String msg, String requestId);

    public abstract void onErrorData(int code, String msg, String requestId, String data);

    protected T parse(String body) {
        return new Gson().fromJson(body, clazz);
    }

    public void onFailure(String msg, String requestId) {
        onError(CODE_NETWORK_ERROR, msg, requestId);
    }

    public void onResponse(String body, String requestId) {
        int ret;
        String msg;
        try {
            // A body that is not a JSON object, or lacks ret, lands in the catch and is reported
            // as code -2; a missing or null msg becomes empty.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            ret = json.get("ret").getAsInt();
            msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
        } catch (Exception e) {
            onError(CODE_DATA_ERROR, "数据异常", requestId);
            return;
        }
        if (ret == RET_SUCCESS) {
            onNext(parse(body));
        } else {
            // Example: {"ret":0,"msg":"x"} calls onErrorData(0, "x", id, body) first and then
            // onError(0, "x", id).
            onErrorData(ret, msg, requestId, body);
            onError(ret, msg, requestId);
        }
    }
}
