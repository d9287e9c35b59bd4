package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for Fast Android Networking's entry point (not served by Maven Central), under the short
 * names the code calls: a(url) starts a GET request, b(url) a form POST. The requests go through
 * OkHttp.
 */
public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder a(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder b(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
