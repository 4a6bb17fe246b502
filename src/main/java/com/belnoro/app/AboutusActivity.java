/*
 * Shows the about page in a WebView with JavaScript enabled, loading the address from
 * UrlConstants. A custom WebViewClient is given the progress bar, and any service client still
 * held is cancelled in onDestroy.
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

public class AboutusActivity extends BaseActivity {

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
		// Passing false clears only the in-memory cache. LOAD_CACHE_ELSE_NETWORK then serves a
		// disk-cached copy when one exists, even if it has expired, and fetches from the network
		// otherwise.
		web.clearCache(false);
		web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		web.getSettings().setJavaScriptEnabled(true);	
		web.setWebViewClient(new TMWebviewClient(this, progressBar));
		Log.i("URL",UrlConstants.getInstance(context).URL_WEB_ABOUTUS );
		web.loadUrl(UrlConstants.getInstance(context).URL_WEB_ABOUTUS);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(client != null){
			client.cancelService();
		}
	}

}
