/*
 * Shows the welcome screen with login, sign-up and skip choices, optionally filling a prefix,
 * value and postfix from a serialized StoreData passed under the "DATA" extra. customOnCreate
 * reads that extra, then intView binds views and listeners, then setData fills the text and
 * reveals the root layout. Login and sign-up are started for a result; onActivityResult moves on
 * to the dashboard on success or to MainActivity on cancel, while skip goes straight home.
 */
package com.belnoro.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoro.Data.StoreData;
import com.belnoro.MainActivity;
import com.belnoro.R;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private Button login_btn, register_btn;
    private TextView welcome_skip;
    private StoreData storeData;
    private TextView valuePrefix, value, valuePostfix;
    private LinearLayout rootLayout;

    @Override
    int customSetContentView() {
        return R.layout.fragment_welcome;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setShow_home(false);
        setHome_activity(true);
        // If the extras lack "DATA", storeData stays null and setData leaves the three value
        // fields with their layout text.
        Bundle bundle = getBundleFromIntent(WelcomeActivity.this);
        if (bundle.containsKey("DATA")) {
            storeData = (StoreData) bundle.getSerializable("DATA");
        }
        intView();
    }

    /**
     * Runs once the layout is inflated, since findViewById would return null before that; it ends
     * by calling setData, which needs these views bound.
     */
    private void intView() {
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        valuePrefix = (TextView) findViewById(R.id.value_prefix);
        value = (TextView) findViewById(R.id.value);
        valuePostfix = (TextView) findViewById(R.id.value_postfix);
        welcome_skip = (TextView) findViewById(R.id.welcome_skip);
        login_btn = (Button) findViewById(R.id.welcome_login_btn);
        register_btn = (Button) findViewById(R.id.welcome_register_btn);
        login_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        welcome_skip.setOnClickListener(this);
        setData();
    }

    private void setData() {
        // OR-ing the underline flag into the current paint flags keeps any flags already set on
        // the skip text.
        welcome_skip.setPaintFlags(welcome_skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (storeData != null) {
            valuePrefix.setText(storeData.getValuePrefix());
            value.setText(storeData.getValue());
            valuePostfix.setText(storeData.getValuePostfix());
        }
        // The root layout, buttons included, is shown after the value fields have been filled.
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_login_btn: {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                // The login and sign-up launches carry the same "inner_launch" extra; only the
                // request code differs, and onActivityResult treats both codes alike.
                intent.putExtra("inner_launch", true);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                break;
            }

            case R.id.welcome_register_btn: {
                Intent intent = new Intent(WelcomeActivity.this, SignUpActivity.class);
                intent.putExtra("inner_launch", true);
                startActivityForResult(intent, REQUEST_CODE_SIGNUP);
                break;
            }

            case R.id.welcome_skip: {
                gotoHomeAcitivity(WelcomeActivity.this);
                // Finishing removes the welcome screen from the back stack, so Back from home does
                // not return here.
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("good to seeu", "nice");
        if (requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_SIGNUP) {
            if (resultCode == RESULT_OK) {
                Log.i("RESULT_OK ", "nice");
                goToActivity(UserDashboardActivity.class);
                finish();
            }
        }
        // This check ignores the request code, so a cancelled result from any child opens
        // MainActivity; result codes other than OK or CANCELED leave this screen open.
        if (resultCode == RESULT_CANCELED) {
            Log.i("RESULT ", "Cancel");
            goToActivity(MainActivity.class);
            finish();
        }
    }
}
