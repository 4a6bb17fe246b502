// Stand-in for the Facebook SDK 3 Session, written from this app's calls: one active session whose
// state changes are told to the callback of the resumed activity's UiLifecycleHelper. LoginButton
// opens it with the profile given in system properties (see LoginButton); no sign-in service is
// contacted.
package com.facebook;

import com.facebook.model.GraphUser;

public class Session {

    static final Session active = new Session();

    StatusCallback callback;
    SessionState state = SessionState.CREATED;

    void setState(SessionState state, Exception exception) {
        this.state = state;
        if (callback != null) {
            callback.call(this, state, exception);
        }
    }

    /** Called by the stand-in LoginButton: opens the active session if a profile is set, else fails it. */
    public static void openActiveSession() {
        if (GraphUser.fromSettings() != null) {
            active.setState(SessionState.OPENED, null);
        } else {
            active.setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("no Facebook profile set (belnoro.facebook.id)"));
        }
    }

    public void closeAndClearTokenInformation() {
        if (state.isOpened()) {
            setState(SessionState.CLOSED, null);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
