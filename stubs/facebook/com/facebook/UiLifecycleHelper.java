// Stand-in for the Facebook SDK 3 UiLifecycleHelper, written from this app's calls: it keeps the
// activity's status callback on the active Session while the activity is resumed. The stand-in
// LoginButton finishes a sign-in at once, so there is no activity result to hand on.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        Session.active.callback = callback;
    }

    public void onPause() {
        if (Session.active.callback == callback) {
            Session.active.callback = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
