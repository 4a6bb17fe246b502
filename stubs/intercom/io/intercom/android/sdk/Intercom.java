// Stand-in for the Intercom Android SDK, written from this app's calls: it keeps what it was told (keys,
// the registered user, the launcher visibility); no chat service is contacted.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    private static Intercom client;

    public final String apiKey;
    public final String appId;
    public Registration registration;
    public boolean unidentifiedUser;
    public Visibility launcherVisibility;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static Intercom client() {
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        unidentifiedUser = false;
    }

    public void registerUnidentifiedUser() {
        registration = null;
        unidentifiedUser = true;
    }

    public void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    public void reset() {
        registration = null;
        unidentifiedUser = false;
    }

    public enum Visibility {
        VISIBLE
    }
}
