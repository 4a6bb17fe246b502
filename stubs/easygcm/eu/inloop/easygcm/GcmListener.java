// Stand-in for the easygcm library's GcmListener, written from this app's calls: the Application
// implements it; GcmHelper.init hands it the registration id, and a push message is delivered by
// calling onMessage.
package eu.inloop.easygcm;

import android.os.Bundle;

public interface GcmListener {

    void onMessage(String from, Bundle data);

    void sendRegistrationIdToBackend(String registrationId);
}
