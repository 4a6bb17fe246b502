/*
 * Drives an optional progress bar and an error display for a WebView: a page start shows the bar,
 * a page finish hides it, and a load error either replaces the page or shows a toast. An optional
 * MyRefWebViewListener is told of finishes and errors after that handling.
 */
package com.belnoro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnoro.utils.DeviceInfoUtil;

public class MyWebviewClient extends WebViewClient {


    protected Context context;
    ProgressBar progress;
    MyRefWebViewListener listener;
    /**
     * Zero means there is no progress bar. Any other value is a view id looked up from the
     * WebView's root view on every page event, so the bar need not exist when the client is built.
     */
    int progress_id=0;

    public MyWebviewClient(Context context) {
        this.context = context;
        progress_id=0;
    }

    public MyWebviewClient(Context context, int progress_bar_id) {
        this.context = context;
        this.progress_id = progress_bar_id;
    }

    public MyWebviewClient(Context context, int progress_bar_id, MyRefWebViewListener listener) {
        this.context = context;
        this.progress_id = progress_bar_id;
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        showErrorPage(view);

        // Only the three-argument constructor sets the listener; the error display comes first,
        // then the callback.
        if(listener!=null){

            listener.onError(context,view,errorCode,description,failingUrl);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if(progress_id!=0) {
            progress = (ProgressBar) view.getRootView().findViewById(progress_id);
            // isShown also checks ancestors, so a bar inside a hidden parent still gets set
            // visible.
            if (!progress.isShown()) {
                progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        hideProgressBar(view);

        if(listener!=null){

            listener.onPageFinished(context,view,url);
        }

    }

    /**
     * Public so callers can hide the bar themselves; with progress_id zero it does nothing.
     */
    public void hideProgressBar(WebView view) {
        if(progress_id!=0) {
            progress = (ProgressBar) view.getRootView().findViewById(progress_id);
            if (progress.isShown()) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inline HTML replaces the page only when isInternetConnectionAvailable returns true.
     * Otherwise the page stays and a toast is shown.
     */
    private void showErrorPage(WebView view) {

        if (DeviceInfoUtil.isInternetConnectionAvailable(context)) {
            String customErrorPageHtml = "<html>Server Down or your network is Too Slow</html>";

            view.loadData(customErrorPageHtml, "text/html", null);
        } else {
            Toast.makeText(context, "No Network Connection",Toast.LENGTH_LONG).show();
        }
    }

    public interface MyRefWebViewListener{

        void onError(Context context, WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(Context context, WebView view, String url);

    }
}
