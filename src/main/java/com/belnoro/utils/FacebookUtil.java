package com.belnoro.utils;

import com.facebook.Session;

public class FacebookUtil {

    /**
     * Closes the session and clears its token, so the next login asks again. A null session is
     * left alone.
     */
    public static void signOutFromFacebook(Session session) {
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }
}
