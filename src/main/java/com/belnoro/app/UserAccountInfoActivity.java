/*
 * Lets a user edit first name, last name and email, and optionally change the password once a
 * checkbox reveals the password fields. On submit, the form is validated with or without the
 * password fields depending on the checkbox. Any running profile request is then cancelled, and a
 * new one is sent with flags taken from the stored social-login state. When the update reports
 * success, a ticked checkbox chains a separate password-change request; otherwise the response
 * text is shown as a toast. onDestroy cancels both requests.
 */
package com.belnoro.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belnoro.R;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class UserAccountInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText fName_edt, lName_edt, email_edt, currentPass_edt, newPass_edt, confirmPass_edt;
	private Button submit_btn;
	private CheckBox checkBox;
	private ProgressBar progress;
	private ServiceClient client, pass_client;
	private Context context;
	private RelativeLayout changePass_lay;

	@Override
	int customSetContentView() {
		return R.layout.fragment_accountinfo;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		context = this;
		intView();
		setData();
	}

	private void intView() {
		progress = (ProgressBar) findViewById(R.id.progressBar);
		fName_edt = (EditText) findViewById(R.id.accountinfo_fname);
		lName_edt = (EditText) findViewById(R.id.accountinfo_lname);
		email_edt = (EditText) findViewById(R.id.accountinfo_email);
		currentPass_edt = (EditText) findViewById(R.id.accountinfo_current_pass);
		newPass_edt = (EditText) findViewById(R.id.accountinfo_new_pass);
		confirmPass_edt = (EditText) findViewById(R.id.accountinfo_confirm_pass);
		// Each password field gets the default typeface and masking through a transformation
		// method, so the characters stay hidden while the font matches the plain fields.
		currentPass_edt.setTypeface(Typeface.DEFAULT);
		currentPass_edt.setTransformationMethod(new PasswordTransformationMethod());
		newPass_edt.setTypeface(Typeface.DEFAULT);
		newPass_edt.setTransformationMethod(new PasswordTransformationMethod());
		confirmPass_edt.setTypeface(Typeface.DEFAULT);
		confirmPass_edt.setTransformationMethod(new PasswordTransformationMethod());

		submit_btn = (Button) findViewById(R.id.acccountinfo_submit_btn);
		submit_btn.setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.change_pass_chk);
		changePass_lay = (RelativeLayout) findViewById(R.id.change_pass_lay);
		checkBox.setOnClickListener(this);
	}

	private void setData() {
		// Hint strings pass through TmHelper.fromHtml, so markup in those resources shows as
		// styled text.
		fName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
		lName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
		email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
		currentPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.current_pass_hint)));
		newPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.new_pass_hint)));
		confirmPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.confirm_pass_hint)));
		// The fields are prefilled from stored user details only for a logged-in user. Otherwise
		// they stay empty and show just the hints.
		if (Utils.isUserLoggedIn(context)) {
			fName_edt.setText(Utils.getFirstName(context));
			lName_edt.setText(Utils.getLastName(context));
			email_edt.setText(Utils.getUserEmail(context));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pass_chk:
			// The password section is shown only while the box is ticked; GONE also gives up its
			// layout space.
			if (((CheckBox) v).isChecked()) {
				changePass_lay.setVisibility(View.VISIBLE);
			} else {
				changePass_lay.setVisibility(View.GONE);
			}
			break;

		case R.id.acccountinfo_submit_btn:
			updateProfile();
			break;
		}
	}

	private void updateProfile() {
		// Concatenating with "" turns each Editable into a String snapshot of the current text.
		String fName = "" + fName_edt.getText();
		String lName = "" + lName_edt.getText();
		String email = "" + email_edt.getText();
		String currentPass = "" + currentPass_edt.getText();
		String newPass = "" + newPass_edt.getText();
		String confirmPass = "" + confirmPass_edt.getText();

		// The two branches differ only in the validator. With the box ticked the three password
		// fields are validated as well, but the profile request itself never carries them.
		if (checkBox.isChecked()) {
			if (TmHelper.validateUpadateProfileWithPassData(context, fName, lName, email, currentPass, newPass, confirmPass)) {
				// Any earlier profile request is cancelled before the new one replaces it in
				// client.
				if (client != null) {
					client.cancelService();
				}
				// The last two flags encode the kind of login: (true, true) for a Google+ social
				// login, (true, false) for another social login, and (false, false) for a normal
				// login.
				if (Utils.getSocialLogin(context)) {
					if (Utils.isGPlus_Login(context)) {
						client = TmService.updateProfileService(context, progress, updateProfile_callback, fName, lName, email, true,
								true);
					} else {
						client = TmService.updateProfileService(context, progress, updateProfile_callback, fName, lName, email, true,
								false);
					}
				} else {
					client = TmService.updateProfileService(context, progress, updateProfile_callback, fName, lName, email, false,
							false);
				}
			}
		} else {
			if (TmHelper.validateUpadateProfileData(context, fName, lName, email)) {
				if (client != null) {
					client.cancelService();
				}
				if (Utils.getSocialLogin(context)) {
					if (Utils.isGPlus_Login(context)) {
						client = TmService.updateProfileService(context, progress, updateProfile_callback, fName, lName, email, true,
								true);
					} else {
						client = TmService.updateProfileService(context, progress, updateProfile_callback, fName, lName, email, true,
								false);
					}
				} else {
					client = TmService.updateProfileService(context, progress, updateProfile_callback, fName, lName, email, false,
							false);
				}
			}
		}

	}

	ServiceClient.ServiceCallBack updateProfile_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {
			Log.i(UserAccountInfoActivity.class.getSimpleName(), "" + response);
			// Only a message of "true" counts as success; any other message leaves the screen
			// unchanged. The checkbox is read at response time, so unticking it while the request
			// runs skips the password change.
			if (message.equalsIgnoreCase("true")) {
				if (checkBox.isChecked()) {
					changePassword();
				} else {
					showLongToast(context, "" + response);
				}
			}
		}
	};

	/**
	 * Reads the password fields again once the profile update succeeds and sends them on
	 * pass_client. pass_client is kept apart from client so each request can be cancelled on its
	 * own.
	 */
	private void changePassword() {
		String currentPass = "" + currentPass_edt.getText();
		String newPass = "" + newPass_edt.getText();
		String confirmPass = "" + confirmPass_edt.getText();

		if (pass_client != null) {
			pass_client.cancelService();
		}
		pass_client = TmService.changePasswordService(context, progress, null, currentPass, newPass, confirmPass);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.cancelService();
		}
		if (pass_client != null) {
			pass_client.cancelService();
		}
	}
}
