/*
 * Sets up process-wide services at app start and receives push messages. onCreate registers the
 * current user with Intercom, installs a default uncaught exception handler, creates the
 * ServiceManager shared through a static accessor, and configures the image loader with
 * placeholders and caches. As a GcmListener it turns incoming message bundles into notifications
 * and sends new registration ids to the backend once a base URL is stored.
 */
package com.belnoro;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.belnoro.Exception.MyExceptionHandler;
import com.belnoro.constant.Utils;
import com.belnoro.helper.NotiHelper;
import com.belnoro.network.ServiceManager;
import com.belnoro.service.TmService;

import eu.inloop.easygcm.GcmListener;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

public class TMApplication extends MultiDexApplication implements GcmListener {
    /**
     * Set once in onCreate; serviceManager() returns null if it is read before then.
     */
    static ServiceManager serviceManager;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
        // Logged-in users are registered with their email as both user id and email; everyone else
        // as unidentified.
        if(Utils.isUserLoggedIn(getApplicationContext())) {
            Registration registration = Registration.create().withUserId(Utils.getUserEmail(getApplicationContext())).withEmail(Utils.getUserEmail(getApplicationContext()));
            Intercom.client().registerIdentifiedUser(registration);
        } else {
            Intercom.client().registerUnidentifiedUser();
        }

        Log.i("TMApplication", "onCreate");
        // Becomes the handler for every thread that has no uncaught exception handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(
                this));
        // Initialize the Service Manager
        serviceManager = ServiceManager.init(this);
        // create display options for image loader

        DisplayImageOptions displayimageOptions = new DisplayImageOptions.
                Builder()
                .showImageOnLoading(R.mipmap.default_image)
                .showImageForEmptyUri(R.mipmap.default_image)
                .showImageOnFail(R.mipmap.default_image)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // create default configuration for image loader, set its display
        // options to above displayoptions.

        ImageLoaderConfiguration configurationimage = new ImageLoaderConfiguration.
                Builder(
                TMApplication.this)
                .defaultDisplayImageOptions(displayimageOptions)

                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .diskCacheFileCount(200)
                .build();

        // Images show the default placeholder while loading, for empty URIs and on failure; they
        // are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4. The
        // disk cache is capped at 50*1024*1024 = 52,428,800 bytes and 200 files.
        ImageLoader.getInstance().init(configurationimage);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes secondary dex classes loadable before
        // onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Synchronized, so concurrent callers share one lazily created Tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Replace the string literal with your tracking ID.
            mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        }
        return mTracker;
    }


    public static ServiceManager serviceManager() {
        return serviceManager;
    }

    @Override
    public void onMessage(String from, Bundle data) {
        // onMessage() will pass Bundle object with extras from server here.
        Log.i("TMApplication onMessage", from);
        try {


            // Reads the DATA, Title and Text extras, plus Image when present; a missing key yields
            // null. Any exception, including one from a null bundle, is only logged.
            String content = data.getString("DATA");
            String title = data.getString("Title");
            String image = null;
            if (data.containsKey("Image")) {

                image = data.getString("Image");

            }
            String summary = data.getString("Text");
            NotiHelper.processNotification(getApplicationContext(), title, summary, content, image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSampleNotification() {
    }

    @Override
    public void sendRegistrationIdToBackend(String registrationId) {
        // Sends the id only when a non-empty base URL is stored and the id is longer than one
        // character; every other case is only logged.
        if (Utils.getBaseURL(getApplicationContext()) != null && Utils.getBaseURL(getApplicationContext()).length() > 0) {
            if (registrationId != null && registrationId.length() > 1) {
                Log.i("Gcm Regid", "registration id received");
                TmService.registerGcmIdService(getApplicationContext(), null, null, registrationId);
            } else {
                Log.i("Gcm Regid", " is null");
            }
        } else {
            Log.i("Gcm Regid", " Base Url Null");
        }
    }
}
