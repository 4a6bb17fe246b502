/*
 * Tests the wishlist for guests and for logged-in customers. A guest's wishlist is kept in the
 * local database read through TMDbHelper, and a customer's on the server. The tests cover quantity
 * updates, moving rows into the server's guest or customer cart, and products with options. Setup
 * helpers come from CartTest: device sets the id that the server's guest cart is then keyed by,
 * product opens a product page, and screen with open starts a screen. Where a toast is awaited,
 * ShadowToast.reset runs first so an earlier toast cannot satisfy the wait.
 */
package com.belnoro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belnoro.app.MyWishlistActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.ProductListingActivity;
import com.belnoro.sql.TMDbHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.belnoro.CartTest.device;
import static com.belnoro.CartTest.logIn;
import static com.belnoro.CartTest.open;
import static com.belnoro.CartTest.product;
import static com.belnoro.CartTest.screen;
import static com.belnoro.CartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WishlistTest extends AppTest {

    @Test
    public void guestWishlistIsKeptOnTheDevice() throws Exception {
        chooseStore();
        device("guest-1");
        Activity page = product("101");
        // For a guest the heart stores the item locally and confirms straight away, with no server
        // wait.
        page.findViewById(R.id.productwishlist_img).performClick();
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());
        shadowOf(page).clickMenuItem(R.id.action_wishlist);
        final Activity wishlist = open(started(MyWishlistActivity.class));
        final ListView list = (ListView) wishlist.findViewById(R.id.mywishlist_lv);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(text(list).contains("Belnoro X1 Smartphone\nGHS 1,099.00\nGHS 1,250.00"));

        EditText qty = (EditText) list.getChildAt(0).findViewById(R.id.whishlist_quantity);
        qty.requestFocus();
        qty.setText("3");
        wishlist.findViewById(R.id.update_wishlist_btn).performClick();
        // The update button writes the typed quantity into the local row.
        assertEquals("3", TMDbHelper.getWishlistData(wishlist).get(0).getQty());

        // A quantity still being typed goes with the row's add to cart.
        qty.requestFocus();
        qty.setText("4");
        // The row's add to cart sends 4, not the stored 3, then removes the row from the device;
        // the empty message appears once no rows remain.
        list.getChildAt(0).findViewById(R.id.add_to_cart_btn).performClick();
        waitFor(() -> text(wishlist.findViewById(R.id.container)).contains("Your wishlist is empty"));
        assertEquals(4, server.getGuestCart(1, "guest-1").get(0).qty);
        assertEquals(0, TMDbHelper.getWishlistData(wishlist).size());
    }

    @Test
    public void customerWishlistIsKeptOnTheServer() throws Exception {
        chooseStore();
        device("phone-1");
        logIn();
        Bundle category = new Bundle();
        category.putString("CategoryId", "11");
        category.putString("SubCatId", "");
        Activity listing = open(screen(ProductListingActivity.class, category));
        final ListView products = (ListView) listing.findViewById(R.id.allproduct_lv);
        waitFor(() -> products.getChildCount() > 0);
        ShadowToast.reset();
        // The listing row's own wishlist button adds the product without opening its page.
        products.getChildAt(0).findViewById(R.id.wishlist_img).performClick();
        waitFor(() -> "The product has been added to your wishlist.".equals(ShadowToast.getTextOfLatestToast()));
        final Activity page = product("104");
        ShadowToast.reset();
        page.findViewById(R.id.productwishlist_img).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        final Activity wishlist = open(screen(MyWishlistActivity.class, null));
        final ListView list = (ListView) wishlist.findViewById(R.id.mywishlist_lv);
        // Both adds reached the server, which returns two rows; the Kente row shows its chosen
        // size.
        waitFor(() -> list.getChildCount() == 2);
        String shown = text(list);
        assertTrue(shown, shown.contains("Belnoro X1 Smartphone") && shown.contains("Kente Print Shirt\nSize: S"));

        // The removal leaves the row that add all later sends as product 104.
        list.getChildAt(0).findViewById(R.id.removewishlist_img).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        EditText qty = (EditText) list.getChildAt(0).findViewById(R.id.whishlist_quantity);
        qty.requestFocus();
        qty.setText("2");
        ShadowToast.reset();
        // Update sends the typed quantity 2 to the server before add all.
        wishlist.findViewById(R.id.update_wishlist_btn).performClick();
        waitFor(() -> "Your wishlist has been updated.".equals(ShadowToast.getTextOfLatestToast()));

        // Add all empties the list; the customer's cart line carries the product, its simple id
        // and the updated quantity.
        wishlist.findViewById(R.id.addtocart_btn).performClick();
        waitFor(() -> text(wishlist.findViewById(R.id.container)).contains("Your wishlist is empty"));
        assertEquals(1, server.getCustomerCart(1, "1").size());
        assertEquals(104, server.getCustomerCart(1, "1").get(0).productId);
        assertEquals("1041", server.getCustomerCart(1, "1").get(0).simpleId);
        assertEquals(2, server.getCustomerCart(1, "1").get(0).qty);
    }

    @Test
    public void addAllTakesTheTypedQuantityAndTheRowLeftOpensItsProduct() throws Exception {
        chooseStore();
        device("guest-3");
        product("103").findViewById(R.id.productwishlist_img).performClick();
        product("104").findViewById(R.id.productwishlist_img).performClick();
        final Activity wishlist = open(screen(MyWishlistActivity.class, null));
        final ListView list = (ListView) wishlist.findViewById(R.id.mywishlist_lv);
        waitFor(() -> list.getChildCount() == 2);
        EditText qty = (EditText) list.getChildAt(0).findViewById(R.id.whishlist_quantity);
        qty.requestFocus();
        // Quantity 2 is typed into row 0 without pressing update, yet add all still sends it.
        qty.setText("2");
        wishlist.findViewById(R.id.addtocart_btn).performClick();
        // One row remains: the product with options, which add all leaves in place, as the last
        // test shows. Tapping that row opens product 104.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(2, server.getGuestCart(1, "guest-3").get(0).qty);
        shadowOf(list).performItemClick(0);
        assertEquals("104", started(ProductDetailActivity.class).getBundleExtra("DATA").getString("ProductId"));
    }

    @Test
    public void guestItemsWithOptionsStayUntilChosenOnTheProductPage() throws Exception {
        chooseStore();
        device("guest-2");
        product("104").findViewById(R.id.productwishlist_img).performClick();
        product("103").findViewById(R.id.productwishlist_img).performClick();
        final Activity wishlist = open(screen(MyWishlistActivity.class, null));
        final ListView list = (ListView) wishlist.findViewById(R.id.mywishlist_lv);
        waitFor(() -> list.getChildCount() == 2);

        // Row 0 is product 104, added first. Adding an item with options from its row only shows a
        // toast.
        list.getChildAt(0).findViewById(R.id.add_to_cart_btn).performClick();
        assertEquals("Please choose option for this product.", ShadowToast.getTextOfLatestToast());

        // Add all sends the item without options, 103, removes its row, and reports with a toast
        // that begins with the options message.
        wishlist.findViewById(R.id.addtocart_btn).performClick();
        waitFor(() -> !server.getGuestCart(1, "guest-2").isEmpty() && list.getAdapter().getCount() == 1);
        assertEquals(103, server.getGuestCart(1, "guest-2").get(0).productId);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context().getString(R.string.configurable_product_msg)));
        assertTrue(text(list).contains("Kente Print Shirt"));

        // Only items with options are left: nothing is sent.
        ShadowToast.reset();
        wishlist.findViewById(R.id.addtocart_btn).performClick();
        assertEquals(context().getString(R.string.configurable_product_msg), ShadowToast.getTextOfLatestToast());
        // The buttons stay shown while rows remain.
        assertEquals(View.VISIBLE, wishlist.findViewById(R.id.button_lay).getVisibility());
        // The guest cart still holds only the earlier item, since nothing was sent.
        assertEquals(1, server.getGuestCart(1, "guest-2").size());
    }
}
