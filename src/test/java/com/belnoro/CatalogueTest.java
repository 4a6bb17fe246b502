/*
 * Catalogue tests open the home category grid, the all-categories screen, product listings, the
 * refine filter and search. Each test checks both what the screen shows and the parameters the
 * shop server recorded for each productlisting or searchsuggestion request. Screens are started
 * with a "DATA" bundle, the way their starters build it, and waits idle the main looper until rows
 * appear. Lists are read through their unwrapped adapters. Views inside dialogs are found by type,
 * with a depth-first search of the latest dialog's window.
 */
package com.belnoro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.appyvet.rangebar.RangeBar;
import com.belnoro.Data.FilterData;
import com.belnoro.Data.ProductData;
import com.belnoro.adapter.AutoTextAdapter;
import com.belnoro.adapter.ViewProductGridAdapter;
import com.belnoro.adapter.ViewProductListAdapter;
import com.belnoro.app.AllCategoryActivity;
import com.belnoro.app.FilterActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.ProductListingActivity;
import com.belnoro.app.SearchActivity;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightListView;
import com.belnoro.helper.RangeDialog;
import com.belnoro.helper.TmHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends AppTest {

    /** Starts a screen as its starters do: the bundle under the "DATA" extra. */
    static Activity open(Class<? extends Activity> cls, Bundle data) {
        // This version builds the intent itself; a null bundle leaves the "DATA" extra out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (data != null) {
            intent.putExtra("DATA", data);
        }
        return start(cls, intent);
    }

    static Bundle bundle(String... keyValues) {
        // Takes keys and values in turn, so bundle("CategoryId", "30", "SubCatId", "") holds two
        // strings. An odd count runs past the end of the array.
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    /** The adapter of a (paging) list, without its loading footer. */
    private static Adapter adapter(AdapterView<?> view) {
        Adapter adapter = view.getAdapter();
        // A paging list wraps its adapter to add the loading footer, which would otherwise count
        // as a row.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int rows(AdapterView<?> view) {
        // Returns zero while no adapter is set, so waits on rows() can poll a screen that is still
        // loading.
        return adapter(view) == null ? 0 : adapter(view).getCount();
    }

    /** Scrolls a paging list to its last row, as a user's fling does. */
    static void scrollToEnd(ListView list) {
        // Selecting the last row and then laying out at the current size moves the list there at
        // once. The screen then asks for its next page, and the caller waits for it.
        list.setSelection(rows(list) - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    static <T extends View> T find(View view, Class<T> cls) {
        // Searches depth-first in pre-order: the view itself, then each child's subtree in order.
        // The first match wins, and null means none matched.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View dialogView() {
        // Idles first, so a dialog shown by posted work exists and is laid out. If no dialog has
        // been shown, getLatestDialog gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the given entry of the sort dialog that the sort_lay of the screen opens. */
    static void sortBy(Activity screen, int position) {
        screen.findViewById(R.id.sort_lay).performClick();
        ListView sortList = find(dialogView(), ExpandableHeightListView.class);
        // getChildAt picks a laid-out row of the dialog's list, so position counts the entries on
        // screen.
        sortList.getChildAt(position).findViewById(R.id.sortby_name).performClick();
    }

    private static String names(AdapterView<?> view) {
        Adapter adapter = adapter(view);
        // Handles only the list and grid product adapters. Each name ends with ';', so four
        // products read as four names, each followed by a semicolon.
        List<ProductData> list = adapter instanceof ViewProductListAdapter ? ((ViewProductListAdapter) adapter).getProductList()
                : ((ViewProductGridAdapter) adapter).getProductList();
        StringBuilder sb = new StringBuilder();
        for (ProductData p : list) {
            sb.append(p.getProductName()).append(';');
        }
        return sb.toString();
    }

    private Map<String, String> lastListingRequest() {
        // The server records each request's parameters in order, so the last entry is the newest.
        // An empty record makes this throw.
        List<Map<String, String>> all = server.getRequests("productlisting");
        return all.get(all.size() - 1);
    }

    private ListView listing(Bundle data) throws Exception {
        final ListView list = (ListView) open(ProductListingActivity.class, data).findViewById(R.id.allproduct_lv);
        // Waits for at least one row, so a listing with no results would time out here. The empty
        // case opens its screen directly instead.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /**
     * The home grid shows categories that an earlier home load stored in the local database. So a
     * first MainActivity runs only to fill the database, and a second one shows the grid. Tapping
     * entry 3 opens all categories. In the second group, a subcategory tap sends id 22, while
     * tapping the group's own row opens the listing for category 20.
     */
    @Test
    public void allCategoriesFromHomeOpenCategoryAndSubcategoryListings() throws Exception {
        chooseStore();
        // the home grid shows the categories a previous home page stored
        final Activity first = start(MainActivity.class, new Intent(context(), MainActivity.class));
        waitFor(() -> com.belnoro.sql.TMDbHelper.getCategoryData(first).size() > 0);
        final Activity home = start(MainActivity.class, new Intent(context(), MainActivity.class));
        // the grid appears after the home page's delays
        waitFor(() -> {
            // Each poll moves the clock 200 ms on, so the home page's delayed steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return rows((GridView) home.findViewById(R.id.home_category_gv)) == 4;
        });
        shadowOf((GridView) home.findViewById(R.id.home_category_gv)).performItemClick(3);
        Activity all = next(home);
        assertTrue(all instanceof AllCategoryActivity);
        assertTrue(text(all.getWindow().getDecorView()).contains("PHONES & TABLETS\nSmartphones\nTablets\nFASHION\nMen\nWomen\n"));

        View fashion = ((ListView) all.findViewById(R.id.allcategory_lv)).getChildAt(1);
        shadowOf((GridView) fashion.findViewById(R.id.subcategory_gv)).performItemClick(1);
        // getNextStartedActivity removes the subcategory intent, so next(all) below gets the one
        // started by the group row.
        assertEquals("22", shadowOf(all).getNextStartedActivity().getBundleExtra("DATA").getString("CategoryId"));
        fashion.findViewById(R.id.allcategory_lay).performClick();
        Activity listing = next(all);
        final ListView list = (ListView) listing.findViewById(R.id.allproduct_lv);
        waitFor(() -> rows(list) == 4);
        assertEquals("20", lastListingRequest().get("CatId"));
    }

    /**
     * Category 30 holds three products, and addCopies adds 34 more, numbered 1 to 34 in their
     * names, for 37 in all. The first request asks for 30 from 0. Reaching the end asks for 30
     * from 30 and gets the other 7. Exactly two requests are made.
     */
    @Test
    public void listingPagesBy30AndOpensTheTappedProduct() throws Exception {
        chooseStore();
        server.addCopies(110, 34);
        final ListView list = listing(bundle("CategoryId", "30", "SubCatId", ""));
        assertEquals(30, rows(list));
        assertEquals("0", lastListingRequest().get("Start"));
        assertEquals("30", lastListingRequest().get("Limit"));

        scrollToEnd(list);
        waitFor(() -> rows(list) == 37);
        assertEquals("30", lastListingRequest().get("Start"));
        assertEquals("30", lastListingRequest().get("Limit"));
        assertEquals(2, server.getRequests("productlisting").size());
        assertTrue(names(list).startsWith("Blender Pro 600;Clay Cooking Pot;Woven Wall Basket;Woven Wall Basket 1;"));
        assertTrue(names(list).endsWith("Woven Wall Basket 34;"));

        // Row 0 opens the product page, with the product id under "DATA".
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("109", detail.getBundleExtra("DATA").getString("ProductId"));
    }

    /**
     * With no saved sort, the first listing asks for price, high to low. Sort entry 1 requests the
     * listing again in ascending price order and saves 1 as the sort value. A later keyword
     * listing therefore asks for ascending price without any choice being made.
     */
    @Test
    public void sortIsSentAndSavedForTheNextListing() throws Exception {
        chooseStore();
        final ListView list = listing(bundle("CategoryId", "20", "SubCatId", ""));
        // nothing saved yet: price, high to low
        assertEquals("price", lastListingRequest().get("SortBy"));
        assertEquals("desc", lastListingRequest().get("Order"));
        assertEquals("Leather Handbag;Ankara Maxi Dress;Kente Print Shirt;Men's Sandals;", names(list));

        sortBy((Activity) list.getContext(), 1);
        waitFor(() -> server.getRequests("productlisting").size() == 2 && names(list).startsWith("Men's"));
        assertEquals("Men's Sandals;Kente Print Shirt;Ankara Maxi Dress;Leather Handbag;", names(list));
        assertEquals("asc", lastListingRequest().get("Order"));
        assertEquals(1, Utils.getSortByValue(context()));

        listing(bundle("search_keyword", "sonix"));
        assertEquals("price", lastListingRequest().get("SortBy"));
        assertEquals("asc", lastListingRequest().get("Order"));
    }

    /**
     * liststyle_lay switches between the list and the grid. A sort made in grid view, entry 2
     * here, which gives alphabetical order, is also shown by the list after switching back.
     */
    @Test
    public void gridShowsTheRowsOfASortAndListShowsThemBack() throws Exception {
        chooseStore();
        final ListView list = listing(bundle("CategoryId", "20", "SubCatId", ""));
        Activity screen = (Activity) list.getContext();
        final GridView grid = (GridView) screen.findViewById(R.id.allproduct_gv);
        screen.findViewById(R.id.liststyle_lay).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(4, rows(grid));

        sortBy(screen, 2);
        waitFor(() -> server.getRequests("productlisting").size() == 2 && rows(grid) > 0);
        assertEquals("Ankara Maxi Dress;Kente Print Shirt;Leather Handbag;Men's Sandals;", names(grid));

        screen.findViewById(R.id.liststyle_lay).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Ankara Maxi Dress;Kente Print Shirt;Leather Handbag;Men's Sandals;", names(list));
    }

    /**
     * A keyword is sent as search_keyword. A searchUrl value is split at '&': the part before it
     * becomes searchurl_name, and the key=value after it becomes searchurl_key and
     * searchurl_value. A keyword with no match shows the error view and hides the list.
     */
    @Test
    public void keywordAndSearchUrlListingsAndTheEmptyResult() throws Exception {
        chooseStore();
        ListView list = listing(bundle("search_keyword", "sonix"));
        assertEquals("sonix", lastListingRequest().get("search_keyword"));
        assertEquals("Sonix 43 inch Smart TV;Sonix S5 Phone;Blender Pro 600;Sonix Wireless Headphones;", names(list));

        list = listing(bundle("searchUrl", "Adepa&brand=Adepa"));
        Map<String, String> sent = lastListingRequest();
        assertEquals("Adepa", sent.get("searchurl_name"));
        assertEquals("brand", sent.get("searchurl_key"));
        assertEquals("Adepa", sent.get("searchurl_value"));
        assertEquals("Leather Handbag;Men's Sandals;Clay Cooking Pot;", names(list));

        // listing() would wait for rows that never come, so this screen is opened directly.
        final Activity none = open(ProductListingActivity.class, bundle("search_keyword", "kettle"));
        waitFor(() -> none.findViewById(R.id.error_scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.allproduct_lv).getVisibility());
    }

    /**
     * Refine opens FilterActivity for a result. It has a price range, a single-choice category
     * spinner and a multi-choice brand dialog, and each choice shows under its row. Applying
     * finishes the screen, and its result, handed back to the listing, makes the listing request
     * again. That request carries filter_Key, a JSON array of key and value1 pairs in row order,
     * and one product is left.
     */
    @Test
    public void refineSendsTheChosenFiltersAndListsWhatTheyLeave() throws Exception {
        chooseStore();
        final ListView list = listing(bundle("CategoryId", "20", "SubCatId", ""));
        Activity screen = (Activity) list.getContext();
        screen.findViewById(R.id.refine_lay).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // This is the intent the listing started, so the result can be handed back with it below.
        Activity refine = start(FilterActivity.class, request.intent);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) refine.findViewById(R.id.filter_listview);
        // The empty line is the category row's choice text, which stays blank until a choice is
        // made.
        assertEquals("Price\nCategory\n\nBrand\n", text(rows));

        // price: the right pin moved from 450 to the 318 tick of the range dialog
        rows.getChildAt(0).performClick();
        RangeBar bar = find(dialogView(), RangeBar.class);
        // At 60% of the bar's width the right pin lands on the 318 tick, and the left pin stays at
        // 120.
        float x = bar.getWidth() * 0.6f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // category: single choice; brand: multi choice
        find(rows.getChildAt(1), Spinner.class).setSelection(2);
        // Spinner position 2 chose the category sent as CatId 22. Row 2 opens the brand dialog,
        // where entry 0 is checked and then confirmed.
        rows.getChildAt(2).performClick();
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogView();
        shadowOf(brands.getListView()).performItemClick(0);
        brands.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // reopened and confirmed untouched, the brand stays chosen
        rows.getChildAt(2).performClick();
        dialogView();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Price\n120-318\nCategory\nWomen\nBrand\nKente House\n", text(refine.findViewById(R.id.filter_listview)));

        refine.findViewById(R.id.filter_apply).performClick();
        assertTrue(refine.isFinishing());
        // Hands FilterActivity's result back to the listing, as the platform would when the screen
        // returns.
        shadowOf(screen).receiveResult(request.intent, shadowOf(refine).getResultCode(), shadowOf(refine).getResultIntent());
        waitFor(() -> server.getRequests("productlisting").size() == 2 && rows(list) == 1);
        assertEquals("Ankara Maxi Dress;", names(list));
        JSONArray sent = new JSONArray(lastListingRequest().get("filter_Key"));
        assertEquals("{\"value1\":\"120-318\",\"key\":\"price\"}", sent.get(0).toString());
        assertEquals("{\"value1\":\"22\",\"key\":\"CatId\"}", sent.get(1).toString());
        assertEquals("{\"value1\":\"Kente House\",\"key\":\"brand\"}", sent.get(2).toString());

        // The helper splits a min and max into ranges. 120 to 450 gives five: the first four are
        // 60 wide, and the last runs to 450. 10 to 12 gives a single range.
        FilterData.FieldsData price = new FilterData().new FieldsData();
        assertEquals("120 - 180, 180 - 240, 240 - 300, 300 - 360, 360 - 450", TmHelper.getSelectedValuesStringFromFieldDataList(
                TmHelper.divideRangeIntoFieldsList1("GHS 120.00", "GHS 450.00", price)));
        assertEquals("10 - 12", TmHelper.getSelectedValuesStringFromFieldDataList(
                TmHelper.divideRangeIntoFieldsList1("GHS 10.00", "GHS 12.00", price)));

        // a price span under five still has a tick for each whole price
        price.setMin("GHS 10.00");
        price.setMax("GHS 12.00");
        // Opens the range dialog directly with min 10 and max 12, and the listener does nothing
        // because only the field's saved choice is read. The ticks sit at 10, 11 and 12. 60%
        // across is nearest the middle tick, so the chosen max becomes 11.
        RangeDialog.getInstance().showPriceDialog(screen, price, "Price", 0, 0, "Submit", "Cancel", (dialog, id, button, data) -> { });
        RangeBar narrow = find(dialogView(), RangeBar.class);
        x = narrow.getWidth() * 0.6f;
        narrow.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        narrow.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11", price.getSelected_max());
    }

    /**
     * Opening search sends one searchsuggestion request, and typing then narrows those
     * suggestions. A chosen suggestion opens its product page with id 111. Text with no match
     * shows the search error. An empty field plus the search button gives a toast and starts
     * nothing. A keyword, from the button or from the keyboard's search action, opens a keyword
     * listing.
     */
    @Test
    public void searchSuggestsAsTheUserTypesAndOpensProductOrKeywordListing() throws Exception {
        chooseStore();
        SearchActivity search = (SearchActivity) open(SearchActivity.class, null);
        final AutoCompleteTextView field = (AutoCompleteTextView) search.getActionbar_view().findViewById(R.id.actionbar_text);
        waitFor(() -> field.getAdapter() != null);
        assertEquals(1, server.getRequests("searchsuggestion").size());

        field.requestFocus();
        field.setText("so ph");
        shadowOf(Looper.getMainLooper()).idle();
        AutoTextAdapter suggestions = (AutoTextAdapter) field.getAdapter();
        // Only the two names that hold both typed fragments remain.
        assertEquals(2, suggestions.getCount());
        assertEquals("Sonix S5 Phone", suggestions.getSelectedItem(0).getProductName());
        assertEquals("Sonix Wireless Headphones", suggestions.getSelectedItem(1).getProductName());
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting drop-down row 1 and completing picks the second suggestion, as a tap on it
        // would.
        field.setListSelection(1);
        field.performCompletion();
        Intent product = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("111", product.getBundleExtra("DATA").getString("ProductId"));

        field.setText("zzz");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(search.getWindow().getDecorView()).contains(context().getString(R.string.search_error)));

        View button = search.getActionbar_view().findViewById(R.id.actionbar_search_button);
        field.setText("");
        button.performClick();
        assertEquals(context().getString(R.string.error_search_edt_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        field.setText("leather");
        button.performClick();
        Intent byButton = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListingActivity.class.getName(), byButton.getComponent().getClassName());
        assertEquals("leather", byButton.getBundleExtra("DATA").getString("search_keyword"));

        field.setText("blender");
        // The keyboard's search action leads to the same listing as the button, and next() then
        // builds the listing it started.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) next(search).findViewById(R.id.allproduct_lv);
        waitFor(() -> rows(list) == 1);
        assertEquals("Blender Pro 600;", names(list));
        assertEquals("blender", lastListingRequest().get("search_keyword"));
    }
}
