/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: see README, stubs/.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Query string, form body or a whole body entity, and headers of one request. */
public class RequestParams {
    final List<NameValuePair> queryParams = new ArrayList<>();
    final List<NameValuePair> bodyParams = new ArrayList<>();
    final List<BasicHeader> headers = new ArrayList<>();
    HttpEntity bodyEntity;
    String contentType;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    /** Sent as an url-encoded form when no body entity is set. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    /** The Content-Type of the body; it replaces any Content-Type header. */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }
}
