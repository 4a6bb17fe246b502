/*
 * Hosts the user dashboard by placing a new UserDashBoardFragment into the shared container layout
 * on create.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class UserDashboardActivity extends BaseActivity {
	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, UserDashBoardFragment.newInstance()).commit();
	}
}
