/*
 * Reads device identity from Settings.Secure and Build, and the app's own version from the
 * PackageManager, as facts to send with requests. It also checks whether the active network is
 * connected. It launches external activities too: the store page, with a web fallback, and any URL
 * in a browser. Both version getters go through getPackageInfo, which logs and returns null when
 * the package lookup fails. The callers turn that null into 0 or an empty string.
 */
package com.belnoro.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.provider.Settings;
import android.util.Log;

/**
 * Device and app facts sent with requests, the network state, and links out of the app.
 */
public class DeviceInfoUtil {

    /**
     * Log tag used when the app's own package lookup fails.
     */
    private static final String TAG = "DeviceInfoUtil";

    public static String getAndroidID(Context context) {
        // This per-device value comes from the secure settings provider and is read through the
        // caller's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceAndroidVersionName(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getBrandName(Context context) {
        return Build.BRAND;
    }

    public static String getModelName(Context context) {
        return Build.MODEL;
    }

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getSelfVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getSelfVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic PackageInfo, which already holds versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found", e);
            return null;
        }
    }

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode. The null check turns that case into false instead of a dereference.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the app's store page, in the browser when no store app is installed.
     */
    public static void redirectToPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens url in a browser, which reuses one window for all pages sent by packageName.
     */
    public static void redirectToWebBrowser(Context context, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
        context.startActivity(intent);
    }
}
