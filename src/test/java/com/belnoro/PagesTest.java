/*
 * Robolectric tests for the store information pages and the contact-us screen. Each information
 * activity must load its store page into its web view. The test then fetches that same address
 * from the test server and checks for a 200 response and the expected heading. The contact-us test
 * first uses a store the server does not know, where the call button starts nothing. It then uses
 * the chosen store, where the call button opens the dialler, and sends the contact form.
 */
package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belnoro.app.AboutusActivity;
import com.belnoro.app.ContactUsActivity;
import com.belnoro.app.FAQActivity;
import com.belnoro.app.PaymentMethodsActivity;
import com.belnoro.app.PrivacyPolicyActivity;
import com.belnoro.app.RewardsLoyaltyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import static com.belnoro.CatalogueTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {

    @Test
    public void infoPagesLoadTheirStorePage() throws Exception {
        chooseStore();
        // The three arrays are parallel: index i pairs a screen with its page path and its
        // heading.
        Class<?>[] screens = {AboutusActivity.class, FAQActivity.class, PaymentMethodsActivity.class,
                RewardsLoyaltyActivity.class, PrivacyPolicyActivity.class};
        String[] pages = {"about-us", "faq", "payment-methods", "rewards-loyalty", "privacy-policy"};
        String[] titles = {"About Belnoro", "FAQ", "Payment methods", "Rewards and loyalty", "Privacy policy"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass turns the Class<?> into a Class<? extends Activity> that open accepts.
            Activity screen = open(screens[i].asSubclass(Activity.class), null);
            String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
            // The expected address is the server base, then the store-1 path left by chooseStore,
            // then the page path.
            assertEquals(server.getUrl() + "store1/" + pages[i], url);
            // The page is fetched for real, so the address the web view was given must resolve on
            // the test server.
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            try (InputStream in = page.getInputStream()) {
                // The delimiter \A matches only at the start of input, so next() returns the whole
                // body as one token.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + titles[i] + "</h1>"));
            }
        }
    }

    @Test
    public void contactUsLoadsTheShopNumberAndSendsTheForm() throws Exception {
        // Without the shop's number (a store the server does not know), the call button does nothing.
        com.belnoro.constant.Utils.saveStore(context(), 9, "Belnoro Ghana", server.getUrl() + "store9/");
        final Activity failed = open(ContactUsActivity.class, null);
        // A hidden progress bar marks the end of the load, whether or not it found a number.
        waitFor(() -> failed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        failed.findViewById(R.id.callus_btn).performClick();
        // With no number loaded, the click starts no activity.
        assertEquals(null, shadowOf(failed).getNextStartedActivity());

        chooseStore();
        final Activity screen = open(ContactUsActivity.class, null);
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        screen.findViewById(R.id.callus_btn).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the store's number as a tel: URI.
        assertEquals("tel:+233 30 221 0000", call.getData().toString());

        screen.findViewById(R.id.contactus_submit_btn).performClick();
        // An empty form is refused first on the full-name field.
        assertEquals(context().getString(R.string.error_fullname_field), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.contactus_name)).setText("Kofi Asante");
        ((EditText) screen.findViewById(R.id.contactus_email)).setText("kofi@example.com");
        ((EditText) screen.findViewById(R.id.contactus_subject)).setText("Delivery");
        ((EditText) screen.findViewById(R.id.contactus_comment)).setText("When does my order arrive?");
        // The screen is still open just before the filled form is sent.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.contactus_submit_btn).performClick();
        waitFor(() -> screen.isFinishing());
        // The server records each message as a map keyed by the form's field names; the first one
        // recorded is this one.
        Map<String, String> sent = server.getContactMessages().get(0);
        assertEquals("Kofi Asante", sent.get("Name"));
        assertEquals("kofi@example.com", sent.get("Email"));
        assertEquals("Delivery", sent.get("Subject"));
        assertEquals("When does my order arrive?", sent.get("Comment"));
        assertEquals("Thank you for your message. We will reply soon.", ShadowToast.getTextOfLatestToast());
    }
}
