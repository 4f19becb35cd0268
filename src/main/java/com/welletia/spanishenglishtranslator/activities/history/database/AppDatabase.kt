/*
 * SQLite helper for the history database. Its single table stores, for each translation, the
 * source text, the source language code, the translated text and the target language code.
 * historiesUser reads every row in insertion order into History objects. cleanHistory empties the
 * table.
 */
package com.welletia.spanishenglishtranslator.activities.history.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welletia.spanishenglishtranslator.activities.history.model.History

/** The history table: source text and language code, translation and language code. */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "history.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The id column only orders the rows. It is not read back into History.
        db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, text_from TEXT, lang_from TEXT, text_to TEXT, lang_to TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * A computed property, seen from Java as getHistoriesUser(). Every access runs a new query and
     * returns a fresh list.
     */
    val historiesUser: ArrayList<History>
        get() {
            val histories = ArrayList<History>()
            // `use` closes the cursor even if reading a row throws. Indexes 0 to 3 follow the
            // projection's column order.
            readableDatabase.query(TABLE, arrayOf("text_from", "lang_from", "text_to", "lang_to"), null, null, null, null, "id").use {
                while (it.moveToNext()) {
                    histories.add(History(it.getString(0), it.getString(1), it.getString(2), it.getString(3)))
                }
            }
            return histories
        }

    fun cleanHistory() {
        // A null where clause deletes every row. AUTOINCREMENT keeps the ids of deleted rows from
        // being reused.
        writableDatabase.delete(TABLE, null, null)
    }

    private companion object {
        const val TABLE = "history"
    }
}
