/*
 * Wraps a Volley request queue over OkHttpStack. addRequest posts form-encoded parameters and
 * wraps them in a GsonRequest. That request parses the JSON answer into the caller's TypeToken
 * type on a worker thread. It also hides an optional progress bar before it calls the listener or
 * error listener. An image loader with a bitmap memory cache is created lazily on the same queue.
 */
package com.belnoro.network;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.belnoro.R;
import com.belnoro.constant.AppConstant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.OkHttpClient;

/**
 * Volley requests whose JSON answer Gson turns into the caller's type, and Volley image loading.
 * Answers and errors are delivered on the main thread.
 */
public class ServiceManager {

    private static final String TAG = "ServiceManager";

    private final Context context;
    private final RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private ProgressBar progressBar;

    private ServiceManager(Context context) {
        // The application context is kept so that the queue and the image cache do not hold on to
        // an activity.
        this.context = context.getApplicationContext();
        // Each instance builds its own queue and OkHttp client. Because init makes a new instance
        // on every call, callers who call it repeatedly get separate queues.
        requestQueue = Volley.newRequestQueue(this.context, new OkHttpStack(new OkHttpClient()));
    }

    public static ServiceManager init(Context context) {
        return new ServiceManager(context);
    }

    /**
     * The bar is shown by the next addRequest and hidden when that request ends.
     */
    public ServiceManager setProgress(ProgressBar progressBar) {
        // Returns this so that it can be chained before addRequest.
        this.progressBar = progressBar;
        return this;
    }

    /**
     * Posts params (key=value pairs joined by '&') as a form body to url under tag. The answer is
     * parsed into T; a failed call or answer reaches errorListener, which may be null.
     */
    public <T> void addRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                               TypeToken<T> typeToken, String tag, String params) {
        Log.i(TAG, "POST " + url);
        // The request captures the current bar, so the bar it hides later is the one shown below,
        // even after the field is cleared.
        GsonRequest<T> request = new GsonRequest<T>(url, params, typeToken, progressBar, listener, errorListener);
        request.setTag(tag);
        // Answers are never served from Volley's cache, so each call reaches the server.
        request.setShouldCache(false);
        // This timeout, in milliseconds, is what OkHttpStack reads through getTimeoutMs for
        // connect, read and write. Retries and backoff use Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(AppConstant.DEFAULT_TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Clearing the field ties the bar to this one request. A later addRequest shows no bar
        // unless setProgress is called again.
        progressBar = null;
        requestQueue.add(request);
    }

    public void cancelAllRequest(String tag) {
        // Cancels every queued or running request that was given this tag in addRequest.
        requestQueue.cancelAll(tag);
    }

    public ImageLoader getVolleyImageLoader() {
        // Created on first use and then reused, so every caller shares one bitmap cache sized by
        // LruBitmapCache.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new LruBitmapCache(context));
        }
        return imageLoader;
    }

    /**
     * Shows the default image until the picture at url has loaded, and instead of a picture that
     * fails to load.
     */
    public void loadImage(NetworkImageView view, ImageLoader imageLoader, String url) {
        view.setDefaultImageResId(R.mipmap.default_image);
        view.setErrorImageResId(R.mipmap.default_image);
        view.setImageUrl(url, imageLoader);
    }

    /**
     * A POST request whose params string is sent as is, so the caller must supply an already
     * form-encoded string.
     */
    private static class GsonRequest<T> extends Request<T> {

        private final String params;
        private final TypeToken<T> typeToken;
        private final ProgressBar progressBar;
        private final Response.Listener<T> listener;

        GsonRequest(String url, String params, TypeToken<T> typeToken, ProgressBar progressBar,
                    Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.params = params;
            this.typeToken = typeToken;
            this.progressBar = progressBar;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public byte[] getBody() {
            // Null params yield a null body, which OkHttpStack sends as an empty body.
            return params == null ? null : params.getBytes(Charset.forName("UTF-8"));
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // Uses the charset named in the response's Content-Type and falls back to UTF-8
                // when none is given.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // The TypeToken keeps generic type arguments, so list or map types are parsed into
                // their element classes. This runs on a Volley worker thread.
                T result = new Gson().fromJson(json, typeToken.getType());
                // Cache headers are parsed even though caching is turned off for these requests.
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                // Malformed JSON becomes a ParseError, so the caller's error listener receives it
                // instead of the app crashing.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // The bar is hidden before the listener runs, so a listener that starts another
            // request with a new bar is not undone by this one.
            hideProgress();
            listener.onResponse(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            // Logs the URL with the error before the error reaches the caller.
            Log.e(TAG, "request failed: " + getUrl(), error);
            hideProgress();
            super.deliverError(error);
        }

        private void hideProgress() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
