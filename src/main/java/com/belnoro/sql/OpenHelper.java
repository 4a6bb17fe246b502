package com.belnoro.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belnoro.constant.AppConstant;

import java.util.ArrayList;

import static com.belnoro.sql.DataUtils.*;

/**
 * Creates the category, subcategory and wishlist tables. Column order matters: the DAOs read
 * columns by position.
 */
public class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context) {
        // Raising the stored version number makes SQLite call onUpgrade when the database is next
        // opened.
        super(context, AppConstant.DB_NAME, null, AppConstant.DB_VERSION);
    }

    /**
     * Also run by the DAOs after they drop a table, so tables that still exist are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless. An existing table keeps its rows and its
        // old columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CATEGORY_TABLE_NAME + " ("
                + CATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY, "
                + CATEGORY_ID + " INTEGER, "
                + CATEGORY_NAME + " TEXT, "
                + CATEGORY_IMAGEURL + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SUBCATEGORY_TABLE_NAME + " ("
                + SUBCATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY, "
                + SUBCATEGORY_ID + " INTEGER, "
                + SUBCATEGORY_NAME + " TEXT, "
                + CATEGORY_ID + " INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + WISHLIST_TABLE_NAME + " ("
                + WISHLIST_COLUMN_ID + " INTEGER PRIMARY KEY, "
                + WISHLIST_PRODUCT_ID + " INTEGER, "
                + WISHLIST_PRODUCT_NAME + " TEXT, "
                + WISHLIST_IMAGE_URL + " TEXT, "
                + WISHLIST_QUANTITY + " INTEGER, "
                + WISHLIST_PRICE + " TEXT, "
                + WISHLIST_SPECIAL_PRICE + " TEXT, "
                + WISHLIST_FINAL_PRICE + " TEXT, "
                + WISHLIST_EARN_POINT + " TEXT, "
                + WISHLIST_OUT_OF_STOCK + " INTEGER, "
                + WISHLIST_IS_CONFIGURABLE + " INTEGER, "
                + WISHLIST_SIMPLE_PRODUCT_ID + " TEXT, "
                + WISHLIST_OPTION_ID + " TEXT, "
                + WISHLIST_CONF_ATTRIBUTE_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates tables that are missing. Columns added to an existing table come from
        // validateDatabase, not from here.
        onCreate(db);
    }

    /**
     * pairs holds a column name followed by its definition, for each column. A missing table is
     * created from all definitions; a missing column is added to an existing table.
     */
    public static void validateDatabase(Context context, String tablename, String[] pairs) {
        // Opening a writable database also runs onCreate or onUpgrade first if needed.
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        ArrayList<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tablename + ")", null);
        while (cursor.moveToNext()) {
            // Column 1 of each table_info row holds the column name.
            columns.add(cursor.getString(1));
        }
        cursor.close();

        // An empty result means the table does not exist, because table_info returns no rows for a
        // missing table.
        if (columns.isEmpty()) {
            StringBuilder definitions = new StringBuilder();
            // Odd indices hold the definitions. Example: {"id","id INTEGER PRIMARY
            // KEY","name","name TEXT"} gives CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT).
            for (int i = 1; i < pairs.length; i += 2) {
                definitions.append(i > 1 ? ", " : "").append(pairs[i]);
            }
            db.execSQL("CREATE TABLE " + tablename + " (" + definitions + ")");
        } else {
            // The i + 1 check skips a trailing name that has no definition. Matching is by exact
            // name, so a column that differs only in letter case counts as missing.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (!columns.contains(pairs[i])) {
                    Log.i("Db", "adding column " + pairs[i] + " to " + tablename);
                    // The definition already starts with the column name, so it is used as the
                    // whole ADD COLUMN clause.
                    db.execSQL("ALTER TABLE " + tablename + " ADD COLUMN " + pairs[i + 1]);
                }
            }
        }
        // Closes the connection opened above, after either the creation path or the column-adding
        // path.
        db.close();
    }
}
