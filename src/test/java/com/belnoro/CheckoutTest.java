/*
 * Drives checkout end to end under Robolectric against the local ShopServer, then checks what the
 * screens show and which orders and carts the server holds. Each test picks a store and a device
 * id, fills a cart, and steps the one CheckoutActivity through address, shipping, payment and
 * review with the private helpers. Their waitFor calls hold each step until the server's answer
 * has been rendered. Screens opened by intent are passed, with that intent and the screen that
 * started them, to reply. Web payment goes through answerAsThePaymentPage because the WebView runs
 * no script.
 */
package com.belnoro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.belnoro.Data.CountryData;
import com.belnoro.app.CartActivity;
import com.belnoro.app.CartLoginSignUpActivity;
import com.belnoro.app.CheckoutActivity;
import com.belnoro.app.CheckoutAddAddressActivity;
import com.belnoro.app.LoginActivity;
import com.belnoro.app.PaymentActivity;
import com.belnoro.app.SignUpActivity;
import com.belnoro.app.SugestionHomeActivity;
import com.belnoro.app.ThankyouActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

import static com.belnoro.CartTest.addToCart;
import static com.belnoro.CartTest.checkoutEnabled;
import static com.belnoro.CartTest.device;
import static com.belnoro.CartTest.logIn;
import static com.belnoro.CartTest.open;
import static com.belnoro.CartTest.reply;
import static com.belnoro.CartTest.screen;
import static com.belnoro.CartTest.slide;
import static com.belnoro.CartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTest {

    @Test
    public void guestOrderIsPlacedAndPaidOnDelivery() throws Exception {
        chooseStore();
        device("guest-1");
        addToCart("101");
        // Guest path: cart, then CartLoginSignUpActivity. Choosing the guest radio before Continue
        // leads straight to CheckoutActivity; the third test shows that Continue without it leads
        // to login instead.
        Activity choice = open(proceed(open(screen(CartActivity.class, null)), CartLoginSignUpActivity.class));
        ((RadioButton) choice.findViewById(R.id.radio_guest)).performClick();
        choice.findViewById(R.id.continue_btns).performClick();
        final Activity checkout = open(started(CheckoutActivity.class));
        // A guest also sees an email field, which is hidden for a signed-in customer, so it is
        // typed after the shared address fields.
        fillAddress(checkout);
        type(checkout, R.id.address_email, "kwame@example.com");
        checkout.findViewById(R.id.address_submit_btn).performClick();

        // Index 1 picks the second of the three shipping rows. The text captured before the click
        // lists every method with its price.
        String step = chooseShipping(checkout, 1);
        assertTrue(step, step.contains("Standard delivery (3-5 days)") && step.contains("express_express GHS 45.00"));
        String review = choosePayment(checkout, 1);
        // The address block has an empty slot and a trailing comma after the region, because
        // fillAddress types only names, phone, street and city.
        assertTrue(review, review.contains("Kwame Boateng\n5 Ring Road\nAccra, Greater Accra, \nGhana") && review.contains("Cash on delivery"));
        assertTrue(review, review.contains("Grand total\nGHS 1144.00"));
        checkout.findViewById(R.id.review_proceed).performClick();
        // orderIdBrief appears only once the confirmation replaces the review, so cash on delivery
        // completes without a payment screen.
        waitFor(() -> checkout.findViewById(R.id.orderIdBrief) != null);
        assertTrue(text(checkout.findViewById(R.id.container)).contains("Your order #100000001 has been placed"));

        // Every test in this class expects the first order it places to be 100000001.
        ShopServer.Order order = server.getOrders(1).get(0);
        assertEquals("guest-1", order.androidId);
        assertEquals("kwame@example.com", order.email);
        assertEquals("cashondelivery", order.paymentValue);
        assertEquals(1144.0, order.grandTotal, 0.001);
        assertEquals(101, order.lines.get(0).productId);
        // Placing the order empties the guest cart kept under the device id.
        assertTrue(server.getGuestCart(1, "guest-1").isEmpty());
    }

    @Test
    public void customerSpendsPointsShipsElsewhereAndLeavesThePaymentUnpaid() throws Exception {
        chooseStore();
        device("phone-1");
        logIn();
        addToCart("110");
        Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(cart));
        // Slides the cart's points bar; the review later shows 300 points spent.
        slide(cart.findViewById(R.id.seekBar), 3, 6);
        final Activity checkout = open(proceed(cart, CheckoutActivity.class));
        // A customer with a stored address skips the address form: checkout opens straight on
        // scroll_lay with billing already filled.
        waitFor(() -> checkout.findViewById(R.id.scroll_lay) != null && checkout.findViewById(R.id.scroll_lay).getVisibility() == View.VISIBLE);
        assertTrue(text(checkout.findViewById(R.id.billing_address)).contains("Ama Mensah\n12 Oxford Street\nAccra, Greater Accra, GA-123"));

        checkout.findViewById(R.id.billing_change).performClick();
        // The address book opens as an AlertDialog list. With one saved address, tapping it keeps
        // 12 Oxford Street as billing, as the order check confirms.
        ListView book = (ListView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(1, book.getAdapter().getCount());
        shadowOf(book).performItemClick(0);

        checkout.findViewById(R.id.shipping_add).performClick();
        // shipping_add opens a separate address screen whose result comes back through reply.
        Intent addressIntent = started(CheckoutAddAddressActivity.class);
        Activity address = open(addressIntent);
        final Spinner states = (Spinner) address.findViewById(R.id.address_state_spinner);
        waitFor(() -> states.getAdapter() != null);
        // The region spinner starts on the saved address's region. Index 1 is Ashanti, which then
        // appears in the shipping block.
        assertEquals("Greater Accra", text(states).trim());
        states.setSelection(1, false);
        type(address, R.id.address_street, "7 Liberation Road");
        address.findViewById(R.id.address_submit_btn).performClick();
        reply(checkout, addressIntent, address);
        assertTrue(text(checkout.findViewById(R.id.shipping_address)).contains("7 Liberation Road\nAccra, Ashanti, GA-123"));

        checkout.findViewById(R.id.billing_proceed).performClick();
        chooseShipping(checkout, 0);
        String review = choosePayment(checkout, 0);
        // 300 points give a GHS 30.00 discount, and the grand total comes to GHS 50.00.
        assertTrue(review, review.contains("Spend points\n300 Points\nReward discount\n-GHS 30.00") && review.contains("Grand total\nGHS 50.00"));
        checkout.findViewById(R.id.review_proceed).performClick();
        Intent paymentIntent = started(PaymentActivity.class);
        Activity payment = open(paymentIntent);
        String url = shadowOf((WebView) payment.findViewById(R.id.webview)).getLastLoadedUrl();
        // The payment screen loads the server's redirect page for the new order number.
        assertEquals(server.getUrl() + "store1/pay/processing/redirect?order_id=100000001", url);
        // The server was not told to mark payment paid, so the page reports failure and the order
        // stays Pending.
        answerAsThePaymentPage(payment, url);
        reply(checkout, paymentIntent, payment);
        assertTrue(text(checkout.findViewById(R.id.container)).contains("Your order could not be completed."));

        ShopServer.Order order = server.getOrders(1).get(0);
        assertEquals("Pending", order.status);
        assertEquals(300, order.pointsSpent);
        assertEquals("7 Liberation Road", order.shipping.get("Street"));
        assertEquals("12 Oxford Street", order.billing.get("Street"));
        assertEquals(50.0, order.grandTotal, 0.001);
        // The customer cart is emptied once the order is placed, even though payment failed.
        assertTrue(server.getCustomerCart(1, "1").isEmpty());
    }

    @Test
    public void newCustomerRegistersAtCheckoutEntersAFirstAddressAndPays() throws Exception {
        chooseStore();
        device("guest-2");
        addToCart("110");
        Activity choice = open(proceed(open(screen(CartActivity.class, null)), CartLoginSignUpActivity.class));
        choice.findViewById(R.id.continue_btns).performClick();
        Intent loginIntent = started(LoginActivity.class);
        Activity login = open(loginIntent);
        login.findViewById(R.id.login_signup_tv).performClick();
        Intent signUpIntent = started(SignUpActivity.class);
        final Activity signUp = open(signUpIntent);
        type(signUp, R.id.register_fname, "Kofi");
        type(signUp, R.id.register_lname, "Owusu");
        type(signUp, R.id.register_email, "kofi@example.com");
        type(signUp, R.id.register_pass, "secret456");
        type(signUp, R.id.register_confirm_pass, "secret456");
        signUp.findViewById(R.id.register_submit_btn).performClick();
        // Sign-up finishes itself once registration succeeds. Only then are results handed back
        // down the chain: sign-up to login, then login to the choice screen.
        waitFor(signUp::isFinishing);
        reply(login, signUpIntent, signUp);
        reply(choice, loginIntent, login);

        // The new account is customer "2" on the server, and the guest's cart line now sits in
        // that customer's cart.
        final Activity cart = open(started(CartActivity.class));
        waitFor(() -> checkoutEnabled(cart));
        // A new account has no points, and the cart shows how many more are needed to redeem.
        assertTrue(text(cart.findViewById(R.id.container)).contains("You have 0 points\nEarn 100 more points to redeem"));
        assertEquals(110, server.getCustomerCart(1, "2").get(0).productId);
        final Activity checkout = open(proceed(cart, CheckoutActivity.class));
        waitFor(() -> checkout.findViewById(R.id.address_submit_btn) != null);
        // The email field is hidden for a signed-in customer, so only the shared address fields
        // are typed.
        assertEquals(View.GONE, checkout.findViewById(R.id.address_email).getVisibility());
        fillAddress(checkout);
        checkout.findViewById(R.id.address_submit_btn).performClick();
        // Index 2 picks the third shipping row. Index 0 is the payment method that leads to the
        // web payment screen.
        chooseShipping(checkout, 2);
        choosePayment(checkout, 0);
        // With payment marked paid, the same page reports success and the order moves to
        // Processing, unlike the unpaid case above.
        server.setPaymentPaid(true);
        checkout.findViewById(R.id.review_proceed).performClick();
        Intent paymentIntent = started(PaymentActivity.class);
        Activity payment = open(paymentIntent);
        answerAsThePaymentPage(payment, shadowOf((WebView) payment.findViewById(R.id.webview)).getLastLoadedUrl());
        reply(checkout, paymentIntent, payment);
        assertTrue(text(checkout.findViewById(R.id.container)).contains("Your order #100000001 has been placed"));

        ShopServer.Order order = server.getOrders(1).get(0);
        assertEquals("2", order.customerId);
        assertEquals("Processing", order.status);
        // The address typed on the first checkout becomes the order's billing address.
        assertEquals("5 Ring Road", order.billing.get("Street"));
    }

    @Test
    public void stockProblemDuringCheckoutReturnsToTheCart() throws Exception {
        chooseStore();
        device("phone-2");
        logIn();
        addToCart("103");
        // The intent is taken before the quantity is raised, so only the checkout screen's own
        // stock check sees 45 against 40.
        Intent checkoutIntent = proceed(open(screen(CartActivity.class, null)), CheckoutActivity.class);
        // The line now asks for more than the 40 in stock, as after sales to others.
        server.getCustomerCart(1, "1").get(0).qty = 45;
        // Clears earlier toasts so the wait below ends only on a toast from this checkout.
        ShadowToast.reset();
        final Activity checkout = open(checkoutIntent);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("There are only 40 of Sonix S5 Phone in stock.", ShadowToast.getTextOfLatestToast());
        // On the stock error the app starts the cart again and finishes checkout without creating
        // an order.
        started(CartActivity.class);
        assertTrue(checkout.isFinishing());
        assertTrue(server.getOrders(1).isEmpty());
    }

    @Test
    public void thankYouScreenShowsItsValueAndReturnsHome() throws Exception {
        chooseStore();
        // A notification intent whose DATA carries Type 105 makes MainActivity open the thank-you
        // screen, with Value as its text.
        Intent push = new Intent(context(), MainActivity.class);
        push.putExtra("APP_NOTIFICATION", true);
        push.putExtra("DATA", "{\"Type\":105,\"Value\":\"Thank you for order 100000001\"}");
        Activity main = open(push);
        Intent thanksIntent = started(ThankyouActivity.class);
        Activity thanks = open(thanksIntent);
        assertTrue(text(thanks.getWindow().getDecorView()).contains("Thank you for order 100000001"));
        // Opened from a push, home runs no suggestion check of its own.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(SugestionHomeActivity.class.getName()));
        }
        // Continue closes the thank-you screen. Only after its result reaches home is the
        // suggestion screen started.
        thanks.findViewById(R.id.thankyou_continue_btn).performClick();
        reply(main, thanksIntent, thanks);
        started(SugestionHomeActivity.class);
    }

    /** Taps Checkout on a loaded cart; the stock check then starts the next screen. */
    private static Intent proceed(final Activity cart, Class<?> next) throws Exception {
        // Waiting first keeps the tap from landing before the cart has loaded and enabled the
        // button.
        waitFor(() -> checkoutEnabled(cart));
        cart.findViewById(R.id.subtotalproceed_btn).performClick();
        return started(next);
    }

    /** Picks Ghana and its first region from the server's lists and types the rest of an address. */
    private static void fillAddress(Activity checkout) throws Exception {
        final Spinner countries = (Spinner) checkout.findViewById(R.id.address_country_spinner);
        waitFor(() -> countries.getAdapter() != null);
        // Four entries, with the "Country *" prompt selected until a country is chosen.
        assertEquals(4, countries.getAdapter().getCount());
        assertEquals("Country *", ((CountryData) countries.getSelectedItem()).getLable());
        // setSelection(i, false) selects as a tap does, without Robolectric's extra early callback.
        countries.setSelection(0, false);
        final Spinner states = (Spinner) checkout.findViewById(R.id.address_state_spinner);
        // The region spinner is filled and shown only after a country is picked, so this wait must
        // follow setSelection.
        waitFor(() -> states.getAdapter() != null && states.getVisibility() == View.VISIBLE);
        assertEquals(4, states.getAdapter().getCount());
        states.setSelection(0, false);
        type(checkout, R.id.address_fname, "Kwame");
        type(checkout, R.id.address_lname, "Boateng");
        type(checkout, R.id.address_phone, "0201234567");
        type(checkout, R.id.address_street, "5 Ring Road");
        type(checkout, R.id.address_city, "Accra");
    }

    /** Waits for the shipping step, picks a method and goes on; returns what the step showed. */
    private static String chooseShipping(final Activity checkout, int index) throws Exception {
        // Counting child views also waits for the three rows to be laid out, not just for the list
        // to exist.
        waitFor(() -> checkout.findViewById(R.id.shipping_listview) != null
                && ((ListView) checkout.findViewById(R.id.shipping_listview)).getChildCount() == 3);
        // The text is read before the tap, so callers see the step as first shown.
        String shown = text(checkout.findViewById(R.id.container));
        ((ListView) checkout.findViewById(R.id.shipping_listview)).getChildAt(index).findViewById(R.id.shipping_method_radio).performClick();
        checkout.findViewById(R.id.shipping_proceed).performClick();
        return shown;
    }

    /** Waits for the payment step, picks a method and goes on; returns what the review step shows. */
    private static String choosePayment(final Activity checkout, int index) throws Exception {
        // Two payment rows: index 0 leads to the web payment screen and index 1 is cash on
        // delivery, as the tests above use them.
        waitFor(() -> checkout.findViewById(R.id.payment_listview) != null
                && ((ListView) checkout.findViewById(R.id.payment_listview)).getChildCount() == 2);
        ((ListView) checkout.findViewById(R.id.payment_listview)).getChildAt(index).findViewById(R.id.payment_method_radio).performClick();
        checkout.findViewById(R.id.payment_proceed).performClick();
        // review_proceed exists only on the review step, which is what the returned text
        // describes.
        waitFor(() -> checkout.findViewById(R.id.review_proceed) != null);
        return text(checkout.findViewById(R.id.container));
    }

    /**
     * Robolectric's WebView runs no JavaScript: fetches the page the payment screen loaded and makes the
     * bridge call its script makes.
     */
    private static void answerAsThePaymentPage(Activity payment, String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole page as
        // one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Captures the success flag and the message string from the script's bridge call.
        Matcher call = Pattern.compile("JSInterface\\.onPaymentSuccess\\((true|false), \"([^\"]*)\"\\)").matcher(page);
        assertTrue(page, call.find());
        // The object the payment screen registered under the name JSInterface.
        Object bridge = shadowOf((WebView) payment.findViewById(R.id.webview)).getJavascriptInterface("JSInterface");
        Method onPaymentSuccess = bridge.getClass().getDeclaredMethod("onPaymentSuccess", boolean.class, String.class);
        // The method may not be public, so access is forced before invoking it with the parsed
        // flag and string.
        onPaymentSuccess.setAccessible(true);
        onPaymentSuccess.invoke(bridge, Boolean.parseBoolean(call.group(1)), call.group(2));
    }
}
