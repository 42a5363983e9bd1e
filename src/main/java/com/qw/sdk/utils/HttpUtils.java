/*
 * Builds and sends signed form POSTs to the backend. A caller takes a RequestBuilder from post,
 * postBASE_URL or postTHIRD_LOGIN_URL, adds do and other params and optionally a loading dialog;
 * execute then adds common params, tags the URL with a requestId, posts through OkHttpManger and
 * hands the raw body to the Callback. BaseInfo, AppContextHolder and BaseService must be set up
 * first.
 */
package com.qw.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.qw.QwSdk;
import com.qw.SDKParams;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.net.http.Callback;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.net.utilss.MD5;
import com.qw.sdk.okhttp.HttpConfig;
import com.qw.sdk.okhttp.MainThreadCallback;
import com.qw.sdk.okhttp.OkHttpManger;
import com.qw.sdk.widget.LoadingDialog;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 后台接口请求：表单参数加公共参数和签名，经OkHttpManger发出，结果在主线程交给Callback
 */
public class HttpUtils {
    private static HttpUtils instance;

    /**
     * Lazily created on first call; the builder holds all per-request state, so the shared
     * instance keeps none.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public RequestBuilder post() {
        return new RequestBuilder();
    }

    public RequestBuilder postBASE_URL() {
        return post().url(BaseService.getBASE_URL());
    }

    public RequestBuilder postTHIRD_LOGIN_URL() {
        return post().url(BaseService.getTHIRD_LOGIN_URL());
    }

    public static class RequestBuilder {
        private String url;
        /**
         * Insertion order is kept, so the encoded body lists caller params first and common params
         * after them.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Activity activity;
        private boolean showDialog;
        private String dialogMessage;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addDo(String doName) {
            return addParams("do", doName);
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder isShowprogressDia(Activity activity, boolean show, String message) {
            this.activity = activity;
            this.showDialog = show;
            this.dialogMessage = message;
            return this;
        }

        /**
         * Nothing to finish here; it only keeps the chain shape before execute.
         */
        public RequestBuilder build() {
            return this;
        }

        private void addCommonParams() {
            Context context = AppContextHolder.get();
            String time = String.valueOf(SDKParams.getCurrentTime());
            // putIfAbsent lets a value the caller already added win over the common default.
            params.putIfAbsent("appid", BaseInfo.gAppId);
            params.putIfAbsent("channel", BaseInfo.gChannelId);
            params.putIfAbsent("time", time);
            // For a timestamp t, the sign is the MD5 hex of gAppKey followed by t.
            params.putIfAbsent("sign", MD5.getMD5String(BaseInfo.gAppKey + time));
            params.putIfAbsent("uuid", CommonUtils.getDeviceParams(context));
            params.putIfAbsent("agent_id", CommonUtils.getAgentId(context));
            params.putIfAbsent("site_id", CommonUtils.getSiteId(context));
            SDKUser user = QwSdk.getInstance().getUser();
            // With no current user the uid and token params are left out.
            if (user != null) {
                params.putIfAbsent("uid", user.getUserID());
                params.putIfAbsent("token", user.getSessionId());
            }
        }

        private String encodeParams() {
            StringBuilder sb = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return sb.toString();
        }

        public <T> void execute(final Callback<T> callback) {
            addCommonParams();
            String requestUrl = BaseService.addRequestId(url);
            // The id is read back from the tagged URL so the same value reaches the Callback on
            // both outcomes.
            final String requestId = Uri.parse(requestUrl).getQueryParameter("requestId");
            // The dialog needs both the flag and an Activity; the result is captured so each
            // outcome closes only a dialog it opened.
            final boolean dialogShown = showDialog && activity != null;
            if (dialogShown) {
                LoadingDialog.showDialogForLoading(activity, dialogMessage, false);
            }
            OkHttpManger.getInstance().postAsynBackString(requestUrl, HttpConfig.postType,
                    HttpConfig.defaultClientKey, encodeParams(), new MainThreadCallback() {
                        @Override
                        public void onError(Exception e) {
                            if (dialogShown) {
                                LoadingDialog.cancelDialogForLoading();
                            }
                            // Transport failures carry only the exception message, which Callback
                            // reports as code -1.
                            callback.onFailure(e.getMessage(), requestId);
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (dialogShown) {
                                LoadingDialog.cancelDialogForLoading();
                            }
                            // The dialog is closed before the body is passed on, on both paths.
                            callback.onResponse(result, requestId);
                        }
                    });
        }
    }
}
