/*
 * Like the other listing activity, but without a keyword mode. It reads either the category ids or
 * a search URL from the bundle and passes all three values, with unset ones null, to
 * ProductListingFragment_New.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.util.Log;

import com.belnoro.R;

public class ProductListingActivity_New extends BaseActivity {

    private String cat_id, subcat_id,searchUrl;

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        Bundle _bundle = getBundleFromIntent(this);
        if (_bundle != null) {
            if (_bundle.containsKey("CategoryId")) {
                cat_id = _bundle.getString("CategoryId");
                subcat_id = _bundle.getString("SubCatId");
            } else {
                // Used whenever CategoryId is absent, so searchUrl may be null here.
                searchUrl = _bundle.getString("searchUrl");
            }
        }
        // The fragment is placed into R.id.container of the shared container layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ProductListingFragment_New.newInstance(cat_id, subcat_id,searchUrl)).commit();
        Log.i("cat_id", cat_id + "");
        Log.i("subcat_id", subcat_id + "");
    }

}
