/*
 * Hosts ForgotPasswordFragment in the shared container layout, setting the forgot-password title
 * and hiding the home button before the fragment is placed.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class ForgotPasswordActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setActionBarTitle(getString(R.string.title_forgot_pass));
        setShow_home(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ForgotPasswordFragment.newInstance()).commit();

    }
}
