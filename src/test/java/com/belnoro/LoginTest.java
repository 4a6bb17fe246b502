/*
 * Robolectric tests for the login screen, the Facebook and Google buttons, sign-up,
 * forgot-password and logout, run against the test shop server. Each test starts from a chosen
 * store and an emptied cart. Each test then checks three things: the user data kept by Utils, the
 * customer records and carts the server now holds, and which activity the screen starts next. The
 * social tests pass their profiles in through system properties. Only the id properties are
 * cleared after each test, so each social test's first half runs with no id set.
 */
package com.belnoro;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belnoro.Data.MyWishlistData;
import com.belnoro.app.ForgotPasswordActivity;
import com.belnoro.app.LoginActivity;
import com.belnoro.app.SignUpActivity;
import com.belnoro.app.UserDashboardActivity;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Runs before every test, so no test sees cart lines added by an earlier one.
     */
    @Before
    public void guest() {
        chooseStore();
        CartApplication.getCart().setCartEmpty();
    }

    /**
     * Only the two id properties are cleared; the email and name properties stay set, and the
     * social tests set them again before they rely on a profile.
     */
    @After
    public void noProfiles() {
        System.clearProperty("belnoro.facebook.id");
        System.clearProperty("belnoro.google.id");
    }

    /**
     * Logs in through the service directly, with no screen, using the callback that call supplies;
     * it is static so other test classes in the package can reach it without an instance.
     */
    static void logIn(String email, String password) throws Exception {
        call(cb -> TmService.loginService(RuntimeEnvironment.getApplication(), null, cb, email, password));
    }

    /**
     * Starts LoginActivity with an explicit intent built on the test context.
     */
    private Activity loginScreen() {
        return start(LoginActivity.class, new Intent(context(), LoginActivity.class));
    }

    /**
     * WishlistData is an inner class, so it needs an enclosing MyWishlistData instance; only the
     * id varies, and the other fields are fixed placeholder strings and a false flag.
     */
    private static MyWishlistData.WishlistData item(String id) {
        return new MyWishlistData().new WishlistData(id, "", "1", "", "", "0", "", "", "0", false);
    }

    @Test
    public void emailLoginPushesGuestWishlistAndCartThenOpensDashboard() throws Exception {
        // While still a guest, product 103 goes into the local wishlist and product 101 into the
        // cart, so the test can see both move to the customer once login succeeds.
        TMDbHelper.insertWishlistItem(item("103"), context());
        CartApplication.getCart().addToCart(new ProCartBean(item("101")));
        final Activity login = loginScreen();
        type(login, R.id.login_email_edt, "ama@example.com");
        type(login, R.id.login_pass_edt, "wrong99");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password is judged only by the server's toast text; the user must still be
        // logged out afterwards.
        waitFor(() -> "Invalid login or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isUserLoggedIn(context()));

        // Only the password field is retyped; the email typed above stays in place.
        type(login, R.id.login_pass_edt, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is the sign that the second attempt succeeded.
        waitFor(login::isFinishing);
        assertEquals("1", Utils.getUserId(context()));
        assertEquals("Ama", Utils.getFirstName(context()));
        assertEquals("secret123", Utils.getPassword(context()));
        // A password login sets neither the social flag nor the Google flag.
        assertFalse(Utils.getSocialLogin(context()) || Utils.isGPlus_Login(context()));
        ShopServer.Customer ama = server.getCustomer(1, "ama@example.com");
        assertEquals(103, ama.wishlist.get(0).productId);
        // The guest wishlist item now sits on the customer's server wishlist, and the local
        // wishlist is left empty.
        assertTrue(TMDbHelper.getProductIdListStringFromWishlist(context()).isEmpty());
        assertEquals(101, server.getCustomerCart(1, "1").get(0).productId);
        assertEquals(UserDashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each rejects call pairs a validation result with the message resource expected for it; a
     * five-character password fails and a six-character one passes, which puts the length limit at
     * six.
     */
    @Test
    public void loginDataIsChecked() {
        rejects(TmHelper.validateLoginData(context(), "", "secret123"), R.string.error_email_field);
        rejects(TmHelper.validateLoginData(context(), "ama@", "secret123"), R.string.error_invalid_email_field);
        rejects(TmHelper.validateLoginData(context(), "ama@example.com", ""), R.string.error_password_field);
        rejects(TmHelper.validateLoginData(context(), "ama@example.com", "12345"), R.string.error_password_field_length);
        assertTrue(TmHelper.validateLoginData(context(), "ama@example.com", "123456"));
    }

    /**
     * Clicking the Facebook button with no profile set must leave the user logged out and the
     * screen open; with a profile, it logs in and opens the dashboard.
     */
    @Test
    public void facebookLogsInWithItsProfileAndFailsWithoutOne() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.fb_login_button).performClick();
        waitFor(() -> true);
        assertFalse(Utils.isUserLoggedIn(context()) || login.isFinishing());

        // These properties make up the Facebook profile for the second attempt.
        System.setProperty("belnoro.facebook.id", "fb77");
        System.setProperty("belnoro.facebook.email", "kofi@example.com");
        System.setProperty("belnoro.facebook.first_name", "Kofi");
        System.setProperty("belnoro.facebook.last_name", "Boateng");
        // A fresh login screen is started for the second attempt rather than reusing the first.
        final Activity again = loginScreen();
        again.findViewById(R.id.fb_login_button).performClick();
        waitFor(again::isFinishing);
        // The server's customer record now carries the Facebook id from the profile.
        assertEquals("fb77", server.getCustomer(1, "kofi@example.com").facebookId);
        assertEquals("Kofi", Utils.getFirstName(context()));
        assertTrue(Utils.getSocialLogin(context()));
        // Facebook sets the social flag but not the Google flag.
        assertFalse(Utils.isGPlus_Login(context()));
        assertEquals(UserDashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleLogsInWithItsProfileAndIsCancelledWithoutOne() throws Exception {
        // The permission is granted through the application's shadow before the login screen is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Activity login = loginScreen();
        waitFor(() -> true);
        login.findViewById(R.id.google_sign_in).performClick();
        waitFor(() -> true);
        // With no Google profile, no dialog opens and nobody is logged in.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Utils.isUserLoggedIn(context()) || login.isFinishing());

        System.setProperty("belnoro.google.id", "g55");
        System.setProperty("belnoro.google.email", "efua@example.com");
        System.setProperty("belnoro.google.first_name", "Efua");
        System.setProperty("belnoro.google.last_name", "Owusu");
        final Activity again = loginScreen();
        waitFor(() -> true);
        again.findViewById(R.id.google_sign_in).performClick();
        waitFor(again::isFinishing);
        // The server keeps the Google id inside a profile address rather than as the bare id.
        assertEquals("https://plus.google.com/g55", server.getCustomer(1, "efua@example.com").googleId);
        assertEquals("Owusu", Utils.getLastName(context()));
        // Unlike the Facebook case, both the social flag and the Google flag are set.
        assertTrue(Utils.getSocialLogin(context()) && Utils.isGPlus_Login(context()));
    }

    @Test
    public void signUpFromLoginRegistersAndOpensDashboard() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.login_signup_tv).performClick();
        // Sign-up is started for a result, so the test captures that intent and builds
        // SignUpActivity from it itself.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        final Activity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        type(signUp, R.id.register_fname, "Kwame");
        type(signUp, R.id.register_lname, "Asante");
        // The first address already belongs to a customer, so the server rejects it with a toast.
        type(signUp, R.id.register_email, "ama@example.com");
        type(signUp, R.id.register_pass, "kwame123");
        type(signUp, R.id.register_confirm_pass, "kwame123");
        signUp.findViewById(R.id.register_submit_btn).performClick();
        waitFor(() -> "There is already an account with this e-mail address.".equals(ShadowToast.getTextOfLatestToast()));

        // Only the email is retyped; the names and both passwords keep their earlier text.
        type(signUp, R.id.register_email, "kwame@example.com");
        signUp.findViewById(R.id.register_submit_btn).performClick();
        waitFor(signUp::isFinishing);
        assertEquals("kwame123", server.getCustomer(1, "kwame@example.com").password);
        // The locally stored user id is the id the server gave the new customer.
        assertEquals(Utils.getUserId(context()), server.getCustomer(1, "kwame@example.com").id);
        // Hands sign-up's result code and intent back to the login screen; handling that result
        // finishes login and starts the dashboard.
        shadowOf(login).receiveResult(intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(UserDashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each case breaks one rule: first name, last name, empty email, malformed email, empty
     * password, a five-character password, and a confirmation that differs only in case.
     */
    @Test
    public void signUpDataIsChecked() {
        rejects(TmHelper.validateSignUpData(context(), "", "A", "k@example.com", "kwame123", "kwame123"), R.string.error_fname_field);
        rejects(TmHelper.validateSignUpData(context(), "K", "", "k@example.com", "kwame123", "kwame123"), R.string.error_lname_field);
        rejects(TmHelper.validateSignUpData(context(), "K", "A", "", "kwame123", "kwame123"), R.string.error_email_field);
        rejects(TmHelper.validateSignUpData(context(), "K", "A", "k@", "kwame123", "kwame123"), R.string.error_invalid_email_field);
        rejects(TmHelper.validateSignUpData(context(), "K", "A", "k@example.com", "", ""), R.string.error_password_field);
        rejects(TmHelper.validateSignUpData(context(), "K", "A", "k@example.com", "kwame", "kwame"), R.string.error_password_field_length);
        rejects(TmHelper.validateSignUpData(context(), "K", "A", "k@example.com", "kwame123", "Kwame123"), R.string.error_confirm_password_field);
        assertTrue(TmHelper.validateSignUpData(context(), "K", "A", "k@example.com", "kwame123", "kwame123"));
    }

    @Test
    public void forgotPasswordFromLoginSendsTheLinkForAKnownAddress() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.login_forgot_pass_tv).performClick();
        final Activity forgot = next(login);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        type(forgot, R.id.forgot_email_edt, "ama@");
        forgot.findViewById(R.id.forgot_submit_btn).performClick();
        // The malformed address is caught before any request, so the toast is there right after
        // the click, with no waiting.
        assertEquals(context().getString(R.string.error_invalid_email_field), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.forgot_email_edt, "nobody@example.com");
        forgot.findViewById(R.id.forgot_submit_btn).performClick();
        // An unknown address gets the server's error, and the screen stays open for another try.
        waitFor(() -> "There is no account with this e-mail address.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.forgot_email_edt, "ama@example.com");
        forgot.findViewById(R.id.forgot_submit_btn).performClick();
        // For a known address the screen finishes, and the toast names the address the link went
        // to.
        waitFor(forgot::isFinishing);
        assertEquals("We have sent a link to reset your password to ama@example.com.", ShadowToast.getTextOfLatestToast());
        // An empty address is checked through the validator directly.
        rejects(TmHelper.validateEmailData(context(), ""), R.string.error_email_field);
    }

    @Test
    public void logoutFromTheMenuClearsTheUserAndCartAndGoesHome() throws Exception {
        // Logs in through the service, then adds a cart line, so the logout can be seen to clear
        // both.
        logIn("ama@example.com", "secret123");
        CartApplication.getCart().addToCart(new ProCartBean(item("101")));
        final Activity dashboard = start(UserDashboardActivity.class, new Intent(context(), UserDashboardActivity.class));
        shadowOf(dashboard).clickMenuItem(R.id.action_login_logout);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(context().getString(R.string.really_logout), dialog.getMessage().toString());
        // The logout happens only after the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dashboard::isFinishing);
        assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.isUserLoggedIn(context()));
        // Logout also empties the cart, and then MainActivity is started.
        assertEquals(0, CartApplication.getCart().getLength());
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
