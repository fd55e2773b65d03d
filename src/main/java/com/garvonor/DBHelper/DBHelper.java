/*
 * Keeps the bundled asset database and rebuilds its language and paragraph tables when the helper
 * sees a version bump. On upgrade, `onUpgrade` first adds a `Language_ID` column to `testRecords`
 * if it is absent, which keeps the existing test rows. It then drops and recreates `tbl_language`
 * and `tbl_paragraph` and refills them from `language.json` and `paragraph.json`, each read whole
 * by `loadJSONFromAsset`. The insert methods need those tables to exist, so they must run after
 * the CREATE statements.
 */
package com.garvonor.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is DBHelper class derived from SQLiteAssetHelper (third party library)
 */
public class DBHelper extends SQLiteAssetHelper {
    /**
     * DBsampleData passes this same file name and version as literals, so both helpers open one
     * database file; keep the values equal.
     */
    public static final String DB_NAME = "sampleData4.s3db";
    /**
     * onUpgrade only does work when the new version is above the stored one, so raising this
     * number is what triggers the rebuild.
     */
    public static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Each entry of the top-level "rows" array is itself an array: element 1 becomes Name and
     * element 2 Alphabets, element 0 is not read, and Language_ID comes from the AUTOINCREMENT
     * key. A JSONException ends the loop, but rows inserted before it stay. Name is UNIQUE, so a
     * repeated name makes insert return -1 and that row is skipped.
     */
    public void insertRecordsInLanguage(SQLiteDatabase db){
        JSONObject obj = null;
        try {
            obj = new JSONObject(loadJSONFromAsset("language.json"));
            JSONArray m_jArry = obj.getJSONArray("rows");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONArray jo_inside = m_jArry.getJSONArray(i);

                ContentValues values = new ContentValues();
                values.put("Name", jo_inside.getString(1));
                values.put("Alphabets", jo_inside.getString(2));

                db.insert("tbl_language", null, values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps elements 1 to 4 of each row array to Paragraphs, DifficultyLevel, Name and Language_ID.
     * getInt throws when the value is not numeric, which stops the import at that row.
     */
    public void insertRecordsInParagraph(SQLiteDatabase db){
        JSONObject obj = null;
        try {
            obj = new JSONObject(loadJSONFromAsset("paragraph.json"));
            JSONArray m_jArry = obj.getJSONArray("rows");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONArray jo_inside = m_jArry.getJSONArray(i);

                ContentValues values = new ContentValues();
                values.put("Paragraphs", jo_inside.getString(1));
                values.put("DifficultyLevel", jo_inside.getInt(2));
                values.put("Name", jo_inside.getString(3));
                values.put("Language_ID", jo_inside.getInt(4));

                db.insert("tbl_paragraph", null, values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        boolean isExist = false;
        Cursor res = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        res.moveToFirst();
        do {
            String currentColumn = res.getString(1);
            if (currentColumn.equals(fieldName)) {
                isExist = true;
            }
        } while (res.moveToNext());
        res.close();
        return isExist;
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8; an IOException is printed
     * and gives null.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = AppController.getInstance().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The ALTER runs before the drops so testRecords keeps its data, with existing rows getting
     * Language_ID 1 by default. Drop, create and fill must stay in this order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion>oldVersion) {
            if(!isFieldExist(db,"testRecords", "Language_ID")){
                String ALTER_TBL ="ALTER TABLE testRecords ADD COLUMN Language_ID INTEGER DEFAULT 1";
                db.execSQL(ALTER_TBL);
            }
            //Create tables again
            db.execSQL("DROP TABLE IF EXISTS sampleData");
            db.execSQL("DROP TABLE IF EXISTS tbl_language");
            db.execSQL("DROP TABLE IF EXISTS tbl_paragraph");

            String Query = "CREATE TABLE tbl_language(Language_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,Name TEXT UNIQUE,Alphabets TEXT);";
            db.execSQL(Query);

            Query = "CREATE TABLE tbl_paragraph(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,Paragraphs TEXT NOT NULL,DifficultyLevel INTEGER NOT NULL,Name TEXT,Language_ID INTEGER NOT NULL);";
            db.execSQL(Query);

            insertRecordsInLanguage(db);
            insertRecordsInParagraph(db);
        }
    }
}
