/*
 * Builds and runs HTTP requests with OkHttp clients kept in a map by key. The constructor
 * registers one client under HttpConfig.defaultClientKey. That client has 10-second timeouts, a
 * small connection pool and the system TLS setup from SslHelper. Every request copies the shared
 * header set from getHeaders. postAsynBackString enqueues a POST or GET with a caller callback,
 * and postSynBackString blocks for a POST. Both write the chosen verb into the static
 * HttpConfig.method as they go.
 */
package com.qw.sdk.okhttp;

import android.os.Build;
import android.webkit.WebSettings;

import com.qw.sdk.net.status.BaseInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManger {

    /**
     * 空字符串
     */
    private String blankValue =  "";

    /**
     * Created lazily by getHeaders and kept for the life of this instance.
     */
    private Headers.Builder headersBuilder;
    private RequestBody requestBody;
    //超时设置
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private int writeTimeout = 10 * 1000;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object.
     */
    private static volatile OkHttpManger instance = null;
    private Map<String, OkHttpClient> clients = new HashMap<String, OkHttpClient>();



    public static OkHttpManger getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (OkHttpManger.class) {
                if (instance == null) {
                    instance = new OkHttpManger();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so a separately built instance gets its own client map.
     * getInstance callers all share one.
     */
    public OkHttpManger() {
        SslHelper.SslParams sslParams = SslHelper.createSslParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .hostnameVerifier(SslHelper.createHostnameVerifier())
                .followRedirects(true);
        // When SslHelper returns null, the client keeps OkHttp's default TLS configuration.
        if (sslParams != null) {
            builder.sslSocketFactory(sslParams.socketFactory, sslParams.trustManager);
        }
        clients.put(HttpConfig.defaultClientKey, builder.build());
    }



    //http的header
    public synchronized Headers.Builder getHeaders() {
        // Built once and reused, so every request sends the same headers, and the User-Agent is
        // fixed on the first call. Synchronized, so no thread sees the builder half filled.
        if (headersBuilder != null) {
            return headersBuilder;
        }
        headersBuilder = new Headers.Builder();
        headersBuilder.add("Accept-Charset", HttpConfig.headerValue)
                .add("Accept-Encoding", HttpConfig.headerValue)
                .add("Accept", HttpConfig.headerValue)
                .add("Content-Type", HttpConfig.headerValue)
                .add("Cache-Control", "no-cache")
                .add("Pragma","no-cache")
        ;
        // From API 17 onward the WebView's default User-Agent is used, read with
        // BaseInfo.gContext. Older devices get a fixed string. Both end in "; JXTW".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            headersBuilder.add("User-Agent", WebSettings.getDefaultUserAgent(BaseInfo.gContext) + "; JXTW");
        } else {
            headersBuilder.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
        }
        return headersBuilder;
    }

    /**
     * @brief 异步请求，requestType 与 HttpConfig.postType 相同时发 POST，否则把参数拼到 url 后发 GET
     *
     * @param url 请求路径
     * @param requestType 请求类型
     * @param clientKey 使用的 client
     * @param params 参数字符串
     * @param callback 结果回调
     */
    public void postAsynBackString(String url, int requestType, String clientKey, String params, Callback callback) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        // build() turns the shared builder into an immutable Headers for this request only.
        builder.headers(getHeaders().build());
        if (HttpConfig.postType == requestType) {
            HttpConfig.method = "POST";
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params);
            if (body != null) {
                builder.method(HttpConfig.method, body);
            }
        } else {
            HttpConfig.method = "GET";
            builder.url(String.format("%s?%s", url, params));
        }
        // A clientKey not in the map makes get return null, and this line throws
        // NullPointerException. The callback runs on an OkHttp thread, so ActivityCallback or
        // MainThreadCallback is needed to reach the UI.
        clients.get(clientKey).newCall(builder.build()).enqueue(callback);
    }

    /**
     * @brief POST 同步请求
     *
     * @param url 请求路径
     * @param clientKey 使用的 client
     * @param params 参数字符串
     */
    public String postSynBackString(String url,String clientKey,String params) {
        // Stays "" when the call throws IOException, so callers cannot tell a failure from an
        // empty body.
        String responseBody="";
        Request.Builder builder = new Request.Builder()
                .url(url);
        builder.headers(getHeaders().build());
        HttpConfig.method = "POST";
        MediaType formUrlEncoded = MediaType.parse("application/x-www-form-urlencoded");
        Request request = builder
                .post(RequestBody.create(formUrlEncoded, params))
                .build();

        if (requestBody != null){
            builder.method(HttpConfig.method,requestBody);
        }

        Call call = clients.get(clientKey).newCall(request);
        try {
            // execute() blocks the calling thread until the response arrives. The body is returned
            // whatever the status code.
            Response response = call.execute();
            responseBody = response.body().string();
        } catch (IOException e) {
        }

        return  responseBody;
    }

}
