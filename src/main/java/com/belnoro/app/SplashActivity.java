package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnoro.MainActivity;
import com.belnoro.constant.Utils;
import com.belnoro.helper.NotiHelper;
import com.belnoro.sql.TMDbHelper;

import eu.inloop.easygcm.GcmHelper;

/**
 * Launcher. Starts push registration, checks the local database, then opens store selection when
 * no store is saved, otherwise home. A notification's extras are handed on to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GcmHelper.init(this);
        TMDbHelper.ensureDatabaseIsCorrect(this);

        Intent intent;
        if (Utils.getStoreId(this) == -1 || Utils.getBaseURL(this) == null || Utils.getBaseURL(this).length() == 0) {
            intent = new Intent(this, StoreActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // DATA (the JSON string) and APP_NOTIFICATION are read by MainActivity's dispatch.
            if (NotiHelper.isNotificationIntent(getIntent())) {
                intent.putExtras(getIntent());
            }
        }
        startActivity(intent);
        finish();
    }
}
