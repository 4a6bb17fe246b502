/*
 * Keeps the user's wishlist in one SQLite table. It adds items, lists them, returns their product
 * ids, updates quantities, and deletes items by product id or drops the whole table. Each method
 * that touches the table reopens a writable connection from lOpenHelper into the shared
 * mSQLiteDatabase field and closes it before returning, so calls can follow one another on one
 * instance. Rows are matched by the ProductId column, not the row id. Reads use fixed cursor
 * indexes that follow the column order in TMDbHelper.validateWishlistTable.
 */
package com.belnoro.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.MyWishlistData.WishlistData;

import java.util.ArrayList;
import java.util.List;

import static com.belnoro.sql.DataUtils.*;

public class WishlistDao {

    /**
     * Kept so each method can reopen a connection after the previous one closed it.
     */
    private OpenHelper lOpenHelper;
    protected Context mContext;
    protected SQLiteDatabase mSQLiteDatabase;
    protected SQLiteStatement mInsertStatement;

    public WishlistDao(Context aContext) {
        mContext = aContext;
        closeDatabase();
        lOpenHelper = new OpenHelper(mContext);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
    }

    /**
     * The row id is left out so the INTEGER PRIMARY KEY assigns it; adding the same product twice
     * creates two rows, since nothing here checks for an existing ProductId.
     */
    public void addWishlistItem(WishlistData wishlistData) {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(WISHLIST_PRODUCT_ID, wishlistData.getProductId());
        values.put(WISHLIST_PRODUCT_NAME, wishlistData.getProductName());
        values.put(WISHLIST_QUANTITY, wishlistData.getQty());
        values.put(WISHLIST_IMAGE_URL, wishlistData.getImgUrl());
        values.put(WISHLIST_PRICE, wishlistData.getPrice());
        values.put(WISHLIST_SPECIAL_PRICE, wishlistData.getSpecialPrice());
        values.put(WISHLIST_FINAL_PRICE, wishlistData.getFinalPrice());
        values.put(WISHLIST_EARN_POINT, wishlistData.getEarnPoints());
        // Booleans are stored as 1 or 0, the form getAllWishlist tests for when reading back.
        values.put(WISHLIST_OUT_OF_STOCK, wishlistData.isOutOfStock() ? 1 : 0);
        values.put(WISHLIST_IS_CONFIGURABLE, wishlistData.isconfigurable() ? 1 : 0);
        values.put(WISHLIST_SIMPLE_PRODUCT_ID, wishlistData.getSimpleProductId());
        values.put(WISHLIST_OPTION_ID, wishlistData.getOptionId());
        values.put(WISHLIST_CONF_ATTRIBUTE_ID, wishlistData.getCongattributeId());
        Log.i("Priduct Name", wishlistData.getProductName());

        // Inserting Row
        mSQLiteDatabase.insert(WISHLIST_TABLE_NAME, null, values);
        mSQLiteDatabase.close(); // Closing database connection
    }

    public ArrayList<WishlistData> getAllWishlist() {
        ArrayList<WishlistData> wishlistDataArrayList = new ArrayList<MyWishlistData.WishlistData>();
        String selectQuery = "SELECT  * FROM " + WISHLIST_TABLE_NAME;
        Log.i("getAllWishlist", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        // Indexes: 1 ProductId, 2 ProductName, 3 ImageUrl, 4 Quantity, 5 Price, 6 SpecialPrice, 7
        // FinalPrice, 8 EarnPoints, 9 OutOfStock, 10 isConfigurable, 11 SimpleProductId, 12
        // OptionId, 13 ConfAttributeId.
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                boolean isOutOfStock = false, isConfigurable = false;

                // addWishlistItem always writes 1 or 0, so only 1 counts as true; a NULL in this
                // column would make parseInt throw NumberFormatException.
                if (Integer.parseInt(cursor.getString(9)) == 1)
                    isOutOfStock = true;
                if (Integer.parseInt(cursor.getString(10)) == 1)
                    isConfigurable = true;

                MyWishlistData myWishlistData = new MyWishlistData();
                // Arguments follow the WishlistData constructor's parameter order, not the
                // table's, e.g. ImageUrl at index 3 goes in fifth and EarnPoints at index 8 sixth;
                // WishlistData is an inner class, so a MyWishlistData instance is created to own
                // it.
                WishlistData wishlistData = myWishlistData.new WishlistData(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(3),
                        cursor.getString(8),
                        cursor.getString(6),
                        cursor.getString(7),
                        "",
                        isOutOfStock, isConfigurable,
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getString(13)
                );

                wishlistDataArrayList.add(wishlistData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close the database.
        mSQLiteDatabase.close();
        // return wishlist data list

        return wishlistDataArrayList;
    }

    public ArrayList<Integer> getProductIdListFromWishlist() {
        ArrayList<Integer> productIdList = new ArrayList<Integer>();
        String selectQuery = "SELECT  * FROM " + WISHLIST_TABLE_NAME;
        Log.i("getProductIdFromWish", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
        // The finally block closes the cursor and the connection even when parseInt fails on a
        // non-numeric ProductId.
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    productIdList.add(Integer.parseInt(cursor.getString(1)));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            // close the database.
            mSQLiteDatabase.close();
        }
        // return product id list
        return productIdList;
    }

    public ArrayList<String> getProductIdListStringFromWishlist() {
        ArrayList<String> productIdList = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM " + WISHLIST_TABLE_NAME;
        Log.i("getProductIdFromWish", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // ProductId is taken as text with no parsing, so this cannot throw on odd values.
                productIdList.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close the database.
        mSQLiteDatabase.close();
        // return product id list
        return productIdList;
    }

    /**
     * Sets only Quantity on every row whose ProductId matches and returns how many rows changed, 0
     * if none matched.
     */
    public int updateWishlistById(String productId, WishlistData wishlistData) {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(WISHLIST_QUANTITY, wishlistData.getQty());
        int value = mSQLiteDatabase.update(WISHLIST_TABLE_NAME, values,
                WISHLIST_PRODUCT_ID + " = ?", new String[]{String.valueOf(productId)});
        mSQLiteDatabase.close();

        return value;
    }

    public int updateWishlistQtyById(List<WishlistData> wihslistData) {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        int value = 0;
        // One ContentValues is reused; each put replaces the previous quantity, so each update
        // writes just the current item's quantity.
        for(WishlistData wishlistData: wihslistData){
            values.put(WISHLIST_QUANTITY, wishlistData.getQty());
            value = mSQLiteDatabase.update(WISHLIST_TABLE_NAME, values,
                    WISHLIST_PRODUCT_ID + " = ?", new String[]{String.valueOf(wishlistData.getProductId())});
        }
        mSQLiteDatabase.close();

        // Holds only the last update's row count, e.g. items matching 1, 1 and 0 rows return 0; an
        // empty list returns 0 without touching the table.
        return value;
    }

    /**
     * Removes every row with that ProductId, so duplicates from repeated adds all disappear
     * together.
     */
    public void deleteWhishlistItemById(String productId) {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        mSQLiteDatabase.delete(WISHLIST_TABLE_NAME, WISHLIST_PRODUCT_ID + " = ?",
                new String[]{String.valueOf(productId)});
        mSQLiteDatabase.close();
    }

    /**
     * Drops the wishlist table and runs lOpenHelper.onCreate on the same open connection before
     * closing it; all wishlist rows are lost.
     */
    public void deleteWishlistTable() {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + WISHLIST_TABLE_NAME);
        lOpenHelper.onCreate(mSQLiteDatabase);
        mSQLiteDatabase.close();
    }

    /**
     * Does nothing when no connection exists or it is already closed, so it can be called at any
     * time.
     */
    public void closeDatabase() {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {

            mSQLiteDatabase.close();
        }
    }
}
