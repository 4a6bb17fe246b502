/*
 * Exercises the promotion screens against the test shop server: daily deals, hot selling, sale,
 * gift finder and pre-order. Each test calls chooseStore, opens a screen through CatalogueTest's
 * open and waits until its list has rows. It then checks the text shown, the requests the server
 * recorded and the intent that a row tap starts. The two private helpers are shared by the tests:
 * list opens a screen and waits for its product list, and productOf taps a row and reads the
 * product id from the detail intent it starts. Server request maps are read in arrival order, so
 * index 0 is the first page load.
 */
package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoro.app.DailyDealsActivity;
import com.belnoro.app.GiftFinderActivity;
import com.belnoro.app.HotSellingActivity;
import com.belnoro.app.PreOrderActivity;
import com.belnoro.app.PreOrderFormActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.SaleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.belnoro.CatalogueTest.open;
import static com.belnoro.CatalogueTest.rows;
import static com.belnoro.CatalogueTest.scrollToEnd;
import static com.belnoro.CatalogueTest.sortBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromotionsTest extends AppTest {

    /**
     * Returns only once at least one row is shown, so callers can read row counts and children
     * without racing the load.
     */
    private ListView list(Class<? extends Activity> screen) throws Exception {
        final ListView list = (ListView) open(screen, null).findViewById(R.id.allproduct_lv);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /**
     * Expects the row tap to start ProductDetailActivity directly; the id comes from the DATA
     * bundle extra rather than the row's text, so it checks what the screen passes on.
     */
    private static String productOf(ListView list, int row) {
        shadowOf(list).performItemClick(row);
        // getNextStartedActivity takes the intent off the activity's queue, so each call consumes
        // one start.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("DATA").getString("ProductId");
    }

    @Test
    public void dailyDealsCountDownToTheirEnd() throws Exception {
        chooseStore();
        ListView list = list(DailyDealsActivity.class);
        assertEquals(3, rows(list));
        // the X1 deal ends in 30 hours
        String row = text(list.getChildAt(0));
        // 30 hours is 1 day 6 hours, yet the display already reads 01 d 05 h 59 m because the
        // countdown has started by the time the row is read. Only the prefix is matched, since the
        // seconds keep changing.
        assertTrue(row, row.startsWith("12% off\nBelnoro X1 Smartphone\nGHS 1,099.00\nGHS 1,250.00\nEarn 220 Points\n01\nd \n05\nh \n59\nm \n"));
        final TextView seconds = (TextView) list.getChildAt(0).findViewById(R.id.timer_second);
        final String before = seconds.getText().toString();
        // Waiting for the seconds view to change shows that the timer ticks rather than holding a
        // fixed value.
        waitFor(() -> !seconds.getText().toString().equals(before));
        assertEquals("101", productOf(list, 0));
    }

    @Test
    public void hotSellingListsAndSaleSortsByTheChosenOrder() throws Exception {
        chooseStore();
        ListView hot = list(HotSellingActivity.class);
        assertEquals(4, rows(hot));
        assertTrue(text(hot).startsWith("12% off\nBelnoro X1 Smartphone\nGHS 1,099.00\nGHS 1,250.00\nEarn 220 Points\nBelnoro Tab 10\n"));
        assertEquals("102", productOf(hot, 1));

        final ListView sale = list(SaleActivity.class);
        assertEquals(5, rows(sale));
        assertTrue(text(sale).startsWith("12% off\nBelnoro X1 Smartphone\n"));
        // Choice 1 of the sort menu is sent as SortBy price with Order asc, which puts the
        // cheapest item first.
        sortBy((Activity) sale.getContext(), 1);
        // The second recorded sale request is the re-query for the new order; waiting on the row
        // count as well keeps the list from being read before it is refilled.
        waitFor(() -> server.getRequests("sale").size() == 2 && rows(sale) == 5);
        Map<String, String> sent = server.getRequests("sale").get(1);
        assertEquals("price", sent.get("SortBy"));
        assertEquals("asc", sent.get("Order"));
        assertTrue(text(sale).startsWith("17% off\nSonix Wireless Headphones\nGHS 249.00\n"));
        assertEquals("111", productOf(sale, 0));
    }

    @Test
    public void dealsHotSellingAndSaleAskForTheNext30() throws Exception {
        chooseStore();
        server.addCopies(109, 34);
        String[] actions = {"dailydeals", "hotselling", "sale"};
        Class<?>[] screens = {DailyDealsActivity.class, HotSellingActivity.class, SaleActivity.class};
        // Each total is the screen's row count in the tests above (3, 4 and 5) plus 34. The first
        // page is capped at 30, so scrolling must fetch the rest: for daily deals 37 - 30 = 7 more
        // rows.
        int[] totals = {37, 38, 39};
        for (int i = 0; i < 3; i++) {
            final ListView list = list(screens[i].asSubclass(Activity.class));
            assertEquals(30, rows(list));
            final int total = totals[i];
            // Scrolling to the end triggers the second page request; its Start is the 30 rows
            // already shown and its Limit stays 30.
            scrollToEnd(list);
            waitFor(() -> rows(list) == total);
            List<Map<String, String>> sent = server.getRequests(actions[i]);
            // Exactly two requests per screen means the first load plus one page load, with no
            // repeated fetch while scrolling.
            assertEquals(2, sent.size());
            assertEquals("0", sent.get(0).get("Start"));
            assertEquals("30", sent.get(1).get("Start"));
            assertEquals("30", sent.get(1).get("Limit"));
        }
    }

    @Test
    public void giftFinderGoesFromStyleToPriceToResults() throws Exception {
        chooseStore();
        final Activity finder = open(GiftFinderActivity.class, null);
        waitFor(() -> finder.findViewById(R.id.sytle_gv) != null);
        assertTrue(text(finder.findViewById(R.id.sytle_gv)).contains("Fashion\nHome\n"));
        // The second style tab replaces the grid's items, so the grid is looked up again after the
        // main looper has run the pending work.
        finder.findViewById(R.id.style_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView styles = (GridView) finder.findViewById(R.id.sytle_gv);
        assertTrue(text(styles).contains("Gadgets\nClassic\n"));
        // Picking the first style of this tab leads to the price grid; the style is sent later as
        // AttributeId gadget.
        shadowOf(styles).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        GridView prices = (GridView) finder.findViewById(R.id.price_gv);
        assertEquals("Under 200\n200 to 500\nAbove 500\n", text(prices));
        // The second price range, 200 to 500, is sent as price 200-500 once the search button is
        // pressed.
        shadowOf(prices).performItemClick(1);
        finder.findViewById(R.id.price_bottom_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView results = (ListView) finder.findViewById(R.id.gift_search_lv);
        waitFor(() -> rows(results) > 0);
        Map<String, String> sent = server.getRequests("giftsearch").get(0);
        assertEquals("40", sent.get("CatId"));
        assertEquals("gadget", sent.get("AttributeId"));
        assertEquals("200-500", sent.get("price"));
        assertEquals(1, rows(results));
        assertTrue(text(results).contains("Sonix Wireless Headphones\nGHS 249.00\n"));
        assertEquals("111", productOf(results, 0));
    }

    @Test
    public void preOrderImageOpensTheFormWhichChecksAndSends() throws Exception {
        chooseStore();
        final Activity preorders = open(PreOrderActivity.class, null);
        final ListView images = (ListView) preorders.findViewById(R.id.preorder_img_lv);
        waitFor(() -> rows(images) == 2);
        // Tapping the second image starts nothing, while the first opens the form; null here means
        // no start was queued.
        shadowOf(images).performItemClick(1);
        assertNull(shadowOf(preorders).getNextStartedActivity());
        shadowOf(images).performItemClick(0);
        final Activity form = next(preorders);
        assertTrue(form instanceof PreOrderFormActivity);
        Spinner city = (Spinner) form.findViewById(R.id.spinner1);
        // The city spinner begins on a prompt entry that counts among its 4 items, so an untouched
        // spinner counts as no choice.
        assertEquals("Choose your city", city.getSelectedItem());
        assertEquals(4, city.getCount());

        // With every field empty the form stops at the first-name check. The later tap passes the
        // text fields, fails on the city, and leaves the form open.
        form.findViewById(R.id.preorder_submit_btn).performClick();
        assertEquals(context().getString(R.string.error_fname_field), ShadowToast.getTextOfLatestToast());
        type(form, R.id.preorder_fname, "Kofi");
        type(form, R.id.preorder_lname, "Asante");
        type(form, R.id.preorder_phone, "0244000000");
        type(form, R.id.preorder_email, "kofi@example.com");
        type(form, R.id.preorder_message, "Please call me.");
        form.findViewById(R.id.preorder_submit_btn).performClick();
        assertEquals("Please choose your city", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // City index 1 is sent under the key model and the second spinner's index 0 under color,
        // while kit is sent empty. The form finishes once the submission succeeds.
        city.setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(0);
        form.findViewById(R.id.preorder_submit_btn).performClick();
        waitFor(() -> form.isFinishing());
        Map<String, String> sent = server.getPreOrderForms().get(0);
        assertEquals("Kofi", sent.get("Firstname"));
        assertEquals("kofi@example.com", sent.get("Email"));
        assertEquals("Kumasi", sent.get("model"));
        assertEquals("Belnoro X2", sent.get("color"));
        assertEquals("", sent.get("kit"));
        assertEquals("Thank you. We will call you when it arrives.", ShadowToast.getTextOfLatestToast());
    }
}
