/*
 * Checks two side paths of the app. An uncaught exception opens the crash report screen, which
 * sends the trace to the server. Login, screen changes and logout are passed on to the Intercom
 * client and the analytics Tracker.
 */
package com.belnoro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.belnoro.app.ContactUsActivity;
import com.belnoro.app.ExceptionHandlerActivity;
import com.belnoro.app.LoginActivity;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import io.intercom.android.sdk.Intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashAndStandInTest extends AppTest {

    @Test
    public void crashReportReachesServer() throws Exception {
        chooseStore();
        // Calling the installed default handler directly runs the app's crash path without
        // throwing on the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom in checkout"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExceptionHandlerActivity.class.getName(), intent.getComponent().getClassName());
        Activity report = start(ExceptionHandlerActivity.class, intent);
        assertTrue(text(report.getWindow().getDecorView()).startsWith("java.lang.IllegalStateException: boom in checkout"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Finishing before the click is handled makes ServiceClient drop the answer, so the
        // screen's System.exit(1) does not end the test JVM; the report is still sent.
        report.finish();
        // The report arrives asynchronously, as one entry in the server's exception log.
        waitFor(() -> server.getExceptionLogs().size() == 1);
        assertTrue(server.getExceptionLogs().get(0).get("exception").startsWith("java.lang.IllegalStateException: boom in checkout"));
    }

    @Test
    public void chatAndAnalyticsAreToldOfUserAndScreen() throws Exception {
        chooseStore();
        // Before login the chat client has no identified user.
        assertTrue(Intercom.client().unidentifiedUser);
        Activity login = start(LoginActivity.class, new Intent(context(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_email_edt)).setText("ama@example.com");
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText("secret123");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login registers the user's email with the chat client.
        waitFor(() -> Intercom.client().registration != null);
        assertEquals("ama@example.com", Intercom.client().registration.email);

        Activity contact = start(ContactUsActivity.class, new Intent(context(), ContactUsActivity.class));
        Tracker tracker = ((TMApplication) context()).getDefaultTracker();
        // The newest hit is the last in the list, recorded when Contact Us opened.
        Map<String, String> hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("Screen:Contact Us", hit.get("screenName"));

        shadowOf(contact).clickMenuItem(R.id.action_login_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout returns the chat client to an unidentified user.
        waitFor(() -> Intercom.client().unidentifiedUser);
    }
}
