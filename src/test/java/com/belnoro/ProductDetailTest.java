/*
 * Robolectric tests for the product detail screen against the test shop server. They cover the
 * product text, the image pager and full-screen viewer, related products, sharing and the one-time
 * colour tip. They also cover size choice with add-to-cart and buy-now, the wishlist heart for
 * guests and customers, the specification and review tabs, and the review form. detail opens a
 * product and waits until its content is shown. heart reads back which icon the heart shows.
 */
package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnoro.app.AddReviewActivity;
import com.belnoro.app.CartActivity;
import com.belnoro.app.ImageViewPagerActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.ProductSpecificationsPagerActivity;
import com.belnoro.cart.CartApplication;
import com.belnoro.constant.Utils;
import com.belnoro.sql.TMDbHelper;
import com.belnoro.utils.DeviceInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import static com.belnoro.CartTest.idleFor;
import static com.belnoro.CatalogueTest.bundle;
import static com.belnoro.CatalogueTest.find;
import static com.belnoro.CatalogueTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends AppTest {

    /**
     * Waits for the scroll layout to become visible, which marks the product as loaded.
     */
    private Activity detail(String productId) throws Exception {
        final Activity screen = open(ProductDetailActivity.class, bundle("ProductId", productId));
        waitFor(() -> screen.findViewById(R.id.scroll_lay).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Returns the resource id the heart's drawable was created from: wishlist1 for an empty heart
     * and wishlist for a filled one.
     */
    private static int heart(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.productwishlist_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheProductWithItsImagesRelatedProductsAndShare() throws Exception {
        chooseStore();
        Activity screen = detail("101");
        String shown = text(screen.getWindow().getDecorView());
        // Passing shown as the message makes a failed assertion print the full screen text.
        assertTrue(shown, shown.contains("Belnoro X1 Smartphone\nGHS 1,099.00\nGHS 1,250.00\nEarn\n220 Points\n"));
        assertTrue(shown, shown.contains("(6.1 inch screen, 64 GB, Dual SIM)"));
        assertTrue(shown, shown.contains("Reviews (1)"));
        // the key features reach the web view whole, though its style holds a "#"
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.keyfeature_webview)).getLastLoadDataWithBaseURL().data.contains("<li>Dual SIM</li>"));

        // Product 101 has three images, in both the detail pager and the full-screen viewer.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.productdetail_img_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Clicking the first image opens the viewer at position 0.
        pager.getChildAt(0).findViewById(R.id.viewpager_image_item).performClick();
        Activity images = next(screen);
        assertTrue(images instanceof ImageViewPagerActivity);
        ViewPager full = (ViewPager) images.findViewById(R.id.image_view_pager);
        assertEquals(3, full.getAdapter().getCount());
        assertEquals(0, full.getCurrentItem());
        // ImageUrl is a serializable list of full addresses; index 2 is the third image.
        assertEquals(server.getUrl() + "img/p101-2.png", ((List<?>) images.getIntent().getSerializableExtra("ImageUrl")).get(2));

        GridView related = (GridView) screen.findViewById(R.id.productdetail_relatedItem_gv);
        assertEquals(2, related.getAdapter().getCount());
        // The related item at position 1 opens another detail screen for product 111, passed in
        // the DATA bundle.
        shadowOf(related).performItemClick(1);
        Intent relatedProduct = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), relatedProduct.getComponent().getClassName());
        assertEquals("111", relatedProduct.getBundleExtra("DATA").getString("ProductId"));

        screen.findViewById(R.id.share_lay).performClick();
        // Share starts a chooser, and the chooser carries the send intent as EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Belnoro X1 Smartphone\n" + server.getUrl() + "store1/product/101.html"));

        // the colour tip plays once; a later visit left before its delay is over does not crash
        idleFor(1000);
        // Dismisses the tip by clicking the button inside the showcase view.
        find(find(screen.getWindow().getDecorView(), MaterialShowcaseView.class), Button.class).performClick();
        // A second detail screen is built from the same intent, then destroyed before the
        // one-second idle runs out.
        ActivityController<ProductDetailActivity> again = Robolectric.buildActivity(ProductDetailActivity.class, screen.getIntent()).setup();
        waitFor(() -> again.get().findViewById(R.id.scroll_lay).getVisibility() == View.VISIBLE);
        again.pause().stop().destroy();
        idleFor(1000);
    }

    @Test
    public void sizesAddToCartAndBuyNowOpensTheCart() throws Exception {
        chooseStore();
        // The local cart is emptied so that the server's guest cart lines can be counted from
        // zero.
        CartApplication.getCart().setCartEmpty();
        final Activity screen = detail("104");
        assertTrue(text(screen.findViewById(R.id.size_lay)).contains("Size\nS\nM\nL\n"));
        screen.findViewById(R.id.addtocart_btn).performClick();
        // Add to cart with no size chosen only shows the select-size toast.
        assertEquals(context().getString(R.string.select_size_msg), ShadowToast.getTextOfLatestToast());

        RecyclerView sizes = (RecyclerView) screen.findViewById(R.id.size_recycler);
        // The second size maps to simple id 1042, and the third size further down maps to 1043.
        sizes.getChildAt(1).performClick();
        screen.findViewById(R.id.addtocart_btn).performClick();
        // The server keys the guest cart by the device id, or by an empty string when that id is
        // null.
        final String guest = DeviceInfoUtil.getAndroidID(screen) == null ? "" : DeviceInfoUtil.getAndroidID(screen);
        waitFor(() -> screen.findViewById(R.id.gototocart_btn).getVisibility() == View.VISIBLE);
        List<ShopServer.Line> cart = server.getGuestCart(1, guest);
        assertEquals(1, cart.size());
        assertEquals("1042", cart.get(0).simpleId);

        sizes.getChildAt(2).performClick();
        screen.findViewById(R.id.buynow_btn).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(CartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Buy-now adds a second line, at index 1, before the screen finishes and opens the cart.
        assertEquals("1043", server.getGuestCart(1, guest).get(1).simpleId);
    }

    /**
     * A guest's heart toggles an entry in the local wishlist; once registration data is saved, the
     * heart writes to the server instead.
     */
    @Test
    public void wishlistHeartKeepsGuestItemsLocallyAndCustomerItemsOnTheServer() throws Exception {
        chooseStore();
        Activity screen = detail("103");
        assertEquals(R.mipmap.wishlist1, heart(screen));
        screen.findViewById(R.id.productwishlist_img).performClick();
        // One click fills the heart, shows the added toast and puts 103 in the local list; a
        // second click undoes all three.
        assertEquals(R.mipmap.wishlist, heart(screen));
        assertEquals(context().getString(R.string.add_wishlist_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(103), TMDbHelper.getProductIdListFromWishlist(screen));
        screen.findViewById(R.id.productwishlist_img).performClick();
        assertEquals(R.mipmap.wishlist1, heart(screen));
        assertTrue(TMDbHelper.getProductIdListFromWishlist(screen).isEmpty());

        Utils.saveRegistrationData(context(), "1", "ama@example.com", "Ama Mensah", "Ama", "Mensah", 0, 0);
        final Activity customer = detail("103");
        customer.findViewById(R.id.productwishlist_img).performClick();
        waitFor(() -> heart(customer) == R.mipmap.wishlist);
        // A freshly opened detail screen shows the heart filled, so the state came back from the
        // server.
        assertEquals(R.mipmap.wishlist, heart(detail("103")));
        // The customer's click leaves the local wishlist empty.
        assertTrue(TMDbHelper.getProductIdListFromWishlist(customer).isEmpty());
    }

    /**
     * Each tag opens a new pager activity, with the specification tab selected at index 0 and the
     * reviews tab at index 1.
     */
    @Test
    public void specificationAndReviewTabs() throws Exception {
        chooseStore();
        Activity screen = detail("101");
        screen.findViewById(R.id.specification_tag_lay).performClick();
        Activity tabs = next(screen);
        assertTrue(tabs instanceof ProductSpecificationsPagerActivity);
        assertEquals(0, ((TabLayout) tabs.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        String shown = text(tabs.getWindow().getDecorView());
        // The tab title carries the review count.
        assertTrue(shown, shown.contains("Specifications\nReviews(1)\n"));
        assertTrue(shown, shown.contains("Screen\n6.1 inch\nStorage\n64 GB\nBattery\n4000 mAh\n"));

        screen.findViewById(R.id.reviews_tag_lay).performClick();
        tabs = next(screen);
        assertEquals(1, ((TabLayout) tabs.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertTrue(text(tabs.getWindow().getDecorView()).contains("Great value Review by Kofi\n"));
    }

    /**
     * Product 102 starts with no reviews, so its rating bar is hidden until a review is sent.
     */
    @Test
    public void writeReviewChecksTheFormAndSendsIt() throws Exception {
        chooseStore();
        Activity screen = detail("102");
        assertEquals(View.GONE, screen.findViewById(R.id.rating_bar).getVisibility());
        screen.findViewById(R.id.writereview_lay).performClick();
        final Activity review = next(screen);
        assertTrue(review instanceof AddReviewActivity);
        review.findViewById(R.id.review_submit_btn).performClick();
        // An empty form is refused first on the name field, and the form stays open.
        assertEquals(context().getString(R.string.error_name_field), ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());

        ((EditText) review.findViewById(R.id.review_name)).setText("Kwame");
        ((EditText) review.findViewById(R.id.review_summary)).setText("Big and bright");
        ((EditText) review.findViewById(R.id.review)).setText("Good for films.");
        // Picks the fifth button, at index 4, in each of the three rating groups.
        for (int group : new int[]{R.id.rate_value, R.id.rate_quality, R.id.rate_price}) {
            ((RadioButton) ((RadioGroup) review.findViewById(group)).getChildAt(4)).setChecked(true);
        }
        review.findViewById(R.id.review_submit_btn).performClick();
        waitFor(() -> review.isFinishing());
        assertEquals("Thank you for your review.", ShadowToast.getTextOfLatestToast());

        // Reopening the product shows the rating bar, the count of one and the new review's title.
        screen = detail("102");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rating_bar).getVisibility());
        assertTrue(text(screen.getWindow().getDecorView()).contains("Reviews (1)"));
        screen.findViewById(R.id.reviews_tag_lay).performClick();
        assertTrue(text(next(screen).getWindow().getDecorView()).contains("Big and bright Review by Kwame\n"));
    }
}
