/*
 * Static helpers that persist app state in private SharedPreferences files: "user_preferences"
 * holds the account fields, counters, login flags, password, spend values and the cart first-visit
 * flag; "store_preference" holds the selected store; "sortby", "lang_preferences" and
 * "guide_preferences" each hold a few extra keys. Every setter opens its file, writes one key and
 * calls commit(), so the write finishes before it returns. The three login savers all go through
 * saveUserData, which calls eight of those setters in turn. Login state is read from whether
 * "UserID" exists, and the delete methods clear whole files.
 */
package com.belnoro.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnoro.utils.DeviceInfoUtil;

public class Utils {

    /**
     * Returns true as soon as any network reported by the connectivity service is in the CONNECTED
     * state; a missing service, a null array or no connected entry gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Plain registration stores both login flags as false, so getSocialLogin and isGPlus_Login
     * read false afterwards.
     */
    public static void saveRegistrationData(Context context, String userid, String email,
                                            String name, String fname, String lname, int cartItem, int wishListItem) {
        saveUserData(context, userid, email, name, fname, lname, cartItem, wishListItem, false, false);
    }


    /**
     * Stores social login as true and the GPlus flag as false.
     */
    public static void saveFbLoginData(Context context, String userid, String email,
                                       String name, String fname, String lname, int cartItem, int wishListItem) {
        saveUserData(context, userid, email, name, fname, lname, cartItem, wishListItem, true, false);
    }

    /**
     * Sets both flags to true, so a GPlus login also counts as a social login in getSocialLogin.
     */
    public static void saveGPlusLoginData(Context context, String userid, String email,
                                          String name, String fname, String lname, int cartItem, int wishListItem) {
        saveUserData(context, userid, email, name, fname, lname, cartItem, wishListItem, true, true);
    }


    /**
     * Each setter below commits on its own, so this makes eight synchronous commits in the order
     * shown. Because "UserID" is written first, isUserLoggedIn reports true from that first commit
     * onward.
     */
    private static void saveUserData(Context context, String userid, String email,
                                     String name, String fname, String lname, int cartItem, int wishListItem, boolean social_login, boolean GPlus_Login) {
        saveUserId(context, userid);
        saveUserEmail(context, email);
        saveFirstName(context, fname);
        saveLastName(context, lname);
        saveCartItem(context, cartItem);
        saveWishListItem(context, wishListItem);
        saveSocialLogin(context, social_login);
        saveGPlus_Login(context, GPlus_Login);
    }

    /**
     * Writes the store id, name and base URL to "store_preference", in that order, with one commit
     * each.
     */
    public static void saveStore(Context context, int storeId, String StoreName, String BaseUrl) {
        saveStoreData(context, storeId, StoreName, BaseUrl);
    }

    private static void saveStoreData(Context context, int storeId, String StoreName, String BaseUrl) {
        saveStoreId(context, storeId);
        saveStoreName(context, StoreName);
        saveBaseURL(context, BaseUrl);

    }


    /**
     * Returns "" when no id is stored. isUserLoggedIn tests only whether the key exists, not this
     * value.
     */
    public static String getUserId(Context context) {
        String value = "";
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("UserID", "");
        return value;
    }

    /**
     * Concatenation turns a null id into the text "null", so this call always creates the "UserID"
     * key. After it, isUserLoggedIn returns true.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("UserID", "" + userId);
        editor.commit();
    }


    public static String getUserEmail(Context context) {
        String value = "";
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("Email", "");
        return value;
    }

    /**
     * As with the user id, a null email is stored as the text "null", not left absent.
     */
    public static void saveUserEmail(Context context, String email) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Email", "" + email);
        editor.commit();
    }

    public static String getFirstName(Context context) {
        String value = "";
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("Firstname", "");
        return value;
    }


    public static void saveFirstName(Context context, String fname) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Firstname", "" + fname);
        editor.commit();
    }

    public static String getLastName(Context context) {
        String value = "";
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("Lastname", "");
        return value;
    }


    public static void saveLastName(Context context, String lname) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Lastname", "" + lname);
        editor.commit();
    }

    /**
     * Defaults to 0 when no count has been saved or after deletePrefs clears the file.
     */
    public static int getCartItem(Context context) {
        int value = 0;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getInt("CartItem", 0);
        return value;
    }

    public static void saveCartItem(Context context, int cartItem) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("CartItem", cartItem);
        editor.commit();
    }


    /**
     * The key is "WishlistItemCount", so any code that reads the raw preference must use that
     * spelling, not the method name.
     */
    public static int getWishListItem(Context context) {
        int value = 0;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getInt("WishlistItemCount", 0);
        return value;
    }

    public static void saveWishListItem(Context context, int wishListItem) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("WishlistItemCount", wishListItem);
        editor.commit();
    }

    /**
     * False when unset. saveUserData writes it on every login path.
     */
    public static boolean getSocialLogin(Context context) {
        boolean value = false;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getBoolean("Social_login", false);
        return value;
    }

    public static void saveSocialLogin(Context context, boolean social_login) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("Social_login", social_login);
        editor.commit();
    }

    /**
     * The key "GPlUSLOGIN" is shared with isGPlus_Login, and the two spellings must match exactly.
     */
    public static void saveGPlus_Login(Context context, boolean gplslogin) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("GPlUSLOGIN", gplslogin);
        editor.commit();
    }

    public static boolean isGPlus_Login(Context context) {
        boolean value = false;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getBoolean("GPlUSLOGIN", false);
        return value;
    }

    public static String getPassword(Context context) {
        String value = "";
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("Password", "");
        return value;
    }

    /**
     * The value is stored as given, with no "" + prefix. A null password therefore goes straight
     * to putString, unlike the other string setters.
     */
    public static void savePassword(Context context, String password) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Password", password);
        editor.commit();
    }

    /**
     * Reads from "lang_preferences", which none of the delete methods clear, so the id survives
     * logout. Returns null when it was never saved.
     */
    public static String getGcmId(Context context) {
        String value = null;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "lang_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("Gcm_regid", null);
        return value;
    }

    /**
     * A null id is stored as the text "null", so getGcmId then returns that string instead of
     * null.
     */
    public static void saveGcmId(Context context, String gcm_regid) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "lang_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Gcm_regid", "" + gcm_regid);
        editor.commit();
    }

    /**
     * Only checks that the key exists: an id saved as "" still counts as logged in. Clearing the
     * file with deletePrefs makes this false.
     */
    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);

        if (sharedPref.contains("UserID"))
            return true;
        else
            return false;
    }

    /**
     * -1 means no store has been saved, either because saveStoreId was never called or because
     * deletePrefsStore cleared the file.
     */
    public static int getStoreId(Context context) {
        int value = -1;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        value = sharedPref.getInt("store_id1", -1);
        return value;
    }

    public static void saveStoreId(Context context, int storeId) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("store_id1", storeId);
        editor.commit();
    }


    /**
     * Returns null when no store name is stored.
     */
    public static String getStoreName(Context context) {
        String value = null;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        value = sharedPref.getString("label", null);
        return value;
    }

    public static void saveStoreName(Context context, String storename) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("label", storename);
        editor.commit();
    }

    /**
     * Returns null when no base URL is stored.
     */
    public static String getBaseURL(Context context) {
        String value = null;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        value = sharedPref.getString("baseurl", null);
        return value;
    }

    public static void saveBaseURL(Context context, String base) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("baseurl", base);
        editor.commit();
    }

    /**
     * Sort choice lives in its own "sortby" file and defaults to 0. Only deletePrefsSortby resets
     * it.
     */
    public static  int getSortByValue(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(
                "sortby", Context.MODE_PRIVATE);
        int value = sharedPref.getInt("SortBy", 0);
        return  value;
    }

    public static void saveSortByValue(Context context, int value){
        SharedPreferences sharedPref = context.getSharedPreferences(
                "sortby", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("SortBy", value);
        editor.commit();
    }



    /**
     * Clears every key in "user_preferences": account fields, counts, login flags, password, spend
     * values and the cart first-visit flag. The store, sort, registration-id and guide files stay
     * as they are.
     */
    public static void deletePrefs(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear().commit();
    }


    /**
     * Afterwards getStoreId returns -1 and the store name and base URL read as null.
     */
    public static void deletePrefsStore(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "store_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear().commit();
    }


    public static void deletePrefsSortby(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "sortby", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear().commit();
    }


    /**
     * checkIfFirstTime reads this flag. Because it lives in "user_preferences", deletePrefs resets
     * it, and checkIfFirstTime then returns true again.
     */
    public static void setFirstTimeFalse(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("is_first_time_for_cart", false);
        editor.commit();
    }

    /**
     * Returns true until setFirstTimeFalse has stored false.
     */
    public static boolean checkIfFirstTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        sharedPref.edit();
        return sharedPref.getBoolean("is_first_time_for_cart", true);
    }


    public static void setFirstTimeTrue(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("is_first_time_for_cart", true);
        editor.commit();
    }

    /**
     * Defaults to 0 and is cleared along with the rest of "user_preferences" by deletePrefs.
     */
    public static int getSpendPoints(Context context) {
        int value = 0;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getInt("spend_points", 0);
        return value;
    }

    public static void saveSpendPoints(Context context, int spendpoints) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("spend_points", spendpoints);
        editor.commit();
    }

    /**
     * Stored as a string, unlike the integer spend points. Returns null when no value has been
     * saved.
     */
    public static String getSpenddiscount(Context context) {
        String value = null;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getString("spend_discount", null);
        return value;
    }

    public static void saveSpenddiscount(Context context, String spendpoints) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "user_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("spend_discount", spendpoints);
        editor.commit();
    }


    /**
     * Opposite sense to checkIfFirstTime: this returns false until setFirstTimeTrueHome stores
     * true. It lives in "guide_preferences", so deletePrefs does not reset it.
     */
    public static boolean checkIfFirstTimeHome(Context context) {
        boolean value = false;
        SharedPreferences sharedPref = context.getSharedPreferences(
                "guide_preferences", Context.MODE_PRIVATE);
        value = sharedPref.getBoolean("isFirstHome", false);
        return value;
    }

    public static void setFirstTimeTrueHome(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "guide_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isFirstHome", true);
        editor.commit();
    }


    /**
     * Stored in "guide_preferences", so it survives deletePrefs.
     */
    public static void saveVersionCode(Context context, String version) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "guide_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Version_Code", version);
        editor.commit();
    }

    public static String getVersionCode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "guide_preferences", Context.MODE_PRIVATE);
        // When nothing has been saved, the default is the value from
        // DeviceInfoUtil.getSelfVersionCode converted to a string, so callers always get a
        // non-null value.
        String value = sharedPref.getString("Version_Code", "" + DeviceInfoUtil.getSelfVersionCode(context));
        return value;
    }

}
