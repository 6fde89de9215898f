/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: see README, stubs/.
 * Requests go through Apache HttpClient 4 on a thread pool; callbacks run on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class HttpUtils {
    private final DefaultHttpClient httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager());
    private ExecutorService pool = newPool(3);
    private String charset = "UTF-8";

    private static ExecutorService newPool(int size) {
        return Executors.newFixedThreadPool(size, runnable -> {
            Thread thread = new Thread(runnable, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        });
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /** This stand-in keeps no response cache, so every request reaches the server. */
    public void configDefaultHttpCacheExpiry(long expiry) {
    }

    /** This stand-in keeps no response cache, so every request reaches the server. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public void configRequestThreadPoolSize(int size) {
        pool.shutdown();
        pool = newPool(size);
    }

    public void configTimeout(int timeout) {
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
    }

    public void configResponseTextCharset(String charset) {
        this.charset = charset;
    }

    public void configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>(httpClient, method, url, params, callBack, charset);
        callBack.onStart();
        pool.execute(handler);
        return handler;
    }
}
