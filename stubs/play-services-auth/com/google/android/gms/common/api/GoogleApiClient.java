// Stand-in for Google Play services' GoogleApiClient, written from this app's calls. connect() answers
// on the main thread: until an account is chosen it fails with SIGN_IN_REQUIRED and a resolution
// ("choose an account", see ConnectionResult); once the account of the system properties (see
// plus/Plus) is chosen, it connects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;

public class GoogleApiClient {

    private static final int SIGN_IN_REQUIRED = 4;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connecting;
    private boolean connected;
    /** Set by ConnectionResult.startResolutionForResult, cleared by Plus.AccountApi. */
    public boolean accountChosen;

    GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /**
     * No Play services connection is made: the outcome depends only on accountChosen and the
     * system-property profile.
     */
    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                if (!accountChosen || Person.fromSettings() == null) {
                    failedListener.onConnectionFailed(new ConnectionResult(SIGN_IN_REQUIRED, GoogleApiClient.this));
                } else {
                    connected = true;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        /**
         * Keeps only the last one given, whereas the library's add methods register each one.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        /**
         * The API and scope are ignored here; the library registers them and requests the scope at
         * sign-in.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
