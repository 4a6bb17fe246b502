/*
 * Hosts the order-detail screen: it reads an order id from the launching intent's bundle and puts
 * an OrderDetailFragment built for that id into the shared container layout.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class OrderDetailActivity extends BaseActivity {

	private String orderId;

	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		Bundle bundle = getBundleFromIntent(this);
		if(bundle != null)
		orderId = bundle.getString("order_id");
		// With no bundle, orderId stays null and the fragment is still created, with a null id.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, OrderDetailFragment.newInstance(orderId)).commit();
	}

}
