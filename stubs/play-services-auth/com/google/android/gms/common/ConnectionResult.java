// Stand-in for Google Play services' ConnectionResult, written from this app's calls. A result with a
// resolution stands for "choose an account": resolving it picks the account given in the system
// properties (see plus/Plus) and connects the client again, without any Google service.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {

    private final int errorCode;
    private final GoogleApiClient client;

    /** client is the one to connect again after resolving, or null when there is no resolution. */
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

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        client.accountChosen = true;
        client.connect();
    }
}
