/*
 * Opens the pre-order form, passing the PreOrderData found under "DATA" in the launch bundle to
 * PreOrderFormFragment.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.Data.PreOrderData;
import com.belnoro.R;

public class PreOrderFormActivity extends BaseActivity {

	private PreOrderData preOrderData;
	private String model;
	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}
	
	@Override
	void customOnCreate(Bundle savedInstanceState) {
		Bundle bundle = getBundleFromIntent(this);
		if(bundle != null){
			if(bundle.containsKey("DATA")){
				preOrderData = (PreOrderData) bundle.getSerializable("DATA");
			}
		}
		// With no bundle, or no "DATA" key, the fragment receives null.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, PreOrderFormFragment.newInstance(preOrderData)).commit();
	}
}
