/*
 * Activity that only sets the content_main layout and does nothing further on creation.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class ProductsAboutDescriptionActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.content_main;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

    }
}
