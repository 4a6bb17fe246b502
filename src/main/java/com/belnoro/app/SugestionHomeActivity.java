package com.belnoro.app;

import android.os.Bundle;
import android.view.View;

import com.belnoro.R;
import com.belnoro.constant.Utils;

/**
 * One-time guide shown over the first home visit. Opening it sets the first-home flag, so
 * HomeFragment_New.checkSuggestion does not open it again.
 */
public class SugestionHomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    int customSetContentView() {
        return R.layout.activity_sugestion_home;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setShow_home(false);
        setHome_activity(true);
        Utils.setFirstTimeTrueHome(SugestionHomeActivity.this);
        findViewById(R.id.sugestion_gotit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sugestion_gotit_btn) {
            finish();
        }
    }
}
