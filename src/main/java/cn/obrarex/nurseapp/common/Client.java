/*
 * Lazily builds one shared HttpUtils client and hands the same instance to every caller. The
 * client has caching turned off, a ten-thread request pool, a 20-second timeout, UTF-8 response
 * text and no automatic retries.
 */
package cn.obrarex.nurseapp.common;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * 使用HttpUtils作为客户端分装不同Http请求
 */
public class Client {
    public static HttpUtils mClient;

    public static HttpUtils getInstance() {
        if (mClient == null) {
            mClient = new HttpUtils();
            mClient.configDefaultHttpCacheExpiry(0);
            mClient.configCurrentHttpCacheExpiry(0);//不使用缓存

            //设置同时最多连接的客户端的个数
            mClient.configRequestThreadPoolSize(10);
            mClient.configTimeout(20000);
            mClient.configResponseTextCharset("utf-8");
            DefaultHttpClient client= (DefaultHttpClient) mClient.getHttpClient();
            // A retry count of 0, with retrying of already-sent requests disabled, means the
            // client never resends a failed request by itself.
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0,false));
        }
        return mClient;
    }

    HttpHandler<String> handler = null;



}
