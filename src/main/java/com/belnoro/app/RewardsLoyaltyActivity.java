/*
 * Shows the rewards and loyalty program page in a WebView with JavaScript on, loading the URL from
 * UrlConstants through a TMWebviewClient that is given the progress bar.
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

/**
 * <h1>RewardsLoyaltyActivity</h1>
 * RewardsLoyaltyActivity is class to display web info of loyalty
 */
public class RewardsLoyaltyActivity extends BaseActivity {
    private Context context;
    private WebView web;
    private ProgressBar progressBar;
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
        // clearCache(false) clears only the in-memory cache; LOAD_CACHE_ELSE_NETWORK then uses
        // cached resources even when they have expired, and goes to the network only when nothing
        // is cached.
        web.clearCache(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new TMWebviewClient(this, progressBar));
        Log.i("URL", UrlConstants.getInstance(context).URL_WEB_REWARDS_LOYALTY_PROGRAM);
        web.loadUrl(UrlConstants.getInstance(context).URL_WEB_REWARDS_LOYALTY_PROGRAM);
    }
}
