/*
 * Wraps one SQLiteOpenHelper. The tables are created and filled from the asset the first time the
 * database is opened, and dropped and rebuilt when DATABASE_VERSION rises. Callers must call open
 * before any query method, since db is null until then, and close afterwards. The query methods
 * read only the first column of a result.
 */
package com.evrolia.mrcampaign.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's local database: the mandal and village master tables, filled on creation from
 * assets/masterdata.txt.
 */
public class DBAdapter {
    private static final String DATABASE_NAME = "mrcampaign.db";
    /**
     * Raising this makes onUpgrade drop both master tables and refill them from the asset.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String MASTER_DATA = "masterdata.txt";

    private final DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        DBHelper = new DatabaseHelper(ctx);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table MANDAL_MASTER (MANDAL_ID text primary key, MANDAL_NAME text not null)");
            db.execSQL("create table VILLAGE_MASTER (VILLAGE_ID text primary key, VILLAGE_NAME text not null)");
            // Each line is TABLE,ID,NAME; the columns are named after the table, as MANDAL_ID
            // and MANDAL_NAME for MANDAL_MASTER.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(MASTER_DATA), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // The limit of 3 keeps commas inside a name: "VILLAGE_MASTER,0101,A,B" gives
                    // the id "0101" and the name "A,B".
                    String[] fields = line.split(",", 3);
                    // A blank line splits into a single field, so it is skipped along with comment
                    // lines.
                    if (line.startsWith("#") || fields.length < 3) {
                        continue;
                    }
                    String prefix = fields[0].replace("_MASTER", "");
                    ContentValues values = new ContentValues();
                    values.put(prefix + "_ID", fields[1].trim());
                    values.put(prefix + "_NAME", fields[2].trim());
                    // The table name is not checked; an unknown table or a repeated id makes
                    // insertOrThrow throw, and the exception escapes onCreate and fails the open.
                    db.insertOrThrow(fields[0], null, values);
                }
                reader.close();
            } catch (IOException e) {
                // A missing or unreadable asset fails the open instead of leaving empty tables.
                throw new RuntimeException("Unable to read " + MASTER_DATA, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists MANDAL_MASTER");
            db.execSQL("drop table if exists VILLAGE_MASTER");
            // The rows are rebuilt from the asset, not carried over from the old tables.
            onCreate(db);
        }
    }

    public DBAdapter open() {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    /**
     * First column of the first row the query finds, or "" when it finds none.
     */
    public String getSingleValue(String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        String value = "";
        // A NULL in the first column gives null here, not "".
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    /**
     * First column of every row the query finds.
     */
    public ArrayList<String> getStringList(String sql, String[] args) {
        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
