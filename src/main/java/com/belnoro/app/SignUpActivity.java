/*
 * Hosts SignUpFragment in the common container, passing along the inner_launch and is_cart flags
 * from the launching intent.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

/**
 * SignUp Screen to show the sign up form.
 */

public class SignUpActivity extends BaseActivity {
    private  boolean innerlaunch,forCart;
    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        // is_cart is read only when inner_launch is present, so an intent carrying is_cart alone
        // leaves forCart false.
        if (getIntent() != null && getIntent().hasExtra("inner_launch")) {
            innerlaunch = getIntent().getBooleanExtra("inner_launch", false);
            forCart=getIntent().getBooleanExtra("is_cart",false);
        }
        setActionBarTitle(getString(R.string.title_signup));
        setShow_home(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SignUpFragment.newInstance(innerlaunch,forCart))
                .commit();
    }
}
