/*
 * Holds app-wide constants and small static helpers: preference names, numeric mode codes for
 * address screens, list or grid views and sorting, database name and version, analytics screen
 * names, bundled country and region JSON, and a permission list. The sort helpers share one
 * position scheme. A position in the list from getSortByValue or getSortByItems is passed to
 * getSortByValueFromSortByAdapterPosition and getOrderValueFromSortByAdapterPosition, which
 * together give the field and direction. These mappings must stay in step with the order of the
 * label resources and with the Price_HighToLow to Name_ZToA codes.
 */
package com.belnoro.constant;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.belnoro.Data.ProductDetailData;
import com.belnoro.R;
import com.belnoro.app.ProductReviewsFragment;
import com.belnoro.app.ProductSpecificationFragment;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {

    public static final String USER_PREFRENCES_NAME = "user_preferences";
    public static final String USER_PREFRENCES_GUIDE = "guide_preferences";
    /**
     * Address screen mode codes, numbered 1 to 5. Zero is not among them, so an unset int matches
     * none of these modes.
     */
    public static final int ADDRESS_ADD_NEW_FIRST_TIME = 1;
    public static final int ADDRESS_ADD_NEW = 2;
    public static final int ADDRESS_EDIT = 3;
    public static final int ADDRESS_CHANGE_BILLING = 4;
    public static final int ADDRESS_CHANGE_SHIPPING = 5;
    public static final int SLIDER_DURATION = 3000;
    public static final String APP_PREFRENCES_NAME = "lang_preferences";
    public static final String APP_PREFRENCES_SORTBY = "sortby";
    public static final String APP_PREFRENCES_STORE = "store_preference";
    public static final int LISTING_PAGING_LIMIT = 30;
    public static final int DEFAULT_TIMEOUT = 20000;
    /**
     * View mode codes: 0 selects a list and 1 selects a grid.
     */
    public static final int LIST_FLAG = 0;
    public static final int GRID_FLAG = 1;
    public static final int FILTER_NUM = 5;
    public static final String DB_NAME = "example.db";
    public static final int DB_VERSION = 1;
    /**
     * Sort codes 0 to 3 follow the same order as the sort labels and the two position mappings
     * below. Code 0 resolves to price and desc, and code 3 resolves to name and desc.
     */
    public static final int Price_HighToLow = 0;
    public static final int Price_LowToHigh = 1;
    public static final int Name_AToZ = 2;
    public static final int Name_ZToA = 3;
    public static final int CATID_FOR_OTHER = -101;
    public static final String PACKAGE_NAME = "com.belnoro";
    public static final int MULTIPLE_PERMISSION_REQUESTCODE = 111;
    /**
     * Key and app id values come in three pairs: a default pair, one for Zambia and one for Ghana.
     * No helper in this class chooses between them.
     */
    public static final String INTERCOM_API_KEY = "YOUR_INTERCOM_API_KEY";
    public static final String ZAMBIA_INTERCOM_API_KEY = "YOUR_ZAMBIA_INTERCOM_API_KEY";
    public static final String GHANA_INTERCOM_API_KEY = "YOUR_GHANA_INTERCOM_API_KEY";
    public static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
    public static final String ZAMBIA_INTERCOM_APP_ID = "YOUR_ZAMBIA_INTERCOM_APP_ID";
    public static final String GHANA_INTERCOM_APP_ID = "YOUR_GHANA_INTERCOM_APP_ID";
    /**
     * Not final, so it can be reassigned at run time. Every reader shares this one static value.
     */
    public static boolean isLIVE = true;

    /**
     * Address form data as a JSON string. It holds a countries array whose entries carry a code
     * (value), a display label, flags for whether state and postal code are shown or required, and
     * a regions list of id, code and name. All three entries carry the same thirty regions. The
     * first two also have identical flags, and the third sets pincode_mandatry and state_show to
     * false. The Java escape in SWEDRU\\/WINNEBA puts \/ in the string, which a JSON parser reads
     * as a plain slash.
     */
    public static String ADD_ADDRESS_JSON = "{\"Success\":true,\"Status\":true,\"countries\":[{\"value\":\"GH\",\"label\":\"Ghana\",\"state_show_type\":true,\"pincode_mandatry\":true,\"state_mandatry\":false,\"state_show\":true,\"regions\":[{\"region_id\":\"501\",\"code\":\"AD\",\"name\":\"ABURA DUNKWA\"},{\"region_id\":\"491\",\"code\":\"AB\",\"name\":\"ABURI\"},{\"region_id\":\"485\",\"code\":\"AC\",\"name\":\"ACCRA\"},{\"region_id\":\"495\",\"code\":\"AF\",\"name\":\"AFLAO\"},{\"region_id\":\"489\",\"code\":\"AO\",\"name\":\"AKIM ODA\"},{\"region_id\":\"508\",\"code\":\"AK\",\"name\":\"AKOSOMBO\"},{\"region_id\":\"505\",\"code\":\"AX\",\"name\":\"AXIM\"},{\"region_id\":\"507\",\"code\":\"BI\",\"name\":\"BIBIANI\"},{\"region_id\":\"498\",\"code\":\"CC\",\"name\":\"CAPE COAST\"},{\"region_id\":\"499\",\"code\":\"DO\",\"name\":\"DUNKWA ON OFFIN\"},{\"region_id\":\"493\",\"code\":\"HO\",\"name\":\"HO\"},{\"region_id\":\"494\",\"code\":\"HH\",\"name\":\"HOHOE\"},{\"region_id\":\"500\",\"code\":\"KA\",\"name\":\"KASOA\"},{\"region_id\":\"496\",\"code\":\"KE\",\"name\":\"KETA\"},{\"region_id\":\"487\",\"code\":\"KO\",\"name\":\"KOFORIDUA\"},{\"region_id\":\"513\",\"code\":\"KN\",\"name\":\"KONONGO\"},{\"region_id\":\"497\",\"code\":\"KP\",\"name\":\"KPANDO\"},{\"region_id\":\"510\",\"code\":\"KU\",\"name\":\"KUMASI\"},{\"region_id\":\"490\",\"code\":\"KW\",\"name\":\"KWAHU\"},{\"region_id\":\"511\",\"code\":\"MA\",\"name\":\"MAMPONG\"},{\"region_id\":\"492\",\"code\":\"NK\",\"name\":\"NKAWKAW\"},{\"region_id\":\"512\",\"code\":\"OB\",\"name\":\"OBUASI\"},{\"region_id\":\"506\",\"code\":\"PR\",\"name\":\"PRESTEA\"},{\"region_id\":\"509\",\"code\":\"SO\",\"name\":\"SOMAYA\"},{\"region_id\":\"502\",\"code\":\"SW\",\"name\":\"SWEDRU\\/WINNEBA\"},{\"region_id\":\"488\",\"code\":\"TA\",\"name\":\"TAFO\"},{\"region_id\":\"503\",\"code\":\"TK\",\"name\":\"TAKORADI\"},{\"region_id\":\"514\",\"code\":\"TM\",\"name\":\"TAMALE\"},{\"region_id\":\"504\",\"code\":\"TR\",\"name\":\"TARKWA\"},{\"region_id\":\"486\",\"code\":\"TE\",\"name\":\"TEMA\"}]},{\"value\":\"GH1\",\"label\":\"Ghana1\",\"state_show_type\":true,\"pincode_mandatry\":true,\"state_mandatry\":false,\"state_show\":true,\"regions\":[{\"region_id\":\"501\",\"code\":\"AD\",\"name\":\"ABURA DUNKWA\"},{\"region_id\":\"491\",\"code\":\"AB\",\"name\":\"ABURI\"},{\"region_id\":\"485\",\"code\":\"AC\",\"name\":\"ACCRA\"},{\"region_id\":\"495\",\"code\":\"AF\",\"name\":\"AFLAO\"},{\"region_id\":\"489\",\"code\":\"AO\",\"name\":\"AKIM ODA\"},{\"region_id\":\"508\",\"code\":\"AK\",\"name\":\"AKOSOMBO\"},{\"region_id\":\"505\",\"code\":\"AX\",\"name\":\"AXIM\"},{\"region_id\":\"507\",\"code\":\"BI\",\"name\":\"BIBIANI\"},{\"region_id\":\"498\",\"code\":\"CC\",\"name\":\"CAPE COAST\"},{\"region_id\":\"499\",\"code\":\"DO\",\"name\":\"DUNKWA ON OFFIN\"},{\"region_id\":\"493\",\"code\":\"HO\",\"name\":\"HO\"},{\"region_id\":\"494\",\"code\":\"HH\",\"name\":\"HOHOE\"},{\"region_id\":\"500\",\"code\":\"KA\",\"name\":\"KASOA\"},{\"region_id\":\"496\",\"code\":\"KE\",\"name\":\"KETA\"},{\"region_id\":\"487\",\"code\":\"KO\",\"name\":\"KOFORIDUA\"},{\"region_id\":\"513\",\"code\":\"KN\",\"name\":\"KONONGO\"},{\"region_id\":\"497\",\"code\":\"KP\",\"name\":\"KPANDO\"},{\"region_id\":\"510\",\"code\":\"KU\",\"name\":\"KUMASI\"},{\"region_id\":\"490\",\"code\":\"KW\",\"name\":\"KWAHU\"},{\"region_id\":\"511\",\"code\":\"MA\",\"name\":\"MAMPONG\"},{\"region_id\":\"492\",\"code\":\"NK\",\"name\":\"NKAWKAW\"},{\"region_id\":\"512\",\"code\":\"OB\",\"name\":\"OBUASI\"},{\"region_id\":\"506\",\"code\":\"PR\",\"name\":\"PRESTEA\"},{\"region_id\":\"509\",\"code\":\"SO\",\"name\":\"SOMAYA\"},{\"region_id\":\"502\",\"code\":\"SW\",\"name\":\"SWEDRU\\/WINNEBA\"},{\"region_id\":\"488\",\"code\":\"TA\",\"name\":\"TAFO\"},{\"region_id\":\"503\",\"code\":\"TK\",\"name\":\"TAKORADI\"},{\"region_id\":\"514\",\"code\":\"TM\",\"name\":\"TAMALE\"},{\"region_id\":\"504\",\"code\":\"TR\",\"name\":\"TARKWA\"},{\"region_id\":\"486\",\"code\":\"TE\",\"name\":\"TEMA\"}]},{\"value\":\"GH2\",\"label\":\"Ghana2\",\"state_show_type\":true,\"pincode_mandatry\":false,\"state_mandatry\":false,\"state_show\":false,\"regions\":[{\"region_id\":\"501\",\"code\":\"AD\",\"name\":\"ABURA DUNKWA\"},{\"region_id\":\"491\",\"code\":\"AB\",\"name\":\"ABURI\"},{\"region_id\":\"485\",\"code\":\"AC\",\"name\":\"ACCRA\"},{\"region_id\":\"495\",\"code\":\"AF\",\"name\":\"AFLAO\"},{\"region_id\":\"489\",\"code\":\"AO\",\"name\":\"AKIM ODA\"},{\"region_id\":\"508\",\"code\":\"AK\",\"name\":\"AKOSOMBO\"},{\"region_id\":\"505\",\"code\":\"AX\",\"name\":\"AXIM\"},{\"region_id\":\"507\",\"code\":\"BI\",\"name\":\"BIBIANI\"},{\"region_id\":\"498\",\"code\":\"CC\",\"name\":\"CAPE COAST\"},{\"region_id\":\"499\",\"code\":\"DO\",\"name\":\"DUNKWA ON OFFIN\"},{\"region_id\":\"493\",\"code\":\"HO\",\"name\":\"HO\"},{\"region_id\":\"494\",\"code\":\"HH\",\"name\":\"HOHOE\"},{\"region_id\":\"500\",\"code\":\"KA\",\"name\":\"KASOA\"},{\"region_id\":\"496\",\"code\":\"KE\",\"name\":\"KETA\"},{\"region_id\":\"487\",\"code\":\"KO\",\"name\":\"KOFORIDUA\"},{\"region_id\":\"513\",\"code\":\"KN\",\"name\":\"KONONGO\"},{\"region_id\":\"497\",\"code\":\"KP\",\"name\":\"KPANDO\"},{\"region_id\":\"510\",\"code\":\"KU\",\"name\":\"KUMASI\"},{\"region_id\":\"490\",\"code\":\"KW\",\"name\":\"KWAHU\"},{\"region_id\":\"511\",\"code\":\"MA\",\"name\":\"MAMPONG\"},{\"region_id\":\"492\",\"code\":\"NK\",\"name\":\"NKAWKAW\"},{\"region_id\":\"512\",\"code\":\"OB\",\"name\":\"OBUASI\"},{\"region_id\":\"506\",\"code\":\"PR\",\"name\":\"PRESTEA\"},{\"region_id\":\"509\",\"code\":\"SO\",\"name\":\"SOMAYA\"},{\"region_id\":\"502\",\"code\":\"SW\",\"name\":\"SWEDRU\\/WINNEBA\"},{\"region_id\":\"488\",\"code\":\"TA\",\"name\":\"TAFO\"},{\"region_id\":\"503\",\"code\":\"TK\",\"name\":\"TAKORADI\"},{\"region_id\":\"514\",\"code\":\"TM\",\"name\":\"TAMALE\"},{\"region_id\":\"504\",\"code\":\"TR\",\"name\":\"TARKWA\"},{\"region_id\":\"486\",\"code\":\"TE\",\"name\":\"TEMA\"}]}]}";


    /**
     * Builds a new array on each call, so a caller can modify its copy without affecting later
     * calls. It requests five permissions together: network access and state, external storage
     * read and write, and phone calls.
     */
    public static String[] requiredPermissions() {
        String[] params = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
        return params;
    }


    /**
     * Screen-name labels for analytics, plus a tracking id. Only TRACKING_ID is final, so the name
     * strings can be reassigned.
     */
    public static class GAnalyticsKeys {
        final public static String TRACKING_ID = "UA-00000000-0";
        public static String HOME = "Home";
        public static String PRODUCT_LISTING = "Product Listing";
        public static String PRODUCT_DETAIL = "Product Detail";
        public static String DAILY_DEALS = "Daily Deals";
        public static String HOT_SELLING = "Hot Selling";
        public static String SALE = "Sale";
        public static String ORDER_DETAIL = "Order Detail";
        public static String CART = "Cart";
        public static String WISHLIST = "Wishlist";
        public static String CONTACT_US = "Contact Us";
        public static String CHECKOUT = "Checkout";
        public static String CONFIRM = "Order Confirmation";
        public static String NEW_LAUNCH = "New Launch";
        public static String PRE_ORDER_FORM = "Pre Order Form";
        public static String GIFT_FINDER_STYLE = "Gift finder style";
        public static String GIFT_FINDER_PRICE = "Gift finder price";
        public static String GIFT_FINDER_RESULT = "Gift finder result";

    }


    /**
     * Returns a new list with two fragments built from the same product data. Index 0 is the
     * specification fragment and index 1 is the reviews fragment, so anything that shows this list
     * by position keeps that order.
     */
    public static List<Fragment> getFragmentListForProductSpecification(ProductDetailData productDetailData) {
        List<Fragment> fragmentlist = new ArrayList<>();
        fragmentlist.add(ProductSpecificationFragment.newInstance(productDetailData));
        fragmentlist.add(ProductReviewsFragment.newInstance(productDetailData));

        return fragmentlist;
    }

    public static String[] getSortByValue(Context context) {
        // Labels in sort-code order: position 0 is price descending, 1 is price ascending, 2 is
        // name ascending and 3 is name descending. getSortByItems returns the same four labels in
        // the same order as an ArrayList.
        String[] options = {context.getString(R.string.price_desc), context.getString(R.string.price_asc), context.getString(R.string.alphabets_asc), context.getString(R.string.alphabets_desc)};
        return options;
    }

    public static ArrayList<String> getSortByItems(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(context.getString(R.string.price_desc));
        list.add(context.getString(R.string.price_asc));
        list.add(context.getString(R.string.alphabets_asc));
        list.add(context.getString(R.string.alphabets_desc));
        return list;
    }


    /**
     * Maps a sort-list position to a direction: positions 0 and 3 give desc, and 1 and 2 give asc.
     * Any other position, such as -1 for no selection, falls through to null, so callers must
     * check the result before using it.
     */
    public static String getOrderValueFromSortByAdapterPosition(int pos) {
        switch (pos) {
            case 0: {
                return "desc";
            }
            case 1: {
                return "asc";
            }
            case 2: {
                return "asc";
            }
            case 3: {
                return "desc";
            }

        }

        return null;
    }

    /**
     * Maps the same positions to a sort field: 0 and 1 give price, 2 and 3 give name, and any
     * other position gives null. Combined with the direction mapping, position 2 gives name and
     * asc, and position 0 gives price and desc.
     */
    public static String getSortByValueFromSortByAdapterPosition(int pos) {
        switch (pos) {
            case 0: {
                return "price";
            }
            case 1: {
                return "price";
            }
            case 2: {
                return "name";
            }
            case 3: {
                return "name";
            }

        }

        return null;
    }


}
