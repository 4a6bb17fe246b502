/*
 * Hosts ProductDetailFragment, built from the product id and configurable flag found in the intent
 * bundle. Both the system back button and the action-bar back button finish the activity with
 * result -1 (RESULT_OK) if the fragment reports a change, and 0 (RESULT_CANCELED) otherwise.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.util.Log;

import com.belnoro.R;

public class ProductDetailActivity extends BaseActivity
{

    private String productId;
    private boolean isConfigurable;
    private ProductDetailFragment proddetailfragment;

    @Override
    int customSetContentView()
    {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState)
    {
        Bundle _bundle = getBundleFromIntent(this);
        // Without a bundle, productId stays null and isConfigurable stays false, and both are
        // still passed to the fragment.
        if (_bundle != null)
        {
            productId = _bundle.getString("ProductId");
            // When the key is absent, isConfigurable keeps its default of false.
            if (_bundle.containsKey("isconfigurable"))
                isConfigurable = _bundle.getBoolean("isconfigurable");

        }
        // String.valueOf logs "null" when no id was given.
        Log.i("ProdictId ==> ", String.valueOf(productId));
        proddetailfragment = ProductDetailFragment.newInstance(productId, isConfigurable);
        // The fragment reference is kept so that handleBackButton can ask it for isChange().
        getSupportFragmentManager().beginTransaction().replace(R.id.container, proddetailfragment).commit();

    }

    @Override
    public void onBackPressed()
    {
        handleBackButton();
    }

    @Override
    public void handleActionBarBackPress()
    {
        handleBackButton();
    }

    /**
     * Depends on customOnCreate having set proddetailfragment.
     */
    private void handleBackButton()
    {
        if (proddetailfragment.isChange())
            setResult(-1);
        else
            setResult(0);
        finish();
    }
}
