/*
 * Shows the privacy policy page in a WebView. The URL comes from UrlConstants, and the progress
 * bar is handed to TMWebviewClient along with this activity.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belnoro.R;
import com.belnoro.constant.UrlConstants;
import com.belnoro.helper.TMWebviewClient;
import com.belnoro.service.ServiceClient;

public class PrivacyPolicyActivity extends BaseActivity {
    private Context context;
    private ProgressBar progressBar;
    private WebView web;
    private ServiceClient client;

    @Override
    int customSetContentView() {
        return R.layout.fragment_aboutus_webview;
    }
    @Override
    void customOnCreate(Bundle savedInstanceState) {
        context = this;
        web = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // clearCache(false) drops only the in-memory cache and keeps disk files.
        // LOAD_CACHE_ELSE_NETWORK then uses a cached copy when one exists, even an expired one,
        // and goes to the network otherwise.
        web.clearCache(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // JavaScript is enabled for the loaded page.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new TMWebviewClient(this,progressBar));
        Log.i("URL", UrlConstants.getInstance(context).URL_WEB_PRIVACY_POLICY);
        web.loadUrl(UrlConstants.getInstance(context).URL_WEB_PRIVACY_POLICY);
    }
}
