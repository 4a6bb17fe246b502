/*
 * Sends each Volley request through a copy of a shared OkHttp client. The request's timeout is
 * applied to that copy, the Volley and extra headers are copied across, and a POST body is
 * attached when present. Response headers and the body stream are then wrapped into Volley's
 * HttpResponse.
 */
package com.belnoro.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport over OkHttp for the GET and POST requests the app sends; the request's timeout
 * applies to connecting, reading and writing.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder makes a per-call client that still shares the base client's connection pool,
        // so the timeout can change for each request without losing pooled connections. The
        // timeout comes from the request's retry policy, which ServiceManager sets.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // These are set after the request's own headers. Because header() replaces an existing
        // value, an extra header overrides a request header of the same name.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Only POST gets a body. Any other method leaves the builder at its default, GET.
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            // A null body becomes an empty array, so a POST with no parameters still carries a
            // body, which OkHttp requires for POST.
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
                    body == null ? new byte[0] : body));
        }

        // Blocks until the response headers arrive. Volley runs this on its network thread, not on
        // the main thread.
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));
        }
        ResponseBody responseBody = response.body();
        // contentLength is -1 when the server does not state a length. The body stream is passed
        // on unread for Volley to consume.
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(),
                responseBody.byteStream());
    }
}
