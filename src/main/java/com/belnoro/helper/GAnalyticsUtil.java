/*
 * Sends a screen-view hit to the application's default Google Analytics tracker, but only when
 * AppConstant.isLIVE is set; otherwise the call does nothing.
 */
package com.belnoro.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belnoro.TMApplication;
import com.belnoro.constant.AppConstant;

public class GAnalyticsUtil {

    static private String TAG = "Analytics";

    public static void sendScreenName(Context context, String name) {

        if (AppConstant.isLIVE) {

            // The cast needs an Activity context whose Application is a TMApplication; any other
            // Context throws ClassCastException here.
            TMApplication application = (TMApplication) ((Activity) context).getApplication();
            Tracker mTracker = application.getDefaultTracker();

            Log.i(TAG, "Setting screen name: " + name);

            mTracker.setScreenName("Screen:" + name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }
    }
}
