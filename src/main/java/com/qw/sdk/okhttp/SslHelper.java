/*
 * Supplies TLS settings backed by the platform's default trust store, for use by OkHttpManger's
 * client. createSslParams builds an SSLContext from the default TrustManagerFactory. It returns
 * its socket factory together with the X509 trust manager that OkHttp needs alongside it. In debug
 * builds it also logs the protocols and cipher suites. Any failure yields null rather than an
 * exception.
 */
package com.qw.sdk.okhttp;

import com.qw.sdk.log.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    public static SslParams createSslParams() {
        try {
            SslParams sslParams = new SslParams();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManager[] trustManagers = createTrustManagers();
            // The first trust manager is cast to X509TrustManager; a cast failure is caught below
            // and yields null.
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
            sslParams.socketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = x509TrustManager;
            if (Log.isDebuggable()){
                Log.d("缺省安全套接字使用的协议: " + sslContext.getProtocol());

                // The engine is created only to read its protocol and cipher lists for the debug
                // log.
                SSLEngine sslEngine = sslContext.createSSLEngine();
                Log.d("支持的协议: " + Arrays.asList(sslEngine.getSupportedProtocols()));
                Log.d("启用的协议: " + Arrays.asList(sslEngine.getEnabledProtocols()));
                Log.d("支持的加密套件: " + Arrays.asList(sslEngine.getSupportedCipherSuites()));
                Log.d("启用的加密套件: " + Arrays.asList(sslEngine.getEnabledCipherSuites()));
            }

            return sslParams;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //使用系统默认的主机名校验
    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }


    //使用系统默认的证书校验
    private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's installed CA certificates.
        trustManagerFactory.init((KeyStore) null);
        return trustManagerFactory.getTrustManagers();
    }

    //构造SslParams
    public static class SslParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

}
