/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: see README, stubs/.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/** One request, run on HttpUtils' threads; its answer goes to the callback on the main thread. */
public class HttpHandler<T> implements Runnable {
    private final HttpClient client;
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final String charset;

    public HttpHandler(HttpClient client, HttpRequest.HttpMethod method, String url, RequestParams params,
                RequestCallBack<T> callBack, String charset) {
        this.client = client;
        this.method = method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.callBack = callBack;
        this.charset = charset;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        int status = 0;
        String text;
        try {
            // The request is tried once here, while xUtils 2 retries a failed request through its
            // retry handler before it calls onFailure.
            HttpResponse response = client.execute(build());
            status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            // The body is read in one piece, with no onLoading progress calls, which xUtils 2
            // makes while it reads.
            text = entity == null ? "" : EntityUtils.toString(entity, charset);
            if (status < 300) {
                final ResponseInfo<T> info = new ResponseInfo<>((T) text);
                post(() -> callBack.onSuccess(info));
                return;
            }
        } catch (Exception e) {
            text = String.valueOf(e.getMessage());
        }
        final HttpException error = new HttpException(status, text);
        final String msg = text;
        post(() -> callBack.onFailure(error, msg));
    }

    private HttpRequestBase build() throws Exception {
        String uri = url;
        if (!params.queryParams.isEmpty()) {
            uri += (uri.contains("?") ? "&" : "?") + URLEncodedUtils.format(params.queryParams, "UTF-8");
        }
        HttpRequestBase request;
        switch (method) {
            case POST:
                request = new HttpPost(uri);
                break;
            case PUT:
                request = new HttpPut(uri);
                break;
            default:
                request = new HttpGet(uri);
                break;
        }
        for (BasicHeader header : params.headers) {
            if (params.contentType == null || !"Content-Type".equalsIgnoreCase(header.getName())) {
                request.addHeader(header);
            }
        }
        if (request instanceof HttpEntityEnclosingRequestBase) {
            AbstractHttpEntity body = params.bodyEntity instanceof AbstractHttpEntity
                    ? (AbstractHttpEntity) params.bodyEntity
                    : new UrlEncodedFormEntity(params.bodyParams, "UTF-8");
            if (params.contentType != null) {
                body.setContentType(params.contentType);
            }
            ((HttpEntityEnclosingRequestBase) request).setEntity(body);
        }
        return request;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
