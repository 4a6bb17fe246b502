/*
 * Cart tests drive the real product, cart and wishlist screens against the per-test shop server,
 * and check both what the cart screen shows and the guest or customer cart the server holds for
 * store 1. Each test picks store 1 and sets the device id that keys a guest cart, and some also
 * log customer 1 in. It fills the cart through the product page's Add to cart, then opens
 * CartActivity and waits until Checkout is enabled before it reads the screen. The static helpers
 * below all wait through waitFor, which idles the main looper, so the server's answers are handled
 * before any assertion runs.
 */
package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnoro.app.CartActivity;
import com.belnoro.app.CartLoginSignUpActivity;
import com.belnoro.app.CheckoutActivity;
import com.belnoro.app.MyWishlistActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.cart.CartViewData;
import com.belnoro.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTest {

    /**
     * Two products at 1,099.00 and 599.00 make the 1,698.00 subtotal. Raising row 0 to 2 adds
     * another 1,099.00, for 2,797.00. Removing row 1 takes off 599.00, which leaves the 2,198.00
     * grand total handed to the next screen. A guest gets neither the wishlist move nor the points
     * panel.
     */
    @Test
    public void guestCartComesFromTheServerForThisDevice() throws Exception {
        chooseStore();
        device("guest-1");
        addToCart("101");
        Activity page = addToCart("103");
        final TextView badge = (TextView) page.findViewById(R.id.counter);
        // The badge reading 2 shows that the page counted both adds.
        waitFor(() -> "2".equals(badge.getText().toString()));
        page.findViewById(R.id.cartButtonInBadge).performClick();
        // Tapping the badge starts CartActivity. started() catches that intent and open() runs it
        // through the full lifecycle.
        final Activity cart = open(started(CartActivity.class));
        // The tests treat an enabled Checkout button as the sign that the cart has finished
        // loading.
        waitFor(() -> checkoutEnabled(cart));
        String shown = text(cart.findViewById(R.id.container));
        assertTrue(shown, shown.contains("Belnoro X1 Smartphone") && shown.contains("Sonix S5 Phone") && shown.contains("Subtotal (2 items)"));
        assertTrue(shown, shown.contains("GHS 1,698.00"));
        assertFalse(shown, shown.contains("Move to wishlist"));
        assertEquals(View.GONE, cart.findViewById(R.id.pointslay).getVisibility());

        setQuantity(cart, 0, "2");
        waitFor(() -> text(cart.findViewById(R.id.container)).contains("GHS 2,797.00"));
        // The line on the server must change too, not just the total on screen.
        assertEquals(2, server.getGuestCart(1, "guest-1").get(0).qty);

        row(cart, 1).findViewById(R.id.cart_remove).performClick();
        waitFor(() -> server.getGuestCart(1, "guest-1").size() == 1 && text(cart.findViewById(R.id.container)).contains("Subtotal (1 item)"));

        cart.findViewById(R.id.subtotalproceed_btn).performClick();
        // A guest who proceeds is sent to the login or sign-up screen, with the cart summary
        // stored as a serializable under "DATA" inside the "DATA" bundle.
        Intent next = started(CartLoginSignUpActivity.class);
        CartViewData data = (CartViewData) next.getBundleExtra("DATA").getSerializable("DATA");
        assertEquals("GHS 2,198.00", data.getGrandTotal());
    }

    /**
     * Customer 1 has 1250 points. Once row 1 moves to the wishlist, one line of 60.00 remains.
     * Tick 3 of 6 spends 300 points, which the grand total shows as 30.00 off, so ten points are
     * worth 1.00. A customer goes straight to CheckoutActivity, and the chosen points are saved
     * for it.
     */
    @Test
    public void loggedInCartRedeemsPointsAndMovesALineToTheWishlist() throws Exception {
        chooseStore();
        device("phone-1");
        logIn();
        addToCart("110");
        addToCart("107");
        final Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(cart));
        row(cart, 1).findViewById(R.id.cart_move_wishlist).performClick();
        // Moving the line deletes it from the customer cart, which the server keys by customer id
        // "1".
        waitFor(() -> server.getCustomerCart(1, "1").size() == 1 && text(cart.findViewById(R.id.container)).contains("Subtotal (1 item)"));

        String shown = text(cart.findViewById(R.id.container));
        assertTrue(shown, shown.contains("You have 1250 points"));
        // 60.00 needs 600 points (10 per 100), less than the 1200 the balance allows.
        assertEquals("600", text(cart.findViewById(R.id.seekBarMax)).trim());
        slide(cart.findViewById(R.id.seekBar), 3, 6);
        assertEquals("GHS 30.00", text(cart.findViewById(R.id.grandtotal_val)).trim());
        assertTrue(text(cart.findViewById(R.id.container)).contains("Redeem 300 points"));

        cart.findViewById(R.id.subtotalproceed_btn).performClick();
        Intent next = started(CheckoutActivity.class);
        assertTrue(next.getBundleExtra("DATA").containsKey("userCartData"));
        assertEquals(300, Utils.getSpendPoints(context()));

        // The product of the moved line now appears on the wishlist screen.
        final Activity wishlist = open(screen(MyWishlistActivity.class, null));
        waitFor(() -> text(wishlist.findViewById(R.id.container)).contains("Men's Sandals"));
    }

    /**
     * A one-character code is refused on the device: no request is sent and no toast appears. An
     * unknown code gets the server's message. The valid code takes 10% of 599.00, which is 59.90,
     * for a total of 539.10, and it locks the field. Removing the coupon restores 599.00.
     */
    @Test
    public void couponNeedsTwoCharactersAndAValidCode() throws Exception {
        chooseStore();
        device("guest-2");
        addToCart("103");
        final Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(cart));
        final EditText code = (EditText) cart.findViewById(R.id.discount_edt);
        // Clearing the last toast keeps an earlier one from failing the null check below.
        ShadowToast.reset();
        code.setText("B");
        cart.findViewById(R.id.discount_btn).performClick();
        // Sending a code would disable Checkout at once.
        assertTrue(checkoutEnabled(cart));
        assertNull(ShadowToast.getTextOfLatestToast());

        code.setText("NOPE");
        cart.findViewById(R.id.discount_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The coupon code \"NOPE\" is not valid.", ShadowToast.getTextOfLatestToast());
        // Waits for the rejection to be fully handled before the next code is sent.
        waitFor(() -> checkoutEnabled(cart));

        code.setText("BELNORO10");
        cart.findViewById(R.id.discount_btn).performClick();
        waitFor(() -> cart.findViewById(R.id.discount_rmvbtn).getVisibility() == View.VISIBLE);
        String shown = text(cart.findViewById(R.id.container));
        assertTrue(shown, shown.contains("Coupon BELNORO10: 10% off") && shown.contains("GHS -59.90") && shown.contains("GHS 539.10"));
        assertFalse(code.isEnabled());

        cart.findViewById(R.id.discount_rmvbtn).performClick();
        waitFor(() -> cart.findViewById(R.id.discount_btn).getVisibility() == View.VISIBLE);
        assertEquals("GHS 599.00", text(cart.findViewById(R.id.grandtotal_val)).trim());
    }

    @Test
    public void pointsRedeemInHundredsUpToTheBalance() throws Exception {
        chooseStore();
        device("phone-2");
        logIn();
        addToCart("101");
        final Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(cart));
        // 1099.00 would take 11000 points; the balance of 1250 allows 1200.
        assertEquals("1200", text(cart.findViewById(R.id.seekBarMax)).trim());
        // Tick 12 of 12 is the far right end, 1200 points, worth 120.00. So 1,099.00 less 120.00
        // leaves 979.00.
        slide(cart.findViewById(R.id.seekBar), 12, 12);
        assertEquals("GHS 979.00", text(cart.findViewById(R.id.grandtotal_val)).trim());
        assertEquals("-GHS 120.00", text(cart.findViewById(R.id.reward_val)).trim());
    }

    /**
     * Asking for 41 of a line with 40 in stock is refused, and the server line stays at 1. Then
     * the server's line is raised to 45 without the app knowing, so the stock check behind
     * Checkout fails. The app shows a toast and reloads the cart with a stock note, and the
     * shopper stays on the cart screen.
     */
    @Test
    public void stockProblemsKeepTheShopperInTheCart() throws Exception {
        chooseStore();
        device("guest-3");
        addToCart("103");
        final Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(cart));
        setQuantity(cart, 0, "41");
        waitFor(() -> "Only 40 of Sonix S5 Phone are in stock.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.getGuestCart(1, "guest-3").get(0).qty);

        // The line now asks for more than the 40 in stock: the stock check refuses and reloads.
        server.getGuestCart(1, "guest-3").get(0).qty = 45;
        cart.findViewById(R.id.subtotalproceed_btn).performClick();
        waitFor(() -> "There are only 40 of Sonix S5 Phone in stock.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(cart.findViewById(R.id.container)).contains("Only 40 left in stock"));
        assertFalse(cart.isFinishing());
    }

    /**
     * Before login, the add goes to the guest cart under the device id. After login, it goes to
     * customer 1's cart, and each cart holds exactly one line. The cart screen loads only the cart
     * of the current user, so clearing the saved login brings the guest line back.
     */
    @Test
    public void guestAndCustomerCartsAreKeptApart() throws Exception {
        chooseStore();
        device("phone-3");
        addToCart("101");
        logIn();
        addToCart("103");
        assertEquals(101, server.getGuestCart(1, "phone-3").get(0).productId);
        assertEquals(1, server.getGuestCart(1, "phone-3").size());
        assertEquals(103, server.getCustomerCart(1, "1").get(0).productId);
        assertEquals(1, server.getCustomerCart(1, "1").size());
        final Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(cart));
        String shown = text(cart.findViewById(R.id.container));
        assertTrue(shown, shown.contains("Sonix S5 Phone") && shown.contains("Move to wishlist") && !shown.contains("Belnoro X1"));

        // Clearing the saved preferences drops the login, so the next cart screen loads as a
        // guest.
        Utils.deletePrefs(context());
        final Activity guestCart = open(screen(CartActivity.class, null));
        waitFor(() -> checkoutEnabled(guestCart));
        shown = text(guestCart.findViewById(R.id.container));
        assertTrue(shown, shown.contains("Belnoro X1 Smartphone") && !shown.contains("Sonix S5"));
    }

    /**
     * With nothing added, the cart screen shows its empty page, and that page also carries the
     * deals banners.
     */
    @Test
    public void emptyCartShowsTheEmptyPageWithBanners() throws Exception {
        chooseStore();
        device("guest-4");
        final Activity cart = open(screen(CartActivity.class, null));
        waitFor(() -> text(cart.findViewById(R.id.container)).contains("Your cart is empty"));
        assertTrue(text(cart.findViewById(R.id.container)).contains("Deals of the day"));
    }

    // ---------- shared by WishlistTest and CheckoutTest ----------

    /** The device id that identifies a guest (Robolectric leaves Settings.Secure.ANDROID_ID empty). */
    static void device(String androidId) {
        // The server keys a guest cart by store and this id, as getGuestCart(1, id) shows when the
        // tests read it back.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Stores customer 1 as a successful login answer does. */
    static void logIn() {
        // Saves "1" as the customer id. Later cart calls send that id, so getCustomerCart(1, "1")
        // sees their lines.
        Utils.saveRegistrationData(RuntimeEnvironment.getApplication(), "1", "ama@example.com", "Ama Mensah", "Ama", "Mensah", 0, 0);
    }

    /** An intent to a screen with its "DATA" bundle, as BaseActivity.goToActivity builds it. */
    static Intent screen(Class<?> cls, Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (data != null) {
            intent.putExtra("DATA", data);
        }
        return intent;
    }

    static Activity open(Intent intent) throws Exception {
        // Builds whatever class the intent names, so intents caught by started() can be opened.
        // setup() runs the activity from create through resume.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The product page as listings open it, once its data has loaded. */
    static Activity product(String id) throws Exception {
        Bundle data = new Bundle();
        data.putString("ProductId", id);
        final Activity page = open(screen(ProductDetailActivity.class, data));
        // The scroll layout becomes visible once the product data is shown, so Add to cart is
        // never tapped on an empty page.
        waitFor(() -> page.findViewById(R.id.scroll_lay).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Taps Add to cart on the product page and waits for the server's answer. */
    static Activity addToCart(String id) throws Exception {
        Activity page = product(id);
        // Resetting here means the wait below can only be met by this add's own toast.
        ShadowToast.reset();
        page.findViewById(R.id.addtocart_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // If another toast shows instead, such as a stock refusal, its text becomes the failure
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("added to your shopping cart"));
        return page;
    }

    /** Waits for the app to start an activity of the class, for a result or not, and returns its intent. */
    static Intent started(final Class<?> cls) throws Exception {
        final Intent[] found = {null};
        waitFor(() -> {
            // Takes intents off the application's started-activity queue until one names the
            // class. Intents for other classes taken on the way are dropped. The looper is idled
            // between tries, so a start that comes late still arrives within waitFor's 10 s.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void reply(Activity caller, Intent started, Activity finished) {
        // The finished screen must already have called finish. Its result code and intent then go
        // to the caller's onActivityResult, and idling runs whatever that posts.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static boolean checkoutEnabled(Activity cart) {
        View proceed = cart.findViewById(R.id.subtotalproceed_btn);
        // A missing button counts as not enabled, so a wait on it keeps polling.
        return proceed != null && proceed.isEnabled();
    }

    static View row(Activity activity, int index) {
        // getChildAt counts laid-out child views, so index is a visible row. It matches the
        // adapter position only while the list is not scrolled.
        return ((ListView) activity.findViewById(R.id.cart_orderlistview)).getChildAt(index);
    }

    /** Types a quantity and taps the row's update icon; the app sends it 200 ms later. */
    static void setQuantity(Activity cart, int index, String qty) {
        EditText box = (EditText) row(cart, index).findViewById(R.id.cart_lv_quantity);
        box.requestFocus();
        box.setText(qty);
        // Robolectric does not track the window's focused view for getCurrentFocus.
        shadowOf(cart).setCurrentFocus(box);
        row(cart, index).findViewById(R.id.cart_lv_update).performClick();
        // Moving the clock 300 ms on runs the app's send, which is delayed 200 ms. The answer
        // still has to be waited for.
        idleFor(300);
    }

    static void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the range bar at tick index of last, as a finger does. */
    static void slide(View bar, int index, int last) {
        // The bar's touchable track runs from the left padding plus 12 dp to the width less the
        // right padding and 12 dp.
        float density = bar.getResources().getDisplayMetrics().density;
        float start = bar.getPaddingLeft() + 12 * density;
        // x lies index/last of the way along the track, so index 3 of 6 is the middle and 12 of 12
        // is the right end.
        float x = start + (bar.getWidth() - bar.getPaddingRight() - 12 * density - start) * index / last;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, with no move between them, make the bar jump to the
        // tick at x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }
}
