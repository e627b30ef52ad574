// Stands in for com.lidroid.xutils.http.client.HttpRequest of xUtils 2, which no package registry
// serves. Only the request-method enum the app uses.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
