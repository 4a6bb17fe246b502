/*
 * Hosts MyProductReviewsFragment by setting the common container layout and putting the fragment
 * into its container on create.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class MyProductReviewsActivity extends BaseActivity {

	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, MyProductReviewsFragment.newInstance()).commit();
	}

}
