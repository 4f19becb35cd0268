/*
 * Opens the favourites database and reads or deletes rows from its single table. Each row has an
 * autoincrement id, a keyword and a result. getAllFav turns every row into a ModelSearches in id
 * order. deleteBookmark removes one row by that id.
 */
package com.welletia.spanishenglishtranslator.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welletia.spanishenglishtranslator.Model.ModelSearches;

import java.util.ArrayList;
import java.util.List;

/** The favourites table: id, keyword and result. */
public class HelperCountryTable extends SQLiteOpenHelper {
    private static final String TABLE = "favourites";

    public HelperCountryTable(Context context) {
        // This is schema version 1. onUpgrade does nothing, so raising the version alone leaves an
        // existing table as it is.
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ModelSearches> getAllFav() {
        List<ModelSearches> favourites = new ArrayList<>();
        // Try-with-resources closes the cursor. Indexes 0 to 2 follow the projection order.
        // Ordering by the AUTOINCREMENT id returns rows in insertion order.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "keyword", "result"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                favourites.add(new ModelSearches(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return favourites;
    }

    public void deleteBookmark(int id) {
        // The id is bound as a selection argument. An id with no row deletes nothing and raises no
        // error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
