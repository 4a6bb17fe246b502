/*
 * Inflates the shared container layout and places a new AddressBookFragment into its container
 * view when the activity is created.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class AddressBookActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        getSupportFragmentManager().beginTransaction().
                replace(R.id.container, AddressBookFragment.newInstance()).commit();
    }
}
