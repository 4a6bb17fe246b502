/*
 * Covers the app's start paths: the first start through store choice and welcome, later starts
 * going straight to MainActivity, and notification extras handed on to home. It also covers the
 * welcome screen's login, register and skip choices, and changing store. The started helper reads
 * the activity's queue of started intents and is used throughout. Because it drains that queue,
 * each call sees only starts made after the previous call. Store changes while logged in go
 * through confirmStoreChange, which saves a store and a logged-in user again before each action.
 */
package com.belnoro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belnoro.app.LoginActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.SignUpActivity;
import com.belnoro.app.SplashActivity;
import com.belnoro.app.StoreActivity;
import com.belnoro.app.SugestionHomeActivity;
import com.belnoro.app.UserDashboardActivity;
import com.belnoro.app.WelcomeActivity;
import com.belnoro.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** The first activity of the given class that from started, or null; other starts are skipped. */
    static Intent started(Activity from, Class<?> cls) {
        // Intents that do not match are removed as the loop walks the queue, so a later call for
        // another class cannot find them; intents with no component are skipped the same way.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Store list of the shop server shown in StoreActivity, once loaded. */
    private static ListView stores(Activity store) throws Exception {
        final ListView list = (ListView) store.findViewById(R.id.store_list);
        // Two rows are the two stores the test server lists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /**
     * Walks a first start up to the welcome screen by choosing the first store.
     */
    private Activity welcome() throws Exception {
        Activity store = next(start(SplashActivity.class, new Intent(context(), SplashActivity.class)));
        shadowOf(stores(store)).performItemClick(0);
        return next(store);
    }

    @Test
    public void firstStartGoesThroughStoreAndWelcomeToHome() throws Exception {
        Activity splash = start(SplashActivity.class, new Intent(context(), SplashActivity.class));
        final Activity store = next(splash);
        assertTrue(store instanceof StoreActivity);
        ListView list = stores(store);
        assertEquals("Belnoro Ghana\nBelnoro International\n", text(list));
        shadowOf(list).performItemClick(0);
        // Row 0 is store 1, whose base URL ends in store1/.
        assertEquals(1, Utils.getStoreId(context()));
        assertEquals(server.getUrl() + "store1/", Utils.getBaseURL(context()));
        // The registration is sent once the store is saved, so it carries StoreId 1.
        waitFor(() -> server.getGcmRegistrations().size() == 1);
        Map<String, String> registration = server.getGcmRegistrations().get(0);
        assertEquals("1", registration.get("StoreId"));
        assertTrue(registration.get("gcmId").length() > 1);

        Activity welcome = next(store);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(text(welcome.getWindow().getDecorView()).startsWith(
                "Welcome to\nBelnoro Ghana\nPrices in cedis, delivery all over Ghana\n"));
        welcome.findViewById(R.id.welcome_skip).performClick();
        assertTrue(next(welcome) instanceof MainActivity);
        // Skipping finishes the welcome screen as it opens home.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() throws Exception {
        chooseStore();
        Activity splash = start(SplashActivity.class, new Intent(context(), SplashActivity.class));
        assertTrue(next(splash) instanceof MainActivity);
        // The splash screen finishes once it hands over to home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationIntentIsHandedOnToHome() throws Exception {
        chooseStore();
        Intent tap = new Intent(context(), SplashActivity.class)
                .putExtra("DATA", "{\"Type\":\"102\",\"ProductId\":\"103\"}").putExtra("APP_NOTIFICATION", true);
        Activity main = next(start(SplashActivity.class, tap));
        assertTrue(main instanceof MainActivity);
        // started drains the queue up to the product intent, so the null check on the next line
        // only covers starts made after it.
        Intent product = started(main, ProductDetailActivity.class);
        assertEquals("103", product.getBundleExtra("DATA").getString("ProductId"));
        assertNull(started(main, SugestionHomeActivity.class));
    }

    @Test
    public void welcomeLogsInRegistersOrSkips() throws Exception {
        Activity welcome = welcome();
        welcome.findViewById(R.id.welcome_login_btn).performClick();
        ShadowActivity.IntentForResult forLogin = shadowOf(welcome).getNextStartedActivityForResult();
        // Login and sign-up are started for results with request codes 13 and 14.
        assertEquals(13, forLogin.requestCode);
        final Activity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.login_email_edt)).setText("ama@example.com");
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText("secret123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The login result is fed back by hand; RESULT_OK makes welcome open the dashboard and
        // finish.
        shadowOf(welcome).receiveResult(forLogin.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertNotNull(started(welcome, UserDashboardActivity.class));
        assertTrue(welcome.isFinishing());

        // A fresh welcome is built from the same intent because the first one has finished.
        welcome = Robolectric.buildActivity(WelcomeActivity.class, welcome.getIntent()).setup().get();
        welcome.findViewById(R.id.welcome_register_btn).performClick();
        ShadowActivity.IntentForResult forSignUp = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(14, forSignUp.requestCode);
        assertEquals(SignUpActivity.class.getName(), forSignUp.intent.getComponent().getClassName());
        // A cancelled sign-up still moves on to MainActivity.
        shadowOf(welcome).receiveResult(forSignUp.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(started(welcome, MainActivity.class));
    }

    @Test
    public void storeIsChangedFromTheMenusAndTheDashboard() throws Exception {
        chooseStore();
        final MainActivity main = (MainActivity) start(MainActivity.class, new Intent(context(), MainActivity.class));
        // Menu items can only be clicked once the options menu exists.
        waitFor(() -> main.isMenuCreat());
        // With no logged-in user the menu opens StoreActivity at once, without a dialog.
        shadowOf(main).clickMenuItem(R.id.action_change_store);
        Activity store = Robolectric.buildActivity(StoreActivity.class, started(main, StoreActivity.class)).setup().get();
        ListView list = stores(store);
        // The marker shows only on the row of the saved store, here store 1 in row 0.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selected_store).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.selected_store).getVisibility());
        // Picking the second row switches to store 2 and its base URL, and the next screen shows
        // that store's welcome text.
        shadowOf(list).performItemClick(1);
        assertEquals(2, Utils.getStoreId(context()));
        assertEquals(server.getUrl() + "store2/", Utils.getBaseURL(context()));
        assertTrue(text(next(store).getWindow().getDecorView()).contains("Welcome to\nBelnoro International\n"));

        // Logged in, the menus of both screen kinds and the dashboard's row ask first; Yes logs out and clears the store.
        Activity dashboard = start(UserDashboardActivity.class, new Intent(context(), UserDashboardActivity.class));
        confirmStoreChange(main, () -> shadowOf(main).clickMenuItem(R.id.action_change_store));
        confirmStoreChange(dashboard, () -> shadowOf(dashboard).clickMenuItem(R.id.action_change_store));
        confirmStoreChange(dashboard, () -> dashboard.findViewById(R.id.change_store_lay).performClick());
    }

    private void confirmStoreChange(Activity activity, Runnable action) {
        // Each run needs a saved store and a logged-in user again, because the previous run's Yes
        // cleared both.
        chooseStore();
        Utils.saveRegistrationData(context(), "1", "ama@example.com", "Ama Mensah", "Ama", "Mensah", 0, 0);
        action.run();
        // Nothing is started before the dialog is answered; this call also drains any earlier
        // starts.
        assertNull(started(activity, StoreActivity.class));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Change store", shadowOf(confirm).getTitle());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the Yes handler before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(activity, StoreActivity.class));
        assertFalse(Utils.isUserLoggedIn(context()));
        assertEquals(-1, Utils.getStoreId(context()));
    }
}
