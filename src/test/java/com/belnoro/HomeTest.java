/*
 * Checks the home screen that SplashActivity leads to. Covered are the sections, banners, adverts,
 * brands and cart badge built from the server's answer, and the category tree home stores. Also
 * covered are where drawer, banner and advert taps lead, the one-time suggestion screen, the
 * forced update and exit on back. home() launches the app anew on each call, which is how tests
 * see what a later launch does with stored state. target taps a view and reads the intent the tap
 * started. Expected strings drop ".app." because a short class name keeps the package part below
 * the app's root package.
 */
package com.belnoro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.belnoro.Data.CategoryData;
import com.belnoro.app.SplashActivity;
import com.belnoro.app.SugestionHomeActivity;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.sql.TMDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static com.belnoro.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Before
    public void storeChosen() {
        chooseStore();
        // Grants every permission AppConstant lists as required before any screen starts.
        shadowOf((Application) context()).grantPermissions(AppConstant.requiredPermissions());
    }

    /** Starts the app and waits until home shows the server's answer, staged sections included. */
    private MainActivity home() throws Exception {
        // next returns the screen the splash started, which must be MainActivity for the cast to
        // hold.
        final MainActivity main = (MainActivity) next(start(SplashActivity.class, new Intent(context(), SplashActivity.class)));
        waitFor(() -> main.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE && main.isMenuCreat());
        // Sections posted with a delay appear only as the main looper's clock moves, so four
        // seconds are let pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return main;
    }

    private static int count(Activity main, int id) {
        // Uses the adapter's count, not the child views, so items off screen are counted too.
        return ((GridView) main.findViewById(id)).getAdapter().getCount();
    }

    /** The target the view's click started: its class name and its DATA bundle. */
    private static String target(Activity main, View view) {
        view.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Gives ".app.ProductListingActivity" for the listing screen. A tap that passed no DATA
        // bundle prints as "null".
        return intent.getComponent().getShortClassName() + " " + intent.getBundleExtra("DATA");
    }

    @Test
    public void homeShowsTheServersSectionsAndCart() throws Exception {
        // Adds products 101 and 109 through the server's HTTP API before the app starts, so home's
        // cart badge reads 2.
        for (String id : new String[]{"101", "109"}) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "store1/api/index/addtocart").openConnection();
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(("ProductId=" + id).getBytes("UTF-8"));
            out.close();
            assertEquals(200, c.getResponseCode());
        }
        MainActivity main = home();
        String text = text(main.findViewById(R.id.rootLayout));
        assertTrue(text, text.startsWith("Deals of the Day\nView all\nBelnoro X1 Smartphone\nGHS 1,099.00\nGHS 1,250.00\n"
                + "Ankara Maxi Dress\nGHS 279.00\nGHS 320.00\nBlender Pro 600\n"));
        assertTrue(text, text.contains("Hot Selling\nView all\nBelnoro X1 Smartphone\nGHS 1,099.00\nGHS 1,250.00\nBelnoro Tab 10\n"));
        assertTrue(text, text.contains("PHONES & TABLETS\nView all\nBelnoro X1 Smartphone\n"));
        assertTrue(text, text.contains("ELECTRONICS\nView all\nSonix Wireless Headphones\n"));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.bannerPager)).getAdapter().getCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.home_recyclerViewBrand)).getAdapter().getItemCount());
        assertEquals(2, count(main, R.id.home_advertisement_gv));
        assertEquals("2\n", text(shadowOf(main).getOptionsMenu().findItem(R.id.action_addtocart).getActionView()
                .findViewById(R.id.counter)));
        StringBuilder tree = new StringBuilder();
        // The stored tree holds four categories with two subcategories each, an entry with id 0
        // and an empty name, and Gift Finder under -101.
        for (CategoryData c : TMDbHelper.getCategoryData(context())) {
            tree.append(c.getCategoryId()).append(' ').append(c.getCategoryName()).append(' ').append(c.getSubcategory().size()).append('\n');
        }
        assertEquals("10 Phones & Tablets 2\n20 Fashion 2\n30 Home & Kitchen 2\n40 Electronics 2\n0  0\n-101 Gift Finder 0\n", tree.toString());

        // The next start shows the stored tree in the category grid.
        MainActivity again = home();
        // The grid lists the first three categories, then All Categories.
        assertEquals("PHONES & TABLETS\nFASHION\nHOME & KITCHEN\nAll Categories\n", text(again.findViewById(R.id.home_category_gv)));
    }

    @Test
    public void drawerOpensListingsInfoPagesAndGiftFinder() throws Exception {
        MainActivity main = home();
        ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.category_list);
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        StringBuilder targets = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View row = adapter.getGroupView(i, false, null, drawer).findViewById(R.id.category_lay);
            // Group rows without category_lay are skipped, so only tappable entries are collected.
            if (row != null) {
                targets.append(target(main, row)).append('\n');
            }
        }
        assertEquals("ProductListingActivity Bundle[{SubCatId=, CategoryId=10}]\n"
                + "ProductListingActivity Bundle[{SubCatId=, CategoryId=20}]\n"
                + "ProductListingActivity Bundle[{SubCatId=, CategoryId=30}]\n"
                + "ProductListingActivity Bundle[{SubCatId=, CategoryId=40}]\n"
                + "GiftFinderActivity null\n"
                + "AboutusActivity null\nPaymentMethodsActivity null\nRewardsLoyaltyActivity null\nFAQActivity null\nPrivacyPolicyActivity null\n",
                targets.toString().replace(".app.", ""));
        // Child 1 of group 0 is Tablets; its tap opens the listing with CategoryId 12 and an empty
        // SubCatId.
        View tablets = adapter.getChildView(0, 1, false, null, drawer);
        assertEquals("Tablets\n", text(tablets));
        assertEquals(".app.ProductListingActivity Bundle[{SubCatId=, CategoryId=12}]", target(main, tablets.findViewById(R.id.subcategory_item)));
    }

    @Test
    public void bannersAndAdvertsOpenTheirTargets() throws Exception {
        MainActivity main = home();
        ViewPager pager = (ViewPager) main.findViewById(R.id.bannerPager);
        StringBuilder targets = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumping without smooth scroll and then idling lays the page out at once.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int k = 0; k < pager.getChildCount(); k++) {
                // The pager keeps neighbouring pages as children. Only the one whose left edge
                // equals the scroll offset is the page on screen.
                if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                    targets.append(target(main, pager.getChildAt(k).findViewById(R.id.bannerImage))).append('\n');
                }
            }
        }
        GridView adverts = (GridView) main.findViewById(R.id.home_advertisement_gv);
        for (int k = 0; k < adverts.getChildCount(); k++) {
            targets.append(target(main, adverts.getChildAt(k).findViewById(R.id.image_advertisement_new))).append('\n');
        }
        assertEquals("ProductDetailActivity Bundle[{ProductId=101}]\n"
                + "ProductListingActivity Bundle[{SubCatId=, CategoryId=10}]\n"
                + "GiftFinderActivity null\n"
                + "ProductListingActivity Bundle[{searchUrl=Sonix&brand=Sonix}]\n"
                + "DailyDealsActivity null\nPreOrderActivity null\n", targets.toString().replace(".app.", ""));
    }

    @Test
    public void suggestionShowsOnlyOnTheFirstHome() throws Exception {
        MainActivity main = home();
        // started(main, ...) gives null when the screen was not started; the first home does start
        // the suggestion screen.
        Intent suggestion = started(main, SugestionHomeActivity.class);
        assertNotNull(suggestion);
        Activity guide = Robolectric.buildActivity(SugestionHomeActivity.class, suggestion).setup().get();
        assertTrue(text(guide.getWindow().getDecorView()).startsWith("Welcome\n"));
        guide.findViewById(R.id.sugestion_gotit_btn).performClick();
        assertTrue(guide.isFinishing());
        // After Got it, the next launch starts no suggestion.
        assertNull(started(home(), SugestionHomeActivity.class));
    }

    @Test
    public void higherServerVersionForcesTheUpdate() throws Exception {
        // The first home runs with server code 1 and the second with 2. The second stores 2
        // without a dialog; only the launch after that asks for the update.
        server.setVersionCode("1");
        home();
        server.setVersionCode("2");
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2", Utils.getVersionCode(context()));
        MainActivity main = (MainActivity) next(start(SplashActivity.class, new Intent(context(), SplashActivity.class)));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update required", shadowOf(update).getTitle());
        update.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Skips started intents without data until the store link appears.
        while (store.getData() == null) {
            store = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("market://details?id=com.belnoro", store.getDataString());
        // Choosing update opens the store entry and finishes home.
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondBackPressExits() throws Exception {
        MainActivity main = home();
        // The first press only shows the exit message.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        // After three seconds the first press has lapsed, so the next press warns again; the press
        // right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
