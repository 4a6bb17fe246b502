/*
 * Runs HTTP GET and POST calls through the loopj client, shows an optional progress bar, and
 * passes a 200 response body to the ParserCallBack along with the ServiceCallBack. get, post and
 * getHttps first store the url, params, parser and kind of call, then check connectivity, so a
 * retry dialog can repeat the same call later. Non-200 responses and failures are turned into a
 * localized message by getMessageFromException and shown as a retry dialog, or handed to the
 * ServiceExceptionHandler when one is given. Response callbacks do nothing while the context is a
 * finishing Activity.
 */
package com.belnoro.service;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.belnoro.Exception.NetworkException;
import com.belnoro.Exception.TimeOutException;
import com.belnoro.R;
import com.belnoro.constant.AppConstant;
import com.belnoro.utils.AlertDialogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ServiceClient {
	AsyncHttpClient client;
	private Context context;
	private ProgressBar progressBar;
	ServiceCallBack serviceCallback;
	ServiceExceptionHandler exceptionHandler;
	/**
	 * Holds the most recent instance only; each getInstance call builds a new one and replaces it.
	 */
	private static ServiceClient service = null;
	private String url;
	private RequestParams params;
	private ParserCallBack parserCallBack;
	/**
	 * lastPost and lastHttps record which request method the retry dialog must call again.
	 */
	private boolean lastPost;
	private boolean lastHttps;

	public interface ServiceCallBack {
		void performThisWhenServiceEnds(String result, Object response);
	}

	public interface ServiceExceptionHandler {
		void performThisWhenServiceEnds(String message, Exception e);
	}

	public interface ParserCallBack {
		void responseFromService(String result, ServiceCallBack callBack)
				throws JSONException;
	}

	private ServiceClient(Context _context, ProgressBar progress,
			ServiceCallBack scallback, ServiceExceptionHandler handler) {
		this.context = _context;
		this.exceptionHandler = handler;
		this.serviceCallback = scallback;
		this.progressBar = progress;
	}

	public static ServiceClient getInstance(Context context,
			ProgressBar progress, ServiceCallBack scallback) {
		service = new ServiceClient(context, progress, scallback, null);
		return service;
	}

	public static ServiceClient getInstance(Context context,
			ProgressBar progress, ServiceCallBack scallback,
			ServiceExceptionHandler handler) {
		service = new ServiceClient(context, progress, scallback, handler);
		return service;
	}

	/**
	 * One handler serves every request made by this instance, so all calls share the same success
	 * and failure paths.
	 */
	ResponseHandlerInterface responsehandler = new AsyncHttpResponseHandler() {

		int progress = 0;
		@Override
		public void onStart() {
			super.onStart();
			progress = 0;
		}

		public void onProgress(long bytesWritten, long totalSize) {
			super.onProgress(bytesWritten, totalSize);
			if (progressBar != null) {
				// The bar only moves when the percentage grows by more than 4 points: from 0, a
				// reading of 5 sets it to 5, a later 9 is skipped because 5 + 4 is not below 9,
				// and 10 sets it.
				int oldprogress = (int) ((100 * bytesWritten) / totalSize);
				if (progress + 4 < oldprogress) {
					progress = oldprogress;
					progressBar.setProgress(progress);
				}
			}
		}

		@Override
		public void onSuccess(int responsecode, Header[] headers, byte[] bytes) {
			Log.i("ServiceClient", "Response Code: " + responsecode);
			boolean activity_finishing = false;
			try {
				// A context that is not an Activity fails the cast and is treated as not
				// finishing.
				activity_finishing = ((Activity) context).isFinishing();
			} catch (ClassCastException exception) {
			}
			;
			if (!activity_finishing) {
				// Only status 200 reaches the parser; another success code such as 201 goes to
				// handleException with no exception, which yields the generic error message.
				if (responsecode == 200) {
					try {
						Log.i("ServiceClient", "Response: " + new String(bytes));
						// Without a parser the body is dropped and the ServiceCallBack is never
						// called.
						if (parserCallBack != null)
							parserCallBack
									.responseFromService(new String(bytes),
											serviceCallback);
					} catch (JSONException e) {
						e.printStackTrace();
						handleException(responsecode, e);

					} catch (Exception e) {
						e.printStackTrace();
						handleException(responsecode, e);
					}

				} else
					handleException(responsecode,null);
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFailure(int responsecode, Header[] headers, byte[] bytes,
				Throwable throwable) {
			boolean activity_finishing = false;
			try {
				activity_finishing = ((Activity) context).isFinishing();
			} catch (ClassCastException exception) {
			}
			;
			if (!activity_finishing) {
				Log.i("ServiceClient", "Response Code: " + responsecode);

				Exception ex = (Exception) throwable;
				// When a handler is given it receives the message and the exception instead of the
				// retry dialog.
				if (exceptionHandler == null)
					handleException(responsecode, ex);

				else
					exceptionHandler.performThisWhenServiceEnds(
							getMessageFromException(responsecode, ex), ex);
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		}
	};

	public AsyncHttpClient get(String url, RequestParams params,
			ParserCallBack parserCallBack) {
		this.lastPost = false;
		this.lastHttps = false;
		this.url = url;
		this.params = params;
		this.parserCallBack = parserCallBack;
		// When offline no request is sent, and the returned client is whatever an earlier call
		// left, or null on a fresh instance.
		if (isInternetOn()) {
			performGetRequest(url, params, false);
		}
		return client;
	}

	public AsyncHttpClient post(String url, RequestParams params,
			ParserCallBack parserCallBack) {
		this.url = url;
		this.params = params;
		this.parserCallBack = parserCallBack;
		this.lastPost = true;
		this.lastHttps = false;
		// Stored values are set before the connectivity check, so the offline dialog's retry
		// repeats this POST.
		if (isInternetOn()) {
			performPostRequest(url, params);
		}
		return client;
	}

	public AsyncHttpClient getHttps(String url, RequestParams params,
			ParserCallBack parserCallBack) {
		// url and params are stored so that the retry dialog can repeat the https call.
		this.url = url;
		this.params = params;
		this.lastPost = false;
		this.lastHttps = true;
		this.parserCallBack = parserCallBack;
		;
		if (isInternetOn()) {
			performGetRequest(url, params, true);
		}
		return client;
	}

	private void performGetRequest(String url, RequestParams params, boolean ishttps) {
		if (ishttps) {
			// HTTPS calls build the client with explicit ports 80 and 443 and the boolean argument
			// set false.
			client = new AsyncHttpClient(false, 80, 443);
		} else
			client = new AsyncHttpClient();
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		Log.i("Service Client ", "Url: " + url);
		// Every request gets the same timeout from AppConstant.DEFAULT_TIMEOUT.
		client.setTimeout(AppConstant.DEFAULT_TIMEOUT);
		
		if (params != null) {
			Log.i("Service Client ", "Params: " + params);
			client.get(url, params, responsehandler);
		} else
			client.get(url, responsehandler);
	}

	/**
	 * Performs asynchronous post request
	 *
	 */

	public void performPostRequest(String url, RequestParams params) {
		client = new AsyncHttpClient();
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		Log.i("Service Client ", "Url: " + url);
		client.setTimeout(AppConstant.DEFAULT_TIMEOUT);
		
		if (params != null) {
			Log.i("Service Client ", "Params: " + params);
			client.post(url, params, responsehandler);
		} else
			client.post(url, responsehandler);
	}

	/**
	 * Performs post request with Synchronous blocking functionality
	 *
	 */
	

	public void performSynchPostRequest(String url, RequestParams params) {
		// The blocking client is stored in the same field, so cancelService and handleException
		// act on it, and its responses go through the shared handler.
		client = new SyncHttpClient();
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		Log.i("Service Client ", "Url: " + url);
		client.setTimeout(AppConstant.DEFAULT_TIMEOUT);
		
		if (params != null) {
			Log.i("Service Client ", "Params: " + params);
			client.post(url, params, responsehandler);
		} else
			client.post(url, responsehandler);
	}

	public void cancelService() {
		// Passing true also interrupts requests that are already running.
		if (client != null)
			client.cancelAllRequests(true);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	/**
	 * This handling exception,it will cancel all the upcoming request & shows
	 * the alert dialog, user can retry or cancel the operation
	 * 
	 */
	private void handleException(int responsecode, Exception e) {
		// client is always set here, because a response can only arrive after a perform method has
		// assigned it.
		client.cancelAllRequests(true);
		final String exception_message = getMessageFromException(responsecode, e);
		if (e != null)
			e.printStackTrace();
		boolean isactivity = false;
		try {

			// A successful cast marks the context as an Activity; with any other context nothing
			// is displayed.
			Activity context = (Activity) this.context;
			isactivity = true;
		} catch (Exception ignore) {
		}
		;
		if (isactivity) {

			if (!((Activity) context).isFinishing())
				AlertDialogUtil
						.showDialogwithNeutralButton(
								context,
								"",
								exception_message,
								this.context.getString(R.string.retry),
								exception_dialog_listener).show();
			else
				Toast.makeText(
						context,
						context.getString(R.string.activity_base_alert_message_unknown_host_exception),
						Toast.LENGTH_LONG);
		}

	}

	/*
	 * Callback listener for exception to reload service
	 */
	AlertDialogUtil.ConnectionDialogClickListener exception_dialog_listener = new AlertDialogUtil.ConnectionDialogClickListener() {
		// The retry repeats the last call kind, using the last stored url, params and parser.
		@Override
		public void dialogClicklistener(int which) {
			// lastPost is tested first, and post clears lastHttps, so a stored POST is never
			// retried as a GET.
			if (lastPost)
				post(url, params, parserCallBack);
			else if (lastHttps)
				getHttps(url, params, parserCallBack);
			else
				get(url, params, parserCallBack);
		}
	};

	private String getMessageFromException(int responsecode, Exception e) {
		String exception_message;
		// Status codes are tested before the exception, so a 500 shows the server error message
		// whatever exception came with it.
		if (responsecode == 500)
			exception_message = context
					.getString(R.string.exception_alert_message_internal_server_error);
		else if (responsecode == 404)
			exception_message = context
					.getString(R.string.server_exception_error_message_resource_not_found);
		else if (responsecode == 403)
			exception_message = context
					.getString(R.string.server_exception_error_message_forbidden);

		else if (e == null)
			exception_message = context
					.getString(R.string.exception_alert_message_error);

		else if (e.getClass().equals(UnknownHostException.class))
			exception_message = context
					.getString(R.string.activity_base_alert_message_unknown_host_exception);

		else if (e.getClass().equals(IOException.class))
			exception_message = context
					.getString(R.string.exception_alert_message_illegalstate_exception);

		else if (e.getClass().equals(TimeOutException.class)
				|| e.getClass().equals(SocketTimeoutException.class))
			exception_message = context
					.getString(R.string.exception_alert_message_timeout_exception);

		else if (e.getClass().equals(NetworkException.class))
			exception_message = context
					.getString(R.string.exception_alert_message_network);

		else if (e.getClass().equals(IllegalStateException.class))
			exception_message = context
					.getString(R.string.exception_alert_message_illegalstate_exception);

		else
			exception_message = context
					.getString(R.string.exception_alert_message_error);

		return exception_message;
	}

	/**
	 * This method checks for internet , if connections not available then dialog appears.
	 * 
	 * @return
	 */

	public boolean isInternetOn() {


		boolean network_not_available = false;
		// When offline, an Activity context gets a dialog whose retry button repeats the last call.
		if (!checkMyConnectivity(context)) {
			// Returns false so the callers skip the request; the dialog's retry runs the stored
			// call again, and that call checks connectivity anew.
			network_not_available = true;
			boolean isactivity = false;
			try {
				Activity context = (Activity) this.context;
				isactivity = true;
			} catch (Exception ignore) {
			}
			;
			if (isactivity)
				AlertDialogUtil
						.showDialogwithNeutralButton(
								context,
								"",
								context.getString(R.string.activity_base_alert_message_unknown_host_exception),
								context.getString(R.string.retry),
								exception_dialog_listener).show();

			else
				Toast.makeText(
						context,
						context.getString(R.string.activity_base_alert_message_unknown_host_exception),
						Toast.LENGTH_LONG).show();
		}
		return !network_not_available;
	}

	private boolean checkMyConnectivity(Context context) {
		ConnectivityManager cMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cMgr.getActiveNetworkInfo();
		// Reports online only when an active network exists and is connected; no active network
		// counts as offline.
		return netInfo != null && netInfo.isConnected();
	}
}
