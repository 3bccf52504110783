package com.galnotix.cricscores.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the summary row of the match the live wallpaper follows: [id, team1, team2, description,
 * flag], as JsonParsing builds it. At most one row is stored.
 */
public class DB extends SQLiteOpenHelper {
    static final String[] COLUMNS = {"id", "team1", "team2", "description", "flag"};

    public DB(Context context) {
        super(context, "CricScores.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS status (id TEXT, team1 TEXT, team2 TEXT, description TEXT, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createTables() {
        onCreate(getWritableDatabase());
    }

    /**
     * Replaces the stored row; an empty list leaves none.
     */
    public void setStatus(ArrayList<String> row) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("status", null, null);
        if (row.size() == COLUMNS.length) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < COLUMNS.length; i++) {
                values.put(COLUMNS[i], row.get(i));
            }
            db.insert("status", null, values);
        }
    }

    /**
     * The stored row, or an empty list when none is stored.
     */
    public ArrayList<String> getStatus() {
        ArrayList<String> row = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("status", COLUMNS, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            for (int i = 0; i < COLUMNS.length; i++) {
                row.add(cursor.getString(i));
            }
        }
        cursor.close();
        return row;
    }
}
