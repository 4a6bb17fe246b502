/*
 * Shows a web page of payment methods. It loads UrlConstants' URL_WEB_PAYMENT_METHODS address into
 * a WebView with JavaScript on and a cache-first policy, and gives the progress bar to
 * TMWebviewClient.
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

public class PaymentMethodsActivity extends BaseActivity {

	private WebView web;
	private ProgressBar progressBar;
	private Context context;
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

		// Passing false clears only the in-memory cache, so disk-cached pages remain for the
		// LOAD_CACHE_ELSE_NETWORK mode set next.
		web.clearCache(false);
		web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new TMWebviewClient(this, progressBar));
		Log.i("URL", UrlConstants.getInstance(context).URL_WEB_PAYMENT_METHODS);
		web.loadUrl(UrlConstants.getInstance(context).URL_WEB_PAYMENT_METHODS);
	}


}
