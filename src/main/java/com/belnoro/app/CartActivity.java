package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;
import com.belnoro.cart.CartFragment;

public class CartActivity extends BaseActivity {
    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    /**
     * Hosts the cart in the shared container; CartFragment swaps in ErrorFragmentEmpty itself when
     * the cart is empty.
     */
    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CartFragment.newInstance()).commit();
    }
}
