package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class MyWishlistActivity extends BaseActivity {
    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    /**
     * Hosts the wishlist in the shared container; the fragment and its adapter swap in
     * ErrorFragmentEmpty themselves when the list is empty.
     */
    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MyWishlistFragment.newInstance()).commit();
    }
}
