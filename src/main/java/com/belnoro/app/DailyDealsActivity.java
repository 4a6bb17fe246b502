/*
 * Hosts the daily deals list by placing a new DailyDealsFragment into the shared container layout,
 * replacing whatever it held.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class DailyDealsActivity extends BaseActivity {
    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, DailyDealsFragment.newInstance()).commit();
    }
}
