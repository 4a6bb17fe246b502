package com.belnoro.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnoro.R;

/**
 * Thank-you screen of push type 105, started for result 111: shows the pushed "Value" and
 * finishes back to MainActivity, which then runs its suggestion check.
 */
public class ThankyouActivity extends BaseActivity implements View.OnClickListener {

    @Override
    int customSetContentView() {
        return R.layout.activity_thankyou;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setShow_home(false);
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null) {
            ((TextView) findViewById(R.id.thankyou_value)).setText(bundle.getString("Value", ""));
        }
        findViewById(R.id.thankyou_continue_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.thankyou_continue_btn) {
            finish();
        }
    }
}
