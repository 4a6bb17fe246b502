// Stand-in for Google Play services' ConnectionResult, written from this app's calls. A result with a
// resolution stands for "choose an account": resolving it picks the account given in the system
// properties (see plus/Plus), or is cancelled when none is set, and hands RESULT_OK or RESULT_CANCELED
// to the activity's onActivityResult, as the real account chooser does; no Google service is contacted.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

import java.lang.reflect.Method;

public class ConnectionResult {

    private final int errorCode;
    private final GoogleApiClient client;

    /** client is the one whose account the resolution chooses, or null when there is no resolution. */
    public ConnectionResult(int errorCode, GoogleApiClient client) {
        this.errorCode = errorCode;
        this.client = client;
    }

    public boolean hasResolution() {
        return client != null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void startResolutionForResult(final Activity activity, final int requestCode) throws IntentSender.SendIntentException {
        client.accountChosen = Person.fromSettings() != null;
        final int resultCode = client.accountChosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
