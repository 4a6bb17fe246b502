/*
 * Collects an email address and, once TmHelper accepts it, sends a password-recovery request
 * through TmService. The returned ServiceClient is kept, so a resubmission cancels the earlier
 * request first and onDestroy cancels whatever is still held.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belnoro.R;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {

    private ProgressBar progress;
    private EditText email_edt;
    private ServiceClient client;

    public static Fragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        return fragment;
    }


    @Override
    public int inflateView() {
        return R.layout.fragment_forgot_pass;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progress = getProgressBar();
        email_edt = (EditText) root.findViewById(R.id.forgot_email_edt);
        root.findViewById(R.id.forgot_submit_btn).setOnClickListener(this);
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_submit_btn:
                recoverPassword();
                break;
        }
    }

    private void recoverPassword() {
        // Concatenating with an empty string turns the EditText's Editable into a String.
        String email = "" + email_edt.getText();
        if (TmHelper.validateEmailData(getActivity(), email)) {
            // Cancelling the previous client keeps at most one recovery request alive when the
            // button is tapped repeatedly.
            if (client != null) {
                client.cancelService();
            }
            client = TmService.forgotPassService(getActivity(), progress, null, email);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last request started by recoverPassword, if any. client stays null when the
        // user never submitted an email that passed validation.
        if (client != null) {
            client.cancelService();
        }
    }

}
