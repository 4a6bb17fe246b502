/*
 * Hosts the sale list by putting a new SaleFragment into the shared container layout on creation.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class SaleActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SaleFragment.newInstance()).commit();
    }
}
