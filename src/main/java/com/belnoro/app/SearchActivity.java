/*
 * Hosts SearchFragment in the shared container and replaces the action bar content with a custom
 * view inflated from the search action bar layout; getActionbar_view returns that view to callers.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.belnoro.R;

public class SearchActivity extends BaseActivity {

    private View actionbar_view;

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        initCustomActionBar();
        setShow_home(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchFragment.newInstance()).commit();
    }

    private void initCustomActionBar() {
        // The icon is removed and custom display is turned on so that the inflated view replaces
        // the standard action bar content.
        getSupportActionBar().setIcon(null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        actionbar_view = inflator.inflate(R.layout.actionbar_search, null);
        getSupportActionBar().setCustomView(actionbar_view);
    }


    public View getActionbar_view() {
        return actionbar_view;
    }
}
