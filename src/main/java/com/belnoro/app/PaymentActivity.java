/*
 * Runs the payment step in a WebView. It loads the server's payment redirect page for the checkout
 * order passed in the "DATA" extra, then waits for the page to call back through a JavaScript
 * bridge. When the page calls onPaymentSuccess, the transaction id and status go back to the
 * caller as an OK result and the activity closes. The back key and the home button both step back
 * through WebView history first; home with no history returns a cancelled result. JavaScript
 * alerts appear as native dialogs and console output goes to the log.
 */
package com.belnoro.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.CheckoutData;
import com.belnoro.R;
import com.belnoro.constant.UrlConstants;
import com.belnoro.helper.MyWebviewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PaymentActivity extends BaseActivity {

	private WebView web;
	private ProgressBar progress;
	private Context context;
	private CheckoutData data;
	/**
	 * Set in customOnCreate to the base address plus the redirect path; the order id is appended
	 * when loading.
	 */
	private String URL = "";
	/**
	 * Each of these strings is a name=value piece joined with "&" in getParams_2; the ones ending
	 * in "=" get their value appended there.
	 */
	String ACCESS_KEY = "access_key=YOUR_ACCESS_KEY";
	String PROFILE_ID = "profile_id=YOUR_PROFILE_ID";
	String TRANSACTION_UUID = " transaction_uuid=";
	String SIGNED_FIELD_NAMES = "signed_field_names=access_key,profile_id,transaction_uuid,signed_field_names,unsigned_field_names,signed_date_time,locale,transaction_type,reference_number,amount,currency";
	String UNSIGNED_FIELD_NAMES = "unsigned_field_names=";
	String LOCALE_EN_US = " locale=en-us";
	String TRANSACTION_TYPE = "transaction_type=authorization";
	String REFRENCE_NUMBER = "reference_number=1474267246078";
	String AMOUNT = " amount=";// 100.00
	String CURRENCY = "currency=";// USD
	private TextView txt;

	@Override
	int customSetContentView() {
		return R.layout.payment_layout;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		context = this;
		// The returned instance is discarded; the call is made before BASE_ADDRESS is read on the
		// next line.
		UrlConstants.getInstance(context);
		URL = UrlConstants.BASE_ADDRESS + "pay/processing/redirect?order_id=";

		setShow_home(false);
		progress = (ProgressBar) findViewById(R.id.progressBar);
		// data and its order data must be non-null, since getParams_2 and loadUrl below
		// dereference them.
		data = (CheckoutData) getIntent().getSerializableExtra("DATA");
		web = (WebView) findViewById(R.id.webview);
		txt = (TextView) findViewById(R.id.txt);

		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setDisplayZoomControls(true);
		web.getSettings().setAppCacheEnabled(false);

		// setMixedContentMode exists only from API 21, so older devices skip it and keep their
		// default behaviour.
		if (Build.VERSION.SDK_INT >= 21) {
			web.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		web.getSettings().setLoadsImagesAutomatically(true);
		web.getSettings().setDomStorageEnabled(true);
		web.clearCache(true);
		web.setWebViewClient(new MyWebviewClient(this, progress.getId()));
		web.setWebChromeClient(new MyWebChromeClient());
		// Registered under "JSInterface", the name the loaded page uses to reach onPaymentSuccess;
		// from API 17, only methods annotated @JavascriptInterface are reachable.
		web.addJavascriptInterface(new DemoJavaScriptInterface(), "JSInterface");

		 // Must run after txt is bound, because getParams_2 writes the timestamp into it.
		 getParams_2();
		Log.i("url", URL + data.getOrderdata().getOrderid());
		web.loadUrl(URL + data.getOrderdata().getOrderid());
	}

	private String getParams_2() {
		String time = getTime();
		Log.i("Time", "" + time);
		txt.setText("Time: " + time);
		// The order id serves as the transaction_uuid value. For example, with a grand total of
		// 100.00 and currency USD, the string carries "amount=100.00" and "currency=USD" as its
		// last two pieces.
		String params = ACCESS_KEY + "&" + PROFILE_ID + "&" + TRANSACTION_UUID
				+ data.getOrderdata().getOrderid() + "&" + SIGNED_FIELD_NAMES + "&" + UNSIGNED_FIELD_NAMES
				+ "&" + "signed_date_time=" + time + "&" + LOCALE_EN_US + "&" + TRANSACTION_TYPE
				+ "&" + REFRENCE_NUMBER + "&" + AMOUNT + data.getOrderdata().getGrandTotal() + "&" + CURRENCY
				+ data.getOrderdata().getCurrency();

		Log.i("params", "" + params);
		return params;
	}

	/**
	 * Pattern is year-month-day, a literal T, hours:minutes:seconds and a literal Z; the zone is
	 * set to GMT so the trailing Z matches the time shown.
	 */
	private String getTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		df.setTimeZone(TimeZone.getTimeZone("gmt"));
		String time = df.format(new Date(System.currentTimeMillis()));
		return time;
	}

	final class MyWebChromeClient extends WebChromeClient {
		/**
		 * Returning true tells the WebView this alert is handled here. The dialog cannot be
		 * cancelled, so result.confirm(), which lets the page's script continue, is reached only
		 * through OK.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			new AlertDialog.Builder(PaymentActivity.this)
					.setTitle("JavaScript Alert !").setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			// Logs "message @ line: source"; returning true marks the message as handled.
			Log.d("CONTENT",
					String.format("%s @ %d: %s", cm.message(),
							cm.lineNumber(), cm.sourceId()));

			return true;
		}
	}

	final class DemoJavaScriptInterface {
		/**
		 * Called from page JavaScript, on a WebView background thread rather than the UI thread.
		 * It sets RESULT_OK with "TransID" (the id as a string, "null" if null) and "Status", then
		 * finishes, so a false status is also reported under RESULT_OK.
		 */
		@JavascriptInterface
		public void onPaymentSuccess(boolean status, String id) {
			Log.i("PA", "Status " + status + "\n id" + id);

			Intent intent = new Intent();
			intent.putExtra("TransID", "" + id);
			intent.putExtra("Status", status);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks WebView history; default handling applies only when there is no
		// history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (web.canGoBack()) {
				web.goBack();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			if (web.canGoBack()) {
				web.goBack();
			} else {
				// The intent carries no extras, so the caller sees only RESULT_CANCELED.
				Intent intent = new Intent(this, CheckoutActivity.class);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
			break;
		}

		// Returns true for every menu item, so items other than home are consumed without any
		// action.
		return true;
	}
}
