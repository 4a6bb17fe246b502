/*
 * Static entry points the app calls for category and wishlist storage and for schema checks. Each
 * data method builds a fresh CategoryDao or WishlistDao, whose constructor opens a writable
 * connection. It then makes one DAO call, which closes its connection before returning, so nothing
 * is held open between calls. The validate methods describe a table as column-name/definition
 * pairs and pass them to OpenHelper.validateDatabase.
 */
package com.belnoro.sql;

import android.content.Context;
import android.util.Log;

import com.belnoro.Data.CategoryData;
import com.belnoro.Data.MyWishlistData.WishlistData;
import com.belnoro.constant.Utils;

import java.util.ArrayList;
import java.util.List;

import static com.belnoro.sql.DataUtils.*;

@SuppressWarnings("ALL")
public class TMDbHelper {

    public static String getLangCodeFromSharedPref(Context context) {
        Utils.getStoreId(context);
        return null;
    }

    /**
     * Opens a new CategoryDao per category, so each category and its subcategories are written on
     * their own connection; an empty list writes nothing and a null list throws
     * NullPointerException from the for-each.
     */
    public static void insertCategoryListIntoDb(Context context, List<CategoryData> categoryDataList) {
        for (CategoryData categoryData : categoryDataList){
            insertCategoryData(categoryData, context);
        }
    }

    public static void insertCategoryData(CategoryData categoryData, Context context) {
        CategoryDao categoryDao = new CategoryDao(context);
        categoryDao.addCategoryInfo(categoryData);
    }

    /**
     * Returns categories with their subcategory lists already filled by
     * CategoryDao.getAllCategory; an empty table gives an empty list.
     */
    public static ArrayList<CategoryData> getCategoryData(Context context) {
        CategoryDao categoryDao = new CategoryDao(context);
        return categoryDao.getAllCategory();
    }

    /**
     * Removes all category and subcategory rows by dropping both tables inside CategoryDao.
     */
    public static void deleteCategoryAndSubcategoryTable(Context context) {
        CategoryDao categoryDao = new CategoryDao(context);
        categoryDao.deleteCategoryAndSubcategoryTable();
    }

    public static void insertWishlistItem(WishlistData wishlistData, Context context) {
        WishlistDao wishlistDao = new WishlistDao(context);
        wishlistDao.addWishlistItem(wishlistData);
    }

    public static ArrayList<WishlistData> getWishlistData(Context context) {
        WishlistDao wishlistDao = new WishlistDao(context);
        return wishlistDao.getAllWishlist();
    }

    /**
     * Product ids come back parsed as integers; a non-numeric stored id makes the call throw,
     * though WishlistDao still closes the cursor and connection.
     */
    public static ArrayList<Integer> getProductIdListFromWishlist(Context context) {
        WishlistDao wishlistDao = new WishlistDao(context);
        return wishlistDao.getProductIdListFromWishlist();
    }

    /**
     * Reads the same rows as the Integer version but returns the raw strings, so no parsing can
     * fail.
     */
    public static ArrayList<String> getProductIdListStringFromWishlist(Context context) {
        WishlistDao wishlistDao = new WishlistDao(context);
        return wishlistDao.getProductIdListStringFromWishlist();
    }

    /**
     * Only the quantity of rows whose ProductId equals id is changed; the other wishlistData
     * fields are ignored.
     */
    public static void updateWishlistById(Context context, String id, WishlistData wishlistData) {
        WishlistDao wishlistDao = new WishlistDao(context);
        wishlistDao.updateWishlistById(id, wishlistData);
    }

    /**
     * Applies each item's quantity to the rows with that item's product id, all on one connection;
     * the changed-row count WishlistDao returns is dropped here.
     */
    public static void updateWishlistQTYById(Context context, List<WishlistData> wishlistData) {
        WishlistDao wishlistDao = new WishlistDao(context);
        wishlistDao.updateWishlistQtyById(wishlistData);
    }

    /**
     * Deletes every row carrying that product id, so an item added twice is removed in both rows.
     */
    public static void deleteWishlistItemById(Context context, String id) {
        WishlistDao wishlistDao = new WishlistDao(context);
        wishlistDao.deleteWhishlistItemById(id);

    }

    public static void deleteWishlistTable(Context context) {
        WishlistDao wishlistDao = new WishlistDao(context);
        wishlistDao.deleteWishlistTable();
    }

    /**
     * Only the wishlist table is checked here; the category and subcategory checks are separate
     * public methods.
     */
    public static void ensureDatabaseIsCorrect(Context context) {
        Log.i("Db", "ensureDatabaseIsCorrect");
        validateWishlistTable(context);
        Log.i("Db", "ensureDatabaseIsCorrect Done");
    }

    public static void validateWishlistTable(Context context) {
        String tablename = WISHLIST_TABLE_NAME;
        // Entries alternate a column name and then its SQL definition, 14 columns in all; the
        // order matches the cursor indexes WishlistDao.getAllWishlist reads, e.g. OutOfStock is
        // the tenth column, index 9.
        String[] params = {WISHLIST_COLUMN_ID,
                WISHLIST_COLUMN_ID + " INTEGER PRIMARY KEY",
                WISHLIST_PRODUCT_ID,
                WISHLIST_PRODUCT_ID + " INTEGER ",
                WISHLIST_PRODUCT_NAME,
                WISHLIST_PRODUCT_NAME + " TEXT ",
                WISHLIST_IMAGE_URL,
                WISHLIST_IMAGE_URL + " TEXT ",
                WISHLIST_QUANTITY,
                WISHLIST_QUANTITY + " INTEGER ",
                WISHLIST_PRICE,
                WISHLIST_PRICE + " TEXT ",
                WISHLIST_SPECIAL_PRICE,
                WISHLIST_SPECIAL_PRICE + " TEXT ",
                WISHLIST_FINAL_PRICE,
                WISHLIST_FINAL_PRICE + " TEXT ",
                WISHLIST_EARN_POINT,
                WISHLIST_EARN_POINT + " TEXT ",
                WISHLIST_OUT_OF_STOCK,
                WISHLIST_OUT_OF_STOCK + " INTEGER ",
                WISHLIST_IS_CONFIGURABLE,
                WISHLIST_IS_CONFIGURABLE + " INTEGER ",
                WISHLIST_SIMPLE_PRODUCT_ID,
                WISHLIST_SIMPLE_PRODUCT_ID + " TEXT ",
                WISHLIST_OPTION_ID,
                WISHLIST_OPTION_ID + " TEXT ",
                WISHLIST_CONF_ATTRIBUTE_ID,
                WISHLIST_CONF_ATTRIBUTE_ID + " TEXT "
        };

        OpenHelper.validateDatabase(context, tablename, params);
    }

    public static void validateCategoryTable(Context context) {
        String tablename = CATEGORY_TABLE_NAME;
        // Four columns in the order CategoryDao.getAllCategory reads them, with indexes 1 to 3
        // holding categoryId, categoryName and cat_img_url.
        String[] params = {CATEGORY_COLUMN_ID,
                CATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY",
                CATEGORY_ID,
                CATEGORY_ID + " INTEGER ",
                CATEGORY_NAME,
                CATEGORY_NAME + " TEXT ",
                CATEGORY_IMAGEURL,
                CATEGORY_IMAGEURL + " TEXT "
        };

        OpenHelper.validateDatabase(context, tablename, params);
    }

    public static void validateSubCategoryTable(Context context) {
        String tablename = SUBCATEGORY_TABLE_NAME;
        // The link column uses CATEGORY_ID, the same name CategoryDao inserts into and filters on;
        // indexes 1 and 2 are read as subcategoryId and subcategoryName.
        String[] params = {SUBCATEGORY_COLUMN_ID,
                SUBCATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY",
                SUBCATEGORY_ID,
                SUBCATEGORY_ID + " INTEGER ",
                SUBCATEGORY_NAME,
                SUBCATEGORY_NAME + " TEXT ",
                CATEGORY_ID,
                CATEGORY_ID + " INTEGER "
        };

        OpenHelper.validateDatabase(context, tablename, params);
    }
}
