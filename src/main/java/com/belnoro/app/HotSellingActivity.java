/*
 * Hosts the hot-selling screen: it uses the shared container layout and, on creation, places a new
 * HotSellingFragment in its container view.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class HotSellingActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container ,
                com.belnoro.app.HotSellingFragment.newInstance()).commit();
    }
}
