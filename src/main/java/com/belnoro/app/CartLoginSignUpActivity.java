/*
 * Hosts CartLoginSignUpFragment in the common container, passing on the CartViewData found under
 * "DATA" in the launching intent's bundle and enabling the up button.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.view.Menu;

import com.belnoro.R;
import com.belnoro.cart.CartViewData;

public class CartLoginSignUpActivity extends BaseActivity {

	private boolean innerLaunch;
	private CartViewData data;

	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}
	

	@Override
	void customOnCreate(Bundle savedInstanceState) {
	
		initViews();
		// If the bundle has no "DATA" entry, data is null.
		data = (CartViewData) getBundleFromIntent(this).getSerializable("DATA");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container,CartLoginSignUpFragment.newInstance(data)).commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void initViews() {

	}

	
}
