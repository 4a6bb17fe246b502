/*
 * Robolectric tests that drive the account screens against a ShopServer, checking both what each
 * screen renders and what the server then holds. Most tests log the seeded customer in with
 * LoginTest.logIn, open an activity, wait with waitFor until a condition holds, and read the whole
 * window as newline-separated text. Orders come from placeOrder, which calls TmService directly
 * rather than going through checkout screens. The address-book tests chain activities: a button
 * starts a form, next picks it up, and save hands its result back so the book reloads. The
 * validation tests call TmHelper checks directly and match the expected error with rejects.
 */
package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.CountryData;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.Data.StateData;
import com.belnoro.Data.TrackData;
import com.belnoro.app.AddAddressActivity;
import com.belnoro.app.AddAddressActivity_Copy;
import com.belnoro.app.AddReviewActivity;
import com.belnoro.app.AddressBookActivity;
import com.belnoro.app.MyOrderActivity;
import com.belnoro.app.MyPointsRewardsActivity;
import com.belnoro.app.MyProductReviewsActivity;
import com.belnoro.app.MyReviewDetailActivity;
import com.belnoro.app.NewsSubscriptionActivity;
import com.belnoro.app.OrderDetailActivity;
import com.belnoro.app.TrackOrderActivity;
import com.belnoro.app.TrackOrderDetailActivity;
import com.belnoro.app.UserAccountInfoActivity;
import com.belnoro.app.UserDashboardActivity;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.TmRequestCreator;
import com.belnoro.service.TmService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static com.belnoro.LoginTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * JUnit runs this before every test, so each test starts with a store chosen.
     */
    @Before
    public void store() {
        chooseStore();
    }

    /**
     * The customer record is fetched anew on every call rather than cached, so assertions made
     * after a request look up the server's current record.
     */
    private ShopServer.Customer ama() {
        return server.getCustomer(1, "ama@example.com");
    }

    /**
     * Builds an explicit intent for cls on the test application with no extras. Screens that need
     * a DATA bundle are started directly with start instead.
     */
    private static Activity open(Class<? extends Activity> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Takes the text of the whole window, so one assertion can check several views in their screen
     * order as a single newline-separated string.
     */
    private static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /**
     * Intents started in these tests are explicit, so the component's class name identifies the
     * target screen.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Orders one product as the logged-in user through the app's cart and checkout services. */
    private String placeOrder(String productId) throws Exception {
        // call hands each service a callback and returns the result it delivers, so the steps run
        // one after another. The order is product details, then the cart, then checkout data; the
        // second argument is always null here.
        ProductDetailData product = (ProductDetailData) call(cb -> TmService.getProductDetailsData(context(), null, cb, productId, false));
        call(cb -> TmService.addToCart(context(), null, cb, product, "1"));
        CheckoutData data = (CheckoutData) call(cb -> TmService.getCheckoutData(context(), null, cb, 0, new CheckoutData()));
        // The customer's default addresses become the order's billing and shipping choice. The
        // shipping and payment lookups below then read them from data.
        data.setSelected_billing(data.getDefault_billing());
        data.setSelected_shipping(data.getDefault_shipping());
        data.setShipping_method((ArrayList) call(cb -> TmService.getShipping(context(), null, cb, data)));
        data.setPayment_method((ArrayList) call(cb -> TmService.getPayment(context(), null, cb, data)));
        // Picks index 1 of the payment list just fetched. The order detail later shows this as
        // cash on delivery.
        data.setPaymentpos(1);
        CheckoutData done = (CheckoutData) call(cb -> TmService.createOrder(context(), null, cb, data, false, false));
        // The screens list orders by this id, so tests match their rendered text against it.
        return done.getOrderdata().getOrderid();
    }

    @Test
    public void dashboardShowsTheAccountAndLinksToItsPages() throws Exception {
        logIn("ama@example.com", "secret123");
        String order = placeOrder("103");
        final Activity dashboard = open(UserDashboardActivity.class);
        final ListView orders = (ListView) dashboard.findViewById(R.id.order_info_lv);
        // The order list has no adapter until the dashboard's request returns. populateItems then
        // builds the rows, so their text and child views exist.
        waitFor(() -> orders.getAdapter() != null);
        shadowOf(orders).populateItems();
        String shown = shown(dashboard);
        // Together these checks fix the order of the blocks: greeting, name, email, a points
        // figure taken from the server's record, default billing, and then recent orders led by
        // the placed order.
        assertTrue(shown, shown.contains("Hello,Ama Mensah\nAma Mensah\nama@example.com\n"));
        assertTrue(shown, shown.contains("You have " + ama().points + " points"));
        assertTrue(shown, shown.contains("Default billing address\nAma Mensah\n12 Oxford Street, Osu\nAccra, Greater Accra, GA-123\nGhana\nT: 0244123456"));
        assertTrue(shown, shown.contains("Recent orders\nView all\n" + order + "\n"));

        // Row 0 holds the placed order, as the text check shows it first. Its view link must open
        // the detail screen with that id under the DATA bundle.
        orders.getChildAt(0).findViewById(R.id.order_viewall).performClick();
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), className(detail));
        assertEquals(order, detail.getBundleExtra("DATA").getString("order_id"));
        // links and pages are parallel arrays: clicking links[i] must start pages[i].
        // getNextStartedActivity consumes each intent, so each check sees only the activity its
        // own click started.
        int[] links = {R.id.points_and_reward, R.id.order_viewall_tag, R.id.myreview_lay, R.id.newsletter_lay, R.id.account_info_lay};
        Class<?>[] pages = {MyPointsRewardsActivity.class, MyOrderActivity.class, MyProductReviewsActivity.class,
                NewsSubscriptionActivity.class, UserAccountInfoActivity.class};
        for (int i = 0; i < links.length; i++) {
            dashboard.findViewById(links[i]).performClick();
            assertEquals(pages[i].getName(), className(shadowOf(dashboard).getNextStartedActivity()));
        }
    }

    @Test
    public void profileAndPasswordAreSaved() throws Exception {
        logIn("ama@example.com", "secret123");
        final Activity info = open(UserAccountInfoActivity.class);
        // The form opens prefilled from the stored profile: first name, last name, then email.
        assertTrue(shown(info).startsWith("Ama\nMensah\nama@example.com\n"));
        type(info, R.id.accountinfo_lname, "Owusu");
        info.findViewById(R.id.acccountinfo_submit_btn).performClick();
        waitFor(() -> "Your account information has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Owusu", ama().last);
        assertEquals("Owusu", Utils.getLastName(context()));
        // A plain profile save keeps the screen open and leaves the login marked non-social. Only
        // the password change below closes it.
        assertFalse(Utils.getSocialLogin(context()) || info.isFinishing());

        info.findViewById(R.id.change_pass_chk).performClick();
        // The wrong current password is rejected with a toast, and the stored password stays
        // unchanged. Retyping the right one makes the same submit succeed and finish the form.
        type(info, R.id.accountinfo_current_pass, "secret12");
        type(info, R.id.accountinfo_new_pass, "newpass99");
        type(info, R.id.accountinfo_confirm_pass, "newpass99");
        info.findViewById(R.id.acccountinfo_submit_btn).performClick();
        waitFor(() -> "The current password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        type(info, R.id.accountinfo_current_pass, "secret123");
        info.findViewById(R.id.acccountinfo_submit_btn).performClick();
        waitFor(info::isFinishing);
        // The new password must reach both the server and the locally saved credentials.
        assertEquals("newpass99", ama().password);
        assertEquals("newpass99", Utils.getPassword(context()));
    }

    @Test
    public void profileUpdateKeepsTheSocialLoginKind() throws Exception {
        // A Facebook login through the service marks the session as social without the Google+
        // flag. Saving the profile must keep both flags as they are.
        call(cb -> TmService.fbLoginService(context(), null, cb, "kofi@example.com", "fb77", "Kofi", "Boateng"));
        Activity info = open(UserAccountInfoActivity.class);
        info.findViewById(R.id.acccountinfo_submit_btn).performClick();
        waitFor(() -> "Your account information has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Utils.getSocialLogin(context()));
        assertFalse(Utils.isGPlus_Login(context()));

        call(cb -> TmService.gplusLoginService(context(), null, cb, "efua@example.com", "g55", "Efua", "Owusu"));
        // The reset stops the wait below from matching the identical toast left by the first save.
        ShadowToast.reset();
        info = open(UserAccountInfoActivity.class);
        info.findViewById(R.id.acccountinfo_submit_btn).performClick();
        waitFor(() -> "Your account information has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Utils.getSocialLogin(context()) && Utils.isGPlus_Login(context()));
        assertEquals("efua@example.com", Utils.getUserEmail(context()));
    }

    @Test
    public void profileDataIsChecked() {
        // Each case breaks exactly one field, so the reported error shows which check fired. "a@"
        // is not empty, so it fails only the format check.
        rejects(TmHelper.validateUpadateProfileData(context(), "", "M", "a@example.com"), R.string.error_fname_field);
        rejects(TmHelper.validateUpadateProfileData(context(), "A", "", "a@example.com"), R.string.error_lname_field);
        rejects(TmHelper.validateUpadateProfileData(context(), "A", "M", ""), R.string.error_email_field);
        rejects(TmHelper.validateUpadateProfileData(context(), "A", "M", "a@"), R.string.error_invalid_email_field);
        assertTrue(TmHelper.validateUpadateProfileData(context(), "A", "M", "a@example.com"));
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "", "M", "a@example.com", "old", "newpass", "newpass"), R.string.error_fname_field);
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "", "a@example.com", "old", "newpass", "newpass"), R.string.error_lname_field);
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "", "old", "newpass", "newpass"), R.string.error_email_field);
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@", "old", "newpass", "newpass"), R.string.error_invalid_email_field);
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@example.com", "", "newpass", "newpass"), R.string.error_currentpassword_field);
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@example.com", "old", "", "newpass"), R.string.error_newpassword_field);
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@example.com", "old", "newpass", ""), R.string.error_confirmpassword_field);
        // A three-letter new password fails the length check even when confirmed. The accepted
        // case below has a one-letter current password, so the length rule applies only to the new
        // one.
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@example.com", "old", "new", "new"), R.string.error_newpassword_field_length);
        // A confirmation one letter shorter than the new password is reported as a mismatch.
        rejects(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@example.com", "old", "newpass", "newpas"), R.string.error_confirm_password_field);
        assertTrue(TmHelper.validateUpadateProfileWithPassData(context(), "A", "M", "a@example.com", "o", "newpass", "newpass"));
    }

    // ---------- address book ----------

    private static String book(Activity book) {
        // The list has no adapter until the book's request returns. Populating only then avoids a
        // null adapter, and the header text is returned either way.
        ListView list = (ListView) book.findViewById(R.id.additional_address_lv);
        if (list.getAdapter() != null) {
            shadowOf(list).populateItems();
        }
        return shown(book);
    }

    /** Clicks a button of the address book and returns the address form it opens, its country list loaded. */
    private static Activity form(Activity book, View button) throws Exception {
        button.performClick();
        // next returns the activity the book just started, which must be the address form.
        Activity form = next(book);
        assertTrue(form instanceof AddAddressActivity);
        final Spinner country = (Spinner) form.findViewById(R.id.address_country_spinner);
        // The form is usable only once its country spinner has an adapter, meaning the country
        // list has arrived.
        waitFor(() -> country.getAdapter() != null);
        return form;
    }

    private static void statesLoaded(Activity form) throws Exception {
        final Spinner states = (Spinner) form.findViewById(R.id.address_state_spinner);
        waitFor(() -> states.getAdapter() != null);
    }

    /**
     * Picks a country and a state from its list as a user does (Robolectric's setSelection(int) would call the
     * listener at once, a device only after layout); state null: a country whose state is typed, chosen after one
     * with a list, whose spinner then hides.
     */
    private static void choose(Activity form, String country, String state) throws Exception {
        Spinner countries = (Spinner) form.findViewById(R.id.address_country_spinner);
        for (int i = 0; i < countries.getCount(); i++) {
            if (((CountryData) countries.getItemAtPosition(i)).getLable().equals(country)) {
                // setSelection(i, false) selects without animation. The loop runs to the end, so
                // if two countries share a label, the last match wins.
                countries.setSelection(i, false);
            }
        }
        final Spinner states = (Spinner) form.findViewById(R.id.address_state_spinner);
        if (state == null) {
            // A country without listed states hides the state spinner, and that hiding is the sign
            // that the switch has been handled.
            waitFor(() -> states.getVisibility() == View.GONE);
            return;
        }
        // Each country's states arrive in a separate load, so the code waits for that adapter
        // before matching names.
        statesLoaded(form);
        for (int i = 0; i < states.getCount(); i++) {
            if (((StateData) states.getItemAtPosition(i)).getStateName().equals(state)) {
                states.setSelection(i, false);
            }
        }
    }

    /** Saves the form and hands its result to the address book, which then reloads. */
    private static void save(Activity book, Activity form) throws Exception {
        form.findViewById(R.id.address_submit_btn).performClick();
        // The form finishes only once the save has gone through, and the toast then confirms it.
        waitFor(form::isFinishing);
        assertEquals("The address has been saved.", ShadowToast.getTextOfLatestToast());
        // The form's intent and result code are passed to the book by hand through receiveResult,
        // which runs the book's result handling.
        shadowOf(book).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
    }

    @Test
    public void addressAddedFromTheDashboardWithCountryAndStateListsBecomesDefaultShipping() throws Exception {
        logIn("ama@example.com", "secret123");
        final Activity dashboard = open(UserDashboardActivity.class);
        waitFor(() -> shown(dashboard).contains("Oxford"));
        dashboard.findViewById(R.id.address_book_lay).performClick();
        // Peeking keeps the book's intent for later, when the book's result is fed back to the
        // dashboard. next then consumes it and returns the book activity.
        Intent bookIntent = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        final Activity book = next(dashboard);
        // The customer starts with no additional addresses, and the seeded address is the default
        // shipping one.
        waitFor(() -> book(book).contains("No additional addresses"));
        assertTrue(book(book).contains("Default Shipping Address\nAma Mensah\n12 Oxford Street\nOsu\n"));

        Activity form = form(book, book.findViewById(R.id.addnewaddress_btn));
        Spinner countries = (Spinner) form.findViewById(R.id.address_country_spinner);
        assertEquals(4, countries.getCount());
        type(form, R.id.address_phone, "0201234567");
        type(form, R.id.address_street, "5 Prempeh Road");
        type(form, R.id.address_city, "Kumasi");
        // Sent before the chosen country's states have come, the form is kept.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((CountryData) countries.getItemAtPosition(i)).getLable().equals("Ghana")) {
                countries.setSelection(i, false);
            }
        }
        form.findViewById(R.id.address_submit_btn).performClick();
        // The form stays open. The same form is then completed with its state and saved.
        assertFalse(form.isFinishing());
        choose(form, "Ghana", "Ashanti");
        assertEquals(4, ((Spinner) form.findViewById(R.id.address_state_spinner)).getCount());
        // Ticking default shipping makes the new address replace the seeded one as shipping, while
        // billing stays on the seeded address.
        form.findViewById(R.id.default_shipping_add_chk).performClick();
        save(book, form);
        waitFor(() -> book(book).contains("Default Shipping Address\nAma Mensah\n5 Prempeh Road\nKumasi, Ashanti, \nGhana\n"));
        assertTrue(book(book).contains("Default Billing Address\nAma Mensah\n12 Oxford Street\n"));
        // The new address is the customer's second. The server stores its region as the state's id
        // "2", not the name shown on screen.
        assertEquals("2", ama().addresses.get(1).region);

        // The book's saved intent and result code reach the dashboard, which then redraws its
        // default shipping block with the new address.
        book.finish();
        shadowOf(dashboard).receiveResult(bookIntent, shadowOf(book).getResultCode(), null);
        waitFor(() -> shown(dashboard).contains("Default shipping address\nAma Mensah\n5 Prempeh Road\nKumasi, Ashanti, \nGhana\n"));
    }

    @Test
    public void additionalAddressIsEditedMadeDefaultAndDeleted() throws Exception {
        logIn("ama@example.com", "secret123");
        final Activity book = open(AddressBookActivity.class);
        waitFor(() -> book(book).contains("No additional addresses"));
        Activity form = form(book, book.findViewById(R.id.addnewaddress_btn));
        choose(form, "Ghana", "Western");
        type(form, R.id.address_phone, "0311234567");
        type(form, R.id.address_street, "3 Ring Road");
        type(form, R.id.address_city, "Takoradi");
        save(book, form);
        // Neither default box was ticked, so the address lands in the additional list with Edit
        // and Delete.
        waitFor(() -> book(book).contains("Additional Addresses\nAdd New Address\nAma Mensah\n3 Ring Road\nTakoradi, Western, \nGhana\n T: 0311234567\nEdit\nDelete\n"));

        ListView list = (ListView) book.findViewById(R.id.additional_address_lv);
        // Row 0's Edit opens the same form prefilled. The empty lines in the expected text are
        // fields the address left blank.
        form = form(book, list.getChildAt(0).findViewById(R.id.edit_address));
        final Activity edit = form;
        waitFor(() -> shown(edit).contains("Edit Address\nAma\nMensah\n\n0311234567\n3 Ring Road\n\nTakoradi\nGhana\nWestern\n"));
        // Switching to a country without a state list hides the spinner, and the state is then
        // typed into the text field.
        choose(form, "Nigeria", null);
        type(form, R.id.address_State, "Lagos");
        type(form, R.id.address_street, "3 Marina");
        type(form, R.id.address_city, "Lagos");
        // Making it the default billing address moves it out of the additional list, which then
        // reads as empty.
        form.findViewById(R.id.default_billing_add_chk).performClick();
        save(book, form);
        waitFor(() -> book(book).contains("Default Billing Address\nAma Mensah\n3 Marina\nLagos, Lagos, \nNigeria\n"));
        assertTrue(book(book).contains("No additional addresses"));

        // The form opened from the shipping block shows a default shipping label where the
        // shipping box would be, and it still offers the billing box.
        form = form(book, book.findViewById(R.id.change_shipping_address));
        assertTrue(shown(form).contains("Use as my default billing address\nDefault shipping address\n"));
        // Waiting for the states keeps the save from hitting the early-submit rejection shown in
        // the previous test.
        statesLoaded(form);
        // Ticking billing makes the seeded address, id 1, the billing default again, so the edited
        // address returns to the additional list.
        form.findViewById(R.id.default_billing_add_chk).performClick();
        save(book, form);
        waitFor(() -> book(book).contains("Default Billing Address\nAma Mensah\n12 Oxford Street\n"));
        assertEquals("1", ama().billing);

        waitFor(() -> book(book).contains("3 Marina\nLagos, Lagos, \nNigeria\n T: 0311234567\nEdit\nDelete\n"));
        // Deleting the only additional row leaves the server with just the seeded address and the
        // list with no rows.
        list.getChildAt(0).findViewById(R.id.delete_address).performClick();
        waitFor(() -> "The address has been deleted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ama().addresses.size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void firstAddressOfANewCustomerIsAddedAsBothDefaults() throws Exception {
        // A new sign-up logs in a customer who has no address at all.
        call(cb -> TmService.signUpService(context(), null, cb, "Kwame", "Asante", "kwame@example.com", "kwame123", "kwame123"));
        final Activity book = open(AddressBookActivity.class);
        // With no address, the book shows a toast, finishes, and starts the form itself with ID 1
        // in the DATA bundle.
        waitFor(book::isFinishing);
        assertEquals(context().getString(R.string.address_not_found_msg), ShadowToast.getTextOfLatestToast());
        final Activity form = next(book);
        assertEquals(1, form.getIntent().getBundleExtra("DATA").getInt("ID"));
        // The billing box is hidden because this first address becomes both defaults anyway.
        assertEquals(View.GONE, form.findViewById(R.id.default_billing_add_chk).getVisibility());
        waitFor(() -> ((Spinner) form.findViewById(R.id.address_country_spinner)).getAdapter() != null);
        choose(form, "United States", "New York");
        type(form, R.id.address_phone, "2125550100");
        type(form, R.id.address_street, "1 Broadway");
        type(form, R.id.address_city, "New York");
        form.findViewById(R.id.address_submit_btn).performClick();
        // United States requires a postal code. Submitting without one toasts the error at once
        // and keeps the form open, so the assertion needs no wait.
        assertEquals(context().getString(R.string.error_pincode_field), ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_zipcode, "10004");
        form.findViewById(R.id.address_submit_btn).performClick();
        waitFor(form::isFinishing);
        ShopServer.Customer kwame = server.getCustomer(1, "kwame@example.com");
        // The server stores New York's region as id "43", and the one address becomes both the
        // billing and shipping default.
        assertEquals("43", kwame.addresses.get(0).region);
        assertEquals(kwame.addresses.get(0).id, kwame.billing);
        assertEquals(kwame.addresses.get(0).id, kwame.shipping);
    }

    @Test
    public void addressFormCopySendsTheChosenRegionAndNoHiddenState() throws Exception {
        logIn("ama@example.com", "secret123");
        Bundle add = new Bundle();
        add.putInt("ID", AppConstant.ADDRESS_ADD_NEW);
        // Ghana (first) lists its regions, the third of which is Accra; Ghana2 (third) hides the state
        for (String[] pick : new String[][]{{"0", "485"}, {"2", ""}}) {
            // The copy of the form opens in add-new mode with the bundle.
            final Activity form = CatalogueTest.open(AddAddressActivity_Copy.class, add);
            final Spinner countries = (Spinner) form.findViewById(R.id.address_country_spinner);
            waitFor(() -> countries.getAdapter() != null);
            countries.setSelection(Integer.parseInt(pick[0]), false);
            // Idling the main looper runs the country selection callback, which loads or hides the
            // state list before a state is picked.
            shadowOf(Looper.getMainLooper()).idle();
            if (!pick[1].isEmpty()) {
                ((Spinner) form.findViewById(R.id.address_state_spinner)).setSelection(2, false);
            }
            type(form, R.id.address_fname, "Ama");
            type(form, R.id.address_lname, "Mensah");
            type(form, R.id.address_phone, "0244000000");
            type(form, R.id.address_street, "1 High Street");
            type(form, R.id.address_city, "Accra");
            type(form, R.id.address_zipcode, "00233");
            form.findViewById(R.id.address_submit_btn).performClick();
            waitFor(form::isFinishing);
            List<Map<String, String>> sent = server.getRequests("addaddress");
            // The latest addaddress request must carry the chosen state's id. When the state field
            // was hidden, regions must be an empty value.
            assertEquals(pick[1], sent.get(sent.size() - 1).get("regions"));
        }
    }

    @Test
    public void addressDataIsChecked() {
        rejects(TmHelper.validateAddAddressData(context(), "", "M", "024", "St", "Accra", "GH"), R.string.error_fname_field);
        rejects(TmHelper.validateAddAddressData(context(), "A", "", "024", "St", "Accra", "GH"), R.string.error_lname_field);
        rejects(TmHelper.validateAddAddressData(context(), "A", "M", "", "St", "Accra", "GH"), R.string.error_phone_field);
        // An eleven-digit phone is rejected as invalid, while the accepted case below uses ten
        // digits.
        rejects(TmHelper.validateAddAddressData(context(), "A", "M", "02441234567", "St", "Accra", "GH"), R.string.error_phone_valid_field);
        rejects(TmHelper.validateAddAddressData(context(), "A", "M", "0244123456", "", "Accra", "GH"), R.string.error_streetadd_field);
        rejects(TmHelper.validateAddAddressData(context(), "A", "M", "024", "St", "", "GH"), R.string.error_city_field);
        rejects(TmHelper.validateAddAddressData(context(), "A", "M", "024", "St", "Accra", ""), R.string.error_country_field);
        assertTrue(TmHelper.validateAddAddressData(context(), "A", "M", "0244123456", "St", "Accra", "GH"));
        // In this overload the third flag requires the postal code and the fourth requires the
        // state. With both required and both blank, the state error wins. With only the postal
        // code required, the blank state is not reported.
        rejects(TmHelper.validateAddAddressData(context(), "", "", true, true), R.string.error_state_field);
        rejects(TmHelper.validateAddAddressData(context(), "", "", true, false), R.string.error_pincode_field);
        rejects(TmHelper.validateAddAddressData(context(), "1", "", true, true), R.string.error_pincode_field);
        assertTrue(TmHelper.validateAddAddressData(context(), "", "", false, false));
        assertTrue(TmHelper.validateAddAddressData(context(), "1", "", false, true));
    }

    // ---------- orders and tracking ----------

    @Test
    public void myOrdersListTheOrderAndItsDetail() throws Exception {
        logIn("ama@example.com", "secret123");
        String order = placeOrder("103");
        final Activity orders = open(MyOrderActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.myorder_lv);
        // Waiting for exactly one row, the order just placed, keeps populateItems from running on
        // an empty list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertTrue(shown(orders), shown(orders).contains(order + "\n"));
        assertTrue(shown(orders).contains("Ama Mensah\nGHS 619.00\nPending\nView Order\n"));
        list.getChildAt(0).findViewById(R.id.myorder_viewall).performClick();
        final Activity detail = next(orders);
        waitFor(() -> shown(detail).contains("Grand total"));
        String shown = shown(detail);
        assertTrue(shown, shown.contains("#" + order + "\nStatus\nPending\n"));
        assertTrue(shown, shown.contains("Payment Method\nCash on delivery\nItems Ordered\nSonix S5 Phone\nGHS 599.00\n1\nGHS 599.00\n"));
        assertTrue(shown, shown.contains("Grand total\nGHS 619.00\n"));
    }

    @Test
    public void trackOrderFromTheMenuShowsTheOrder() throws Exception {
        logIn("ama@example.com", "secret123");
        String order = placeOrder("101");
        Activity orders = open(MyOrderActivity.class);
        // The track screen is reached through the orders screen's menu.
        shadowOf(orders).clickMenuItem(R.id.action_trackorder);
        final Activity track = next(orders);
        assertTrue(track instanceof TrackOrderActivity);
        type(track, R.id.track_orderid, order);
        // The right order id with another customer's email finds nothing: a toast appears and no
        // detail screen starts.
        type(track, R.id.track_email, "kofi@example.com");
        track.findViewById(R.id.track_submit_btn).performClick();
        waitFor(() -> "No order was found with this order number and e-mail address.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(track).peekNextStartedActivity());

        type(track, R.id.track_email, "ama@example.com");
        track.findViewById(R.id.track_submit_btn).performClick();
        // Once both match, the detail screen starts after the lookup returns, so the test waits
        // for the started intent.
        waitFor(() -> shadowOf(track).peekNextStartedActivity() != null);
        Activity detail = next(track);
        assertTrue(detail instanceof TrackOrderDetailActivity);
        assertTrue(shown(detail), shown(detail).contains("Belnoro X1 Smartphone\n"));
        assertEquals(order, ((TextView) detail.findViewById(R.id.orderid)).getText().toString());
        // The status tags show progress by color: the current Pending step uses the primary color,
        // and the later Processing step uses dark gray.
        assertEquals(context().getResources().getColor(R.color.primary), ((TextView) detail.findViewById(R.id.pending_tag)).getCurrentTextColor());
        assertEquals(context().getResources().getColor(R.color.darkGray), ((TextView) detail.findViewById(R.id.processing_tag)).getCurrentTextColor());
    }

    @Test
    public void trackOrderDataIsChecked() {
        rejects(TmHelper.validateTrackOrderData(context(), "", "ama@example.com"), R.string.error_orderid_field);
        rejects(TmHelper.validateTrackOrderData(context(), "100000001", ""), R.string.error_email_field);
        rejects(TmHelper.validateTrackOrderData(context(), "100000001", "ama@"), R.string.error_invalid_email_field);
        assertTrue(TmHelper.validateTrackOrderData(context(), "100000001", "ama@example.com"));

        // An address without company and fax leaves both lines out.
        TrackData order = new Gson().fromJson("{\"default_shipping_address\":{\"Firstname\":\"Ama\",\"Lastname\":\"Mensah\","
                + "\"Street\":\"12 Oxford Street\",\"City\":\"Accra\",\"region\":\"Greater Accra\",\"Postalcode\":\"GA-123\","
                + "\"country\":\"Ghana\",\"Telephone\":\"0201234567\"}}", TrackData.class);
        // With no company or fax in the JSON, those lines are left out, and the phone line starts
        // with a space before "T:".
        assertEquals("Ama Mensah\n12 Oxford Street\nAccra, Greater Accra, GA-123\nGhana\n T: 0201234567", order.getFormattedShippingAddress());
    }

    // ---------- points, reviews, newsletter ----------

    @Test
    public void pointsShowBalanceRateAndHistoryAndAlertsAreSaved() throws Exception {
        logIn("ama@example.com", "secret123");
        final Activity points = open(MyPointsRewardsActivity.class);
        final ListView list = (ListView) points.findViewById(R.id.trasaction_info_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        // The balance of 1250 and the rate text come from the server's points data, and the
        // history holds one welcome-bonus row.
        assertTrue(shown(points), shown(points).startsWith("Points balance\n1250\nCurrent exchange rate\n100 points = GHS 10.00\n"));
        assertTrue(shown(points).contains("Transactions\n1\nWelcome bonus\n1250\n"));
        // A server timestamp becomes a date line and a time line, with a trailing space after the
        // date.
        assertEquals("Dec 18, 2026 \n12:30:00 PM", TmHelper.getDateForPointsRewards("2026-12-18 12:30:00"));
        CheckBox balance = (CheckBox) points.findViewById(R.id.balance_update_chk);
        // Both alert boxes start ticked. Unticking only the balance box must save notifyUpdate as
        // false and keep notifyExpire true.
        assertTrue(balance.isChecked() && ((CheckBox) points.findViewById(R.id.points_expiration_chk)).isChecked());
        balance.performClick();
        points.findViewById(R.id.subscription_save_btn).performClick();
        waitFor(() -> "Your settings have been saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ama().notifyUpdate);
        assertTrue(ama().notifyExpire);
    }

    @Test
    public void myReviewsListTheWrittenReviewAndItsDetail() throws Exception {
        logIn("ama@example.com", "secret123");
        Bundle product = new Bundle();
        product.putString("ProductId", "104");
        final Activity write = start(AddReviewActivity.class, new Intent(context(), AddReviewActivity.class).putExtra("DATA", product));
        type(write, R.id.review_summary, "Lovely shirt");
        type(write, R.id.review, "Good cotton.");
        // The same child index is clicked in all three rating groups, and the detail's value bar
        // then reads 4.
        for (int group : new int[]{R.id.rate_value, R.id.rate_quality, R.id.rate_price}) {
            ((RadioGroup) write.findViewById(group)).getChildAt(4).performClick();
        }
        write.findViewById(R.id.review_submit_btn).performClick();
        waitFor(write::isFinishing);

        final Activity reviews = open(MyProductReviewsActivity.class);
        final ListView list = (ListView) reviews.findViewById(R.id.myreviews_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertTrue(shown(reviews), shown(reviews).contains("Kente Print Shirt\nLovely shirt\nGood cotton.\n"));
        list.getChildAt(0).findViewById(R.id.view_detail_btn).performClick();
        Activity detail = next(reviews);
        assertTrue(detail instanceof MyReviewDetailActivity);
        // The product shows two reviews, so one already existed besides the one written here.
        assertTrue(shown(detail), shown(detail).contains("Kente Print Shirt\n2 Review(s)\n"));
        assertTrue(shown(detail).contains("):\nLovely shirt\nGood cotton.\n"));
        assertEquals(4f, ((android.widget.RatingBar) detail.findViewById(R.id.value_bar)).getRating(), 0.01f);
    }

    @Test
    public void newsletterSubscriptionIsShownAndSaved() throws Exception {
        logIn("ama@example.com", "secret123");
        final Activity news = open(NewsSubscriptionActivity.class);
        final CheckBox subscribed = (CheckBox) news.findViewById(R.id.subscription_chk);
        // The box becomes checked once the customer's stored subscription loads, and unchecking it
        // and saving turns newsletter off on the server.
        waitFor(subscribed::isChecked);
        assertTrue(shown(news), shown(news).contains("1250"));
        subscribed.performClick();
        news.findViewById(R.id.newsletter_save_btn).performClick();
        waitFor(() -> "You are unsubscribed from our newsletter.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ama().newsletter);
    }

    @Test
    public void requestsCarryTheCustomerOnlyWhenLoggedIn() throws Exception {
        String guestOrders = TmRequestCreator.getInstance(context()).getMyOrderParams(0, 30).toString();
        String guestReview = TmRequestCreator.getInstance(context()).getAddReviewParam("104", "Yaw", "t", "d", "1", "2", "3").toString();
        // As a guest, the order params carry neither id key, while the review params send an empty
        // CustomerId and keep the typed nickname.
        assertFalse(guestOrders, guestOrders.contains("CustomerId") || guestOrders.contains("UserID"));
        assertTrue(guestReview, guestReview.contains("CustomerId=&") && guestReview.contains("nickname=Yaw"));

        logIn("ama@example.com", "secret123");
        String orders = TmRequestCreator.getInstance(context()).getMyOrderParams(0, 30).toString();
        String review = TmRequestCreator.getInstance(context()).getAddReviewParam("104", "Yaw", "t", "d", "1", "2", "3").toString();
        String profile = TmRequestCreator.getInstance(context()).getUpdateProfileParams("Ama", "Mensah", "ama@example.com").toString();
        String dashboard = TmRequestCreator.getInstance(context()).getUserDashBoardParams().toString();
        assertTrue(orders, orders.contains("CustomerId=1") && orders.contains("UserID=1") && orders.contains("StoreId=1"));
        // Once logged in, the review sends CustomerId 1 and an empty nickname in place of the
        // typed one.
        assertTrue(review, review.contains("CustomerId=1") && review.contains("nickname=&"));
        // The profile params carry the customer id without a store, and the dashboard params use
        // UserID alone.
        assertTrue(profile, profile.contains("CustomerId=1") && !profile.contains("StoreId"));
        assertTrue(dashboard, dashboard.contains("UserID=1") && !dashboard.contains("CustomerId"));
    }
}
