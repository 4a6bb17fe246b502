/*
 * Shows MyOrderFragment inside the shared container layout, replacing whatever fragment
 * R.id.container holds when the activity is created.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.R;

public class MyOrderActivity extends BaseActivity{
	
	@Override
	int customSetContentView() 
	{
		return R.layout.activity_common_container;
		
	}
	@Override
	void customOnCreate(Bundle savedInstanceState) 
	{
		
		getSupportFragmentManager().beginTransaction().replace(R.id.container, MyOrderFragment.newInstance()).commit();
		
	}

}
