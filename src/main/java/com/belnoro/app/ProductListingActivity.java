/*
 * Picks a listing mode from the intent bundle: a category, a search keyword or a search URL,
 * checked in that order. All four values go to ProductListingFragment, and the ones not set stay
 * null.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.util.Log;

import com.belnoro.R;

public class ProductListingActivity extends BaseActivity {

    private String cat_id, subcat_id,searchUrl, searchKeyword;

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        Bundle _bundle = getBundleFromIntent(this);
        if (_bundle != null) {
            // CategoryId takes priority; if it is present, any keyword or URL in the bundle is
            // ignored.
            if (_bundle.containsKey("CategoryId")) {
                cat_id = _bundle.getString("CategoryId");
                subcat_id = _bundle.getString("SubCatId");
            } else if (_bundle.containsKey("search_keyword")) {
                searchKeyword = _bundle.getString("search_keyword");
            } else {
                // Reached when neither key is present; getString returns null if searchUrl is
                // missing as well.
                searchUrl = _bundle.getString("searchUrl");
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ProductListingFragment.newInstance(cat_id, subcat_id,searchUrl, searchKeyword)).commit();
        // Concatenating with "" makes an unset id log as "null".
        Log.i("cat_id", cat_id + "");
        Log.i("subcat_id", subcat_id + "");
    }

}
