/*
 * Stores product categories and their subcategories in two SQLite tables and reads them back as
 * CategoryData objects with nested SubCategoryData lists. Each method that touches a table first
 * fetches a writable database from lOpenHelper into the shared mSQLiteDatabase field.
 * addCategoryInfo, getAllCategory and deleteCategoryAndSubcategoryTable close that connection when
 * done. addSubCategoryInfo and getAllSubCategory do not close it, because they run inside those
 * calls on the connection already open. Subcategory rows are linked to their category by the
 * categoryId column, not by the row id.
 */
package com.belnoro.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.belnoro.Data.CategoryData;
import com.belnoro.Data.SubCategoryData;

import java.util.ArrayList;

import static com.belnoro.sql.DataUtils.*;

public class CategoryDao {

    /**
     * Source of every connection this class uses; it is kept so later calls can reopen the
     * database after an earlier method closed it.
     */
    private OpenHelper lOpenHelper;
    protected Context mContext;
    /**
     * Shared by all methods and reassigned on most calls, so the subcategory helpers work on
     * whatever connection the enclosing call opened.
     */
    protected SQLiteDatabase mSQLiteDatabase;
    protected SQLiteStatement mInsertStatement;

    public CategoryDao(Context aContext) {
        mContext = aContext;
        closeDatabase();
        lOpenHelper = new OpenHelper(mContext);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
    }

    /**
     * Subcategory rows are inserted first on the same connection and the category row after them,
     * and the database is closed only at the end, so addSubCategoryInfo must not close it. A null
     * or empty subcategory list inserts just the category row.
     */
    public void addCategoryInfo(CategoryData categoryData) {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CATEGORY_ID, categoryData.getCategoryId());
        values.put(CATEGORY_NAME, categoryData.getCategoryName());
        values.put(CATEGORY_IMAGEURL, categoryData.getImage());
        Log.i("cat Name", categoryData.getCategoryName());

        if (categoryData.getSubcategory() != null && categoryData.getSubcategory().size() > 0) {
            for (SubCategoryData subcategoryData : categoryData.getSubcategory()){
                addSubCategoryInfo(subcategoryData, categoryData.getCategoryId());
                Log.i("subcat_name", subcategoryData.getSubCatName());
            }

        }

        // Inserting Row
        mSQLiteDatabase.insert(CATEGORY_TABLE_NAME, null, values);
        mSQLiteDatabase.close(); // Closing database connection
    }

    /**
     * Depends on the caller having opened mSQLiteDatabase and leaves it open; cat_id goes into the
     * categoryId column, which is the key getAllSubCategory filters on.
     */
    public void addSubCategoryInfo(SubCategoryData subCategoryData, int cat_id) {
        ContentValues values = new ContentValues();
        values.put(SUBCATEGORY_ID, subCategoryData.getSubCatId());
        values.put(SUBCATEGORY_NAME, subCategoryData.getSubCatName());
        values.put(CATEGORY_ID, cat_id);

        // Inserting Row
        mSQLiteDatabase.insert(SUBCATEGORY_TABLE_NAME, null, values);
    }

    public ArrayList<CategoryData> getAllCategory() {
        ArrayList<CategoryData> categoryDataArrayList = new ArrayList<CategoryData>();
        ArrayList<SubCategoryData> subCategoryDataArrayList = new ArrayList<SubCategoryData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + CATEGORY_TABLE_NAME;
        Log.i("getAllVideo", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        // Column indexes follow the layout in TMDbHelper.validateCategoryTable: 0 is the row id, 1
        // categoryId, 2 categoryName, 3 cat_img_url.
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // The nested query runs on the same open connection and leaves it open, so this
                // cursor stays readable; parseInt throws NumberFormatException on a null or
                // non-numeric categoryId.
                subCategoryDataArrayList = getAllSubCategory(Integer.parseInt(cursor.getString(1)));
                CategoryData categoryData = new CategoryData(Integer.parseInt(cursor.getString(1)),
                        cursor.getString(2), cursor.getString(3), subCategoryDataArrayList);

                categoryDataArrayList.add(categoryData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closed once, after all nested subcategory queries, since getAllSubCategory leaves the
        // connection open.
        mSQLiteDatabase.close();
        // return category list
        return categoryDataArrayList;
    }

    /**
     * The int id is concatenated into the SQL, e.g. 7 gives "... WHERE categoryId = 7"; cursor
     * index 1 is subcategoryId and 2 subcategoryName, and an unknown id yields an empty list.
     */
    public ArrayList<SubCategoryData> getAllSubCategory(int category_id) {
        ArrayList<SubCategoryData> subCategoryDataArrayList = new ArrayList<SubCategoryData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + SUBCATEGORY_TABLE_NAME + " WHERE " + CATEGORY_ID + " = " + category_id;
        Log.i("getAllVideo", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SubCategoryData subCategoryData = new SubCategoryData(Integer.parseInt(cursor.getString(1)),
                        cursor.getString(2));
                subCategoryDataArrayList.add(subCategoryData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return subCategoryDataArrayList;
    }

    /**
     * Drops both tables, then runs lOpenHelper.onCreate on the same open connection before closing
     * it; all stored categories and subcategories are lost.
     */
    public void deleteCategoryAndSubcategoryTable() {

        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME);
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SUBCATEGORY_TABLE_NAME);
        lOpenHelper.onCreate(mSQLiteDatabase);
        mSQLiteDatabase.close();
    }

    /**
     * Closes only a connection that exists and is still open, so a repeated call, or a call before
     * any open, does nothing.
     */
    public void closeDatabase() {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {

            mSQLiteDatabase.close();
        }
    }
}
