/*
 * Signs a user in by email and password, Facebook or Google+, then moves any guest wishlist and
 * cart data to the account before closing. All three paths end in login_callback. On success it
 * registers the user with Intercom, then runs a chain of steps: wishlist upload, then cart sync,
 * then exit, with each step's callback starting the next. Google sign-in follows its own order:
 * onStart connects, onConnectionFailed stores a resolvable failure, a button tap resolves it,
 * onActivityResult reconnects, and onConnected reads the profile. The innerlaunch and forCart
 * flags decide at the end whether to return RESULT_OK to the caller or open UserDashboardActivity.
 */
package com.belnoro.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.belnoro.R;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;
import com.belnoro.utils.FacebookUtil;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginButton.UserInfoChangedCallback,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	Context context;

	public ProgressDialog progress_dialog;
	ProgressBar progress;

	private EditText email_edt, pass_edt;
	private Button login_btn;

	private UiLifecycleHelper uiHelper;
	protected Session facebooksession;
	private LoginButton fb_signin_Button;
	private SignInButton gplus_signin_Button;
	private String email;
	/**
	 * Read from the "inner_launch" extra. If it or forCart is true, every exit path returns
	 * RESULT_OK with "is_cart" to the caller instead of opening the dashboard.
	 */
	private boolean innerlaunch;

	private boolean forCart;

	// Google Plus login
	private GoogleApiClient mGoogleApiClient;
	/**
	 * The three request codes only have to differ from one another: 123 tags the permission
	 * request, 122 the Google resolution activity, and 121 the sign-up activity, so
	 * onActivityResult and onRequestPermissionsResult can route each result.
	 */
	private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 123;
	private static final int MYPROFILE_LOGIN_REQUEST = 122;
	private static final int SIGNUP_REQUEST = 121;
	/**
	 * True while a Google resolution activity is on screen. It stops onConnectionFailed from
	 * replacing mConnectionResult or starting a second resolution until onActivityResult clears
	 * it.
	 */
	private boolean mIntentInProgress;

	/**
	 * Stays null until onConnectionFailed reports a failure that has a resolution.
	 * resolveSignInError reads it, and signInWithGplus catches any exception from that call and
	 * shows a toast.
	 */
	private ConnectionResult mConnectionResult;

	private ServiceClient syncCart_client, wishlist_client;
	/**
	 * Set when the user asks for Google sign-in. While it is true, onConnectionFailed resolves
	 * errors at once. It is cleared on connection, or when the resolution activity returns
	 * anything but RESULT_OK.
	 */
	private boolean mSignInClicked;
	private ServiceClient fb_client, gplus_client, gcm_client;
	/**
	 * Each service client is kept so that a repeated request can cancel the pending one before
	 * starting another; onDestroy cancels login, wishlist and cart sync.
	 */
	ServiceClient login_client;

	

	@Override
	int customSetContentView() {
		return R.layout.fragment_login;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		context = this;
		setActionBarTitle(getString(R.string.title_login));
		setShow_home(false);
		// The helper feeds Facebook session changes into statusCallback. It only works because the
		// lifecycle methods below forward onCreate, onResume, onPause, onSaveInstanceState,
		// onActivityResult and onDestroy to it.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
		uiHelper.onCreate(savedInstanceState);
		initData();
		initProgressDialog();
		initView();
		initFacebook();
		// At this point facebooksession is still null and the Google client is not yet connected
		// (it connects in onStart), so both sign-out calls act only if a session or connection
		// already exists.
		signOutFromFacebook();
		initGooglePlus();
		signOutFromGplus();
	}

	private void initData() {
		// Both flags are read only when "inner_launch" is present, so an intent that carries only
		// "is_cart" leaves forCart false.
		if (getIntent() != null && getIntent().hasExtra("inner_launch")) {
			innerlaunch = getIntent().getBooleanExtra("inner_launch", false);

			forCart = getIntent().getBooleanExtra("is_cart", false);
		}
	}

	private void initProgressDialog() {
		progress_dialog = new ProgressDialog(context);
		progress_dialog.setTitle("");
		progress_dialog.setMessage(getString(R.string.signin_progresss));
		progress_dialog.setIndeterminate(true);
		// The dialog cannot be cancelled, so it stays up through the social login request until
		// login_callback dismisses it.
		progress_dialog.setCancelable(false);
	}

	private void initView() {

		progress = (ProgressBar) findViewById(R.id.progressBar);

		email_edt = (EditText) findViewById(R.id.login_email_edt);
		pass_edt = (EditText) findViewById(R.id.login_pass_edt);
		pass_edt.setTypeface(Typeface.DEFAULT);
		pass_edt.setTransformationMethod(new PasswordTransformationMethod());

		login_btn = (Button) findViewById(R.id.login_btn);

		// No click listener is set here; the Facebook SDK runs the login for this button and
		// reports back through statusCallback and onUserInfoFetched.
		fb_signin_Button = (LoginButton) findViewById(R.id.fb_login_button);
		

		login_btn.setOnClickListener(this);
		findViewById(R.id.login_forgot_pass_tv).setOnClickListener(this);
		findViewById(R.id.login_signup_tv).setOnClickListener(this);

		gplus_signin_Button = (SignInButton) findViewById(R.id.google_sign_in);
		gplus_signin_Button.setOnClickListener(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setGooglePlusButtonText(gplus_signin_Button, getString(R.string.goole_plus_login_button));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			prformLogin();
			break;

		case R.id.login_signup_tv:
			Intent si = new Intent(this, SignUpActivity.class);
			si.putExtra("inner_launch", innerlaunch);
			si.putExtra("is_cart", forCart);
			startActivityForResult(si, SIGNUP_REQUEST);
			break;
		case R.id.login_forgot_pass_tv:
			goToActivity(ForgotPasswordActivity.class);
			break;

		case R.id.google_sign_in:
			signInWithGplus();
			break;

		default:
			break;
		}

	}

	/**
	 * Appending "" turns the editable text into a String, and an empty field gives "". If TmHelper
	 * rejects the data, no request is sent; otherwise any pending login request is cancelled so
	 * that only one callback arrives.
	 */
	private void prformLogin() {
		String email = email_edt.getText() + "";
		String pass = pass_edt.getText() + "";
		boolean valid = TmHelper.validateLoginData(context, email, pass);
		if (valid) {
			if (login_client != null)
				login_client.cancelService();
			login_client = TmService.loginService(context, progress, login_callback, email, pass);
		} else {
			login_btn.setClickable(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful sign-up counts as a login. If the result carries "is_cart", the caller gets
		// RESULT_OK with forCart; otherwise the dashboard opens. In both cases this activity
		// closes.
		if (requestCode == SIGNUP_REQUEST && resultCode == RESULT_OK) {

			if (data.hasExtra("is_cart")) {
				Intent i = new Intent();
				i.putExtra("is_cart", forCart);
				setResult(resultCode, i);
			} else {
				startActivity(new Intent(this, UserDashboardActivity.class));
			}
			finish();
		} else if (requestCode == MYPROFILE_LOGIN_REQUEST) {
			if (resultCode != RESULT_OK) {
				mSignInClicked = false;
			}
			mIntentInProgress = false;
			if (!mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		} else {
			// Any other result belongs to the Facebook login. The helper completes the session,
			// which fires statusCallback.
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	// LOGIN THROUGH FB
	private void initFacebook() {
		fb_signin_Button.setReadPermissions(Arrays.asList(new String[] { "email", "public_profile" }));
		fb_signin_Button.setUserInfoChangedCallback(this);
	}

	// LOGIN THROUGH GPLUS
	private void initGooglePlus() {
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();
	}

	@Override
	public void onUserInfoFetched(GraphUser user) {
		if (user != null) {

			email = (String) user.getProperty("email");
			String safeEmail = user.asMap().get("email") + "";
			Log.i("SafeEMail", safeEmail + "");

			Log.i("email", email + "");

		}

	}

	/**
	 * Once a session opens, it is kept so it can be closed later, and an asynchronous /me request
	 * goes out whose result lands in onLoginCallback.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				facebooksession = session;
				Log.i("statusCallback", "statusCallback");
				Bundle parameters = null;
				Request request;
				parameters = new Bundle();
				// Asking for these fields explicitly puts email, first_name and last_name in the
				// returned JSON. onLoginCallback reads them with getString, which throws
				// JSONException if any of them is absent.
				parameters.putString("fields", "id, email, name, first_name, last_name");
				request = Request.newMeRequest(session, onLoginCallback);
				request.setParameters(parameters);
				request.executeAsync();

			} else if (state.isClosed()) {
				Log.d("MainActivity", "Facebook session closed.");
			}

		}
	};

	private void signOutFromFacebook() {
		if (facebooksession != null) {
			facebooksession.closeAndClearTokenInformation();
		}
	}

	private Request.GraphUserCallback onLoginCallback = new Request.GraphUserCallback() {
		@Override
		public void onCompleted(GraphUser user, Response response) {
			// Reads the fields in the order email, id, name, first name, last name, signs out of
			// Facebook, and hands them to doSocialLogin. The picture address is only built for
			// logging.
			if (user != null) {
				try {
					System.out.println("Graph Inner Json" + user.getInnerJSONObject());
					progress_dialog.show();

					JSONObject jObject = user.getInnerJSONObject();

					String email = jObject.getString("email");
					String id = jObject.getString("id");
					String name = jObject.getString("name");
					String fname = jObject.getString("first_name");
					String lname = jObject.getString("last_name");
					String pic = "https://graph.facebook.com/" + user.getId() + "/picture?type=large";

					Log.i("Email", email);
					Log.i("FbId", "" + id);
					Log.i("fname", "" + fname);
					Log.i("lname", "" + lname);
					Log.i("pic", "" + pic);

					// Closing the Facebook session before the server call means the next visit to
					// this screen does not reuse the same Facebook login.
					FacebookUtil.signOutFromFacebook(facebooksession);
					doSocialLogin(false, email, id, name, fname, lname);

				} catch (JSONException e) {

					e.printStackTrace();

				}
			}
		}

	};

	/**
	 * 
	 * 
	 * @param params
	 *            will contain<br>
	 *            : EMAIL,PROFILE URL,NAME,FNAME,LNAME in the case of Gplus<br>
	 *            : EMAIL,ID,NAME,FNAME,LNAME in the case of Facebook
	 */

	private void doSocialLogin(boolean gplus_login, String... params) {

		// Only params 0, 1, 3 and 4 are sent; the display name at index 2 is not passed. For
		// Facebook that sends email, Facebook id, first and last name; for Google it sends email,
		// profile URL, given and family name. The progress bar argument is null because
		// progress_dialog is already showing.
		if (gplus_login)// for Gplus Login
		{
			if (gplus_client != null)
				gplus_client.cancelService();
			gplus_client = TmService.gplusLoginService(context, null, login_callback, params[0], params[1], params[3], params[4]);
		} else// for Facebook Login
		{
			if (fb_client != null)
				fb_client.cancelService();
			fb_client = TmService.fbLoginService(context, null, login_callback, params[0],params[1],params[3], params[4]);
		}

	}

	@Override
	public void onConnected(Bundle arg0) {
		mSignInClicked = false;
		getProfileInformation();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Asks the client to reconnect right away after a suspension.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// A failure without a resolution only shows the Play services error dialog. A resolvable
		// one is stored for resolveSignInError and acted on at once only if the user has already
		// tapped sign-in.
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
			Log.e("Google ", "Connection Failed");
		} else {

			if (!mIntentInProgress) {
				// Store the ConnectionResult for later usage
				mConnectionResult = result;

				if (mSignInClicked) {
					// The user has already clicked 'sign-in' so we attempt to
					// resolve all
					// errors until the user is signed in, or they cancel.
					resolveSignInError();
				}
			}
		}

	}

	/**
	 * Fetching user's information name, email, profile pic
	 * */
	@SuppressWarnings("unused")
	private void getProfileInformation() {
		// Returns without any server call when no current person is available. Access is revoked
		// before the server login so the next sign-in asks for an account again. Any exception,
		// such as from a missing name or image, is printed, and no login request is made.
		try {
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				
				progress_dialog.show();
				
				String personName = currentPerson.getDisplayName();
				String fname=currentPerson.getName().getGivenName();
				String lname=currentPerson.getName().getFamilyName();

				String personPhotoUrl = currentPerson.getImage().getUrl();

				String personGooglePlusProfile = currentPerson.getUrl();

				String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

				Log.i("fname", fname+" , lname:"+lname);
				
				Log.i(LoginActivity.class.getSimpleName(),
						"Name: " + personName + ", plusProfile: " + personGooglePlusProfile + ", email: " + email + ", Image: " + personPhotoUrl);

				revokeGplusAccess();

				doSocialLogin(true, email, personGooglePlusProfile, personName, fname, lname);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sign-in into google
	 * */
	private void signInWithGplus() {
		// Without GET_ACCOUNTS it only requests the permission; onRequestPermissionsResult then
		// repeats the same sign-in steps. The resolution is skipped while the client is still
		// connecting.
		int permissionCheck = ContextCompat.checkSelfPermission(context,Manifest.permission.GET_ACCOUNTS);
		if (permissionCheck!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.GET_ACCOUNTS},MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
		}
		else if (!mGoogleApiClient.isConnecting()) {
			mSignInClicked = true;
			try {
				resolveSignInError();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Unable to Log in with Google Plus", Toast.LENGTH_SHORT).show();
				Log.e("Google Signin Error", "" + e.toString());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			
				if (!mGoogleApiClient.isConnecting()) {
					mSignInClicked = true;
					try {
						resolveSignInError();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "Unable to Log in with Google Plus", Toast.LENGTH_SHORT).show();
						Log.e("Google Signin Error", "" + e.toString());
					}
				}
			}
			break;
		}

		default:
			break;
		}
	}
	
	/**
	 * Sign-out from google
	 * */
	private void signOutFromGplus() {
		// Clearing the default account and then reconnecting lets the next sign-in offer the
		// account chooser again, instead of reusing the last account.
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.disconnect();
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Method to resolve any signin errors
	 * */
	private void resolveSignInError() {
		// Starts the resolution activity with MYPROFILE_LOGIN_REQUEST so that its result reaches
		// onActivityResult. If the intent cannot be sent, the flag is reset and the client
		// reconnects, which produces a fresh failure for onConnectionFailed.
		if (mConnectionResult.hasResolution()) {
			try {
				mIntentInProgress = true;
				mConnectionResult.startResolutionForResult(this, MYPROFILE_LOGIN_REQUEST);
			} catch (IntentSender.SendIntentException e) {
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
	}

	/**
	 * Only the first TextView child is changed: its text is uppercased and set to 16 (sp, the
	 * default unit of setTextSize). If the button has no TextView child, nothing changes.
	 */
	protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
		// Find the TextView that is inside of the SignInButton and set its text
		for (int i = 0; i < signInButton.getChildCount(); i++) {
			View v = signInButton.getChildAt(i);

			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setText(buttonText.toUpperCase());
				tv.setTextSize(16.0F);
				return;
			}
		}
	}

	/**
	 * Revoking access from google
	 * */
	private void revokeGplusAccess() {
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			// Revocation disconnects the client, so the result callback reconnects it and the
			// client is ready for the next sign-in on this screen.
			Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
				@Override
				public void onResult(Status arg0) {
					Log.i(LoginActivity.class.getSimpleName(), "User access revoked!");
					mGoogleApiClient.connect();
				}

			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		uiHelper.onSaveInstanceState(savedState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the disconnect in onStop, so the Google client is connected only while the
		// activity is visible.
		mGoogleApiClient.connect();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels the pending requests so their callbacks do not run on a destroyed activity, then
		// signs out of both providers.
		super.onDestroy();
		
		if (login_client != null)
			login_client.cancelService();
		
		if (syncCart_client != null)
			syncCart_client.cancelService();
		
		if (wishlist_client != null)
			wishlist_client.cancelService();

		uiHelper.onDestroy();

		signOutFromGplus();
		signOutFromFacebook();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	ServiceClient.ServiceCallBack login_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String response, Object obj) {
			

			if (progress_dialog != null && progress_dialog.isShowing())
				progress_dialog.dismiss();
			showShortToast(context, response);
			
			Log.i("Value", innerlaunch+" = "+forCart);
			
			boolean success = (Boolean) obj;
			if (success)
			{
				successfulLogin();
				// if list of saved items available for guest user then add them
				// to server saved items/wishlist
				ArrayList<String> list = TMDbHelper.getProductIdListStringFromWishlist(LoginActivity.this);

				if (list.size() > 0) {
					if (wishlist_client != null)
						wishlist_client.cancelService();
					wishlist_client = TmHelper.addToWishlist(LoginActivity.this, progress, wishlist_callback, list);
				} else
				{
					// Items from guest user to server
					ArrayList<ProCartBean> cart_list = CartApplication.getCart().getCartItems();
					if (cart_list.size() > 0) {
						if (syncCart_client != null)
							syncCart_client.cancelService();
						syncCart_client = TmService.syncCart(LoginActivity.this, progress, synccart_callback, cart_list);
					} else {

						// This is the exit rule shared by all callbacks. A caller that launched
						// with inner_launch or is_cart gets RESULT_OK and "is_cart" back;
						// otherwise the dashboard replaces this screen.
						if (innerlaunch || forCart) {
							Intent i = new Intent();
							i.putExtra("is_cart", forCart);
							setResult(RESULT_OK, i);
							finish();
						}

						else {
							startActivity(new Intent(context, UserDashboardActivity.class));
							finish();
						}
					}
				}
			}

		}
	};

	ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
		@Override
		public void performThisWhenServiceEnds(String response, Object obj) {
			
			// The local wishlist table is deleted only when the upload returns "true". On failure,
			// the message in obj is shown and the local rows are kept. In both cases the cart sync
			// or exit step follows.
			if (response.equalsIgnoreCase("true")) {
				TMDbHelper.deleteWishlistTable(LoginActivity.this);
				ArrayList<ProCartBean> cart_list = CartApplication.getCart().getCartItems();
				if (cart_list.size() > 0) {
					if (syncCart_client != null)
						syncCart_client.cancelService();
					syncCart_client = TmService.syncCart(LoginActivity.this, progress, synccart_callback, cart_list);
				} else {

					if (innerlaunch || forCart) {
						Intent i = new Intent();
						i.putExtra("is_cart", forCart);
						setResult(RESULT_OK, i);
						finish();
					} else {
						// finish() only marks the activity for closing, so startActivity after it
						// still opens the dashboard.
						finish();
						startActivity(new Intent(context, UserDashboardActivity.class));
					}
				}
			} else {

				
				showLongToast(LoginActivity.this, (String) obj);

				ArrayList<ProCartBean> cart_list = CartApplication.getCart().getCartItems();
				if (cart_list.size() > 0) {
					if (syncCart_client != null)
						syncCart_client.cancelService();
					syncCart_client = TmService.syncCart(LoginActivity.this, progress, synccart_callback, cart_list);
				} else {

					if (innerlaunch || forCart) {
						Intent i = new Intent();
						i.putExtra("is_cart", forCart);
						setResult(RESULT_OK, i);
						finish();
					} else {
						finish();
						startActivity(new Intent(context, UserDashboardActivity.class));
					}
				}

			}

		}
	};

	ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String response, Object obj) {
			// This is the last step of the chain. A success and a failure exit the same way, and a
			// failure also shows the message carried in obj.
			if (response.equalsIgnoreCase("true")) {

				if (innerlaunch || forCart) {
					Log.i("synccart_callback", innerlaunch + " = " + forCart);
					Intent i = new Intent();
					i.putExtra("is_cart", forCart);
					setResult(RESULT_OK, i);
					finish();
				} else {
					finish();
					startActivity(new Intent(context, UserDashboardActivity.class));
				}

			} else {

				showLongToast(LoginActivity.this, (String) obj);
				if (innerlaunch || forCart) {
					Log.i("synccart_callback", innerlaunch + " = " + forCart);
					Intent i = new Intent();
					i.putExtra("is_cart", forCart);
					setResult(RESULT_OK, i);
					finish();
				} else {
					finish();
					startActivity(new Intent(context, UserDashboardActivity.class));
				}

			}

		}
	};

	private void registerGcmIdOnServer() {
		String regid = Utils.getGcmId(context);

		// A registration id must be longer than one character to be sent. Otherwise the activity
		// finishes at once with RESULT_OK, the same result gcm_callback gives after the request.
		if (regid != null && regid.length() > 1) {
			if (gcm_client != null)
				gcm_client.cancelService();
			gcm_client = TmService.registerGcmIdService(context, progress, gcm_callback, regid);
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	ServiceClient.ServiceCallBack gcm_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String succes, Object obj) {
			// Ignores the response and always finishes with RESULT_OK, without the "is_cart" extra
			// the other exits include.
			setResult(RESULT_OK);
			finish();
		}
	};

	private void successfulLogin() {
		// Uses whatever email Utils.getUserEmail returns at this moment as both the Intercom user
		// id and the email.
		Registration registration = Registration.create().withUserId(Utils.getUserEmail(context))
				.withEmail(Utils.getUserEmail(context));
		Intercom.client().registerIdentifiedUser(registration);
	}

}
