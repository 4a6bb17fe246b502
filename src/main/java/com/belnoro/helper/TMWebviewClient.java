/*
 * Wraps page loading in a WebView so that an optional progress bar appears when a page starts and
 * disappears when it finishes or fails. On a load error it shows an inline HTML message if the
 * connectivity check passes, or a no-network toast otherwise. Error and finish events are then
 * forwarded to an optional listener. With the first two constructors the listener stays null, so
 * those callbacks do nothing beyond the progress and error handling.
 */
package com.belnoro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnoro.R;
import com.belnoro.utils.CheckConnectionUtil;

public class TMWebviewClient extends WebViewClient {

    protected Context context;
    /**
     * May be null when built with the one-argument constructor, so every show or hide checks for
     * null first.
     */
    ProgressBar progressBar = null, progress;

    EtamangaWebViewListener listener;

    public TMWebviewClient(Context context) {
        this.context = context;
        progressBar = null;
    }

    public TMWebviewClient(Context context, ProgressBar progress_bar) {
        this.context = context;
        progressBar = progress_bar;
    }

    public TMWebviewClient(Context context, ProgressBar progress_bar, EtamangaWebViewListener listener) {
        this.context = context;
        progressBar = progress_bar;
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        hideProgressBar();
        showErrorPage(view);

        // The listener hears about the error only after the bar is hidden and the error page or
        // toast has been triggered.
        if (listener != null) {
            listener.onError(context, view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgressBar();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        hideProgressBar();

        if (listener!=null){
            listener.onPageFinished(context, webView, url);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            // isShown is false when any ancestor view is hidden, so in that case the bar keeps its
            // current visibility value.
            if (progressBar.isShown())
                progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    // Shows an inline error page when connected, otherwise a no-network toast
    private void showErrorPage(WebView webView) {
        if(CheckConnectionUtil.checkMyConnectivity(context)) {
            String summary = "<html>Server Down or your network is Too Slow</html>";
            webView.loadData(summary, "text/html", null);
        } else  {

            Toast.makeText(context, R.string.error_webview_no_network, Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Both callbacks receive the context the client was built with, along with the WebView itself.
     */
    public interface EtamangaWebViewListener{
        void onError(Context context, WebView webView, int errorCode, String description, String failingUrl);
        void onPageFinished(Context context, WebView webView, String url);
    }
}
