/*
 * Runs every read and write the app makes on the same asset database file as DBHelper: typing-test
 * results in `testRecords`, practice text keyed by serialNo in `sampleData`, countries in
 * `MST_Country`, the user row in `userInfo`, and a version number in `MST_DBVersion`. Each public
 * method opens the database itself, runs one query or write, and closes the database before it
 * returns, so no connection is held between calls. Single-value lookups give an empty string, null
 * or 0 when no row matches. `createMSTVersionTable` seeds the version row that `getLocalDBVersion`
 * reads and `updateLocalDBVersion` rewrites, and `updateLocalDB` replaces the contents of
 * `sampleData` with statements supplied by the caller.
 */
package com.garvonor.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.Bean.Bean_Record;
import com.garvonor.Bean.Bean_WebMasterDBList;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Opens "sampleData4.s3db" at version 1, the same values DBHelper uses through its constants.
 */
public class DBsampleData extends SQLiteAssetHelper {

    public DBsampleData(Context context) {
        super(context, "sampleData4.s3db", null, 1);
    }

    /**
     * Counts sqlite_master entries of type table with the given name; a null name, a null database
     * or a closed one gives false without querying.
     */
    boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db
                .rawQuery(
                        "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                        new String[]{tableName});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Creates the table and seeds one row with DBVersionNo 1, so that row gets DBVersionID 1, the
     * row updateLocalDBVersion targets. Returns 1 only when the table was created here, and 0 if
     * it already existed. getLocalDBVersion reads MST_DBVersion by name, so that is the name to
     * pass for the two to agree.
     */
    public int createMSTVersionTable(String tableName) {
        int isCreated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        boolean tableExists = tableExists(db, tableName);
        if (tableExists == false) {
            String Query = "CREATE TABLE " + tableName + "(\n" +
                    "    DBVersionID INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    DBVersionNo INTEGER\n" +
                    ");";
            db.execSQL(Query);
            ContentValues values = new ContentValues();
            values.put("DBVersionNo", 1);
            db.insert(tableName, null, values);
            isCreated = 1;
        }
        db.close();
        return isCreated;
    }

    /**
     * Deletes the testRecords row with this recordID; an unknown id deletes nothing.
     */
    public void deleteByID(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + "testRecords" + " where recordID =" + id);
        db.close();
    }

    /**
     * Returns charStr for the sampleData row with this serialNo, or an empty string when there is
     * no such row.
     */
    public String getChar(int s) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select charStr from " + "sampleData"
                + " where serialNo = " + s, null);
        String result = new String();
        if (res.moveToFirst()) {
            result = res.getString(res.getColumnIndex("charStr"));
        }
        res.close();
        db.close();
        return result;
    }

    /**
     * String.valueOf turns a null countryName into the text "null", so the lookup then matches
     * only a country stored under that text. The method returns null when no country matches.
     */
    public String getCountryFlagSrc(String countryName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select countryFlagSrc from " + "MST_Country" + " where countryName = ?",
                new String[]{String.valueOf(countryName)});
        String countryFlagSrc = null;
        if (res.moveToFirst()) {
            countryFlagSrc = res.getString(res.getColumnIndex("countryFlagSrc"));
        }
        res.close();
        db.close();
        return countryFlagSrc;
    }

    /**
     * The ID is read as text and parsed, so a non-numeric countryID throws NumberFormatException;
     * no match gives 0.
     */
    public int getCountryID(String countryName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select countryID from " + "MST_Country" + " where countryName = ?",
                new String[]{String.valueOf(countryName)});
        int countryID = 0;
        if (res.moveToFirst()) {
            countryID = Integer.parseInt(res.getString(res.getColumnIndex("countryID")));
        }
        res.close();
        db.close();
        return countryID;
    }

    /**
     * Looks up the country stored for this user in userInfo, or null if the user has no row.
     */
    public String getCountryName(String useruniqueId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select countryName from " + "userInfo" + " where useruniqueID = ?",
                new String[]{String.valueOf(useruniqueId)});
        String countryName = null;
        if (res.moveToFirst()) {
            countryName = res.getString(res.getColumnIndex("countryName"));
        }
        res.close();
        db.close();
        return countryName;
    }

    /**
     * Collects countryName from every MST_Country row in the order the query returns them.
     */
    public List<String> getCountryNames() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select countryName from " + "MST_Country", null);
        List<String> countryNameList = new ArrayList<String>();
        res.moveToFirst();
        do {
            String result = res.getString(res.getColumnIndex("countryName"));
            countryNameList.add(result);
        }
        while (res.moveToNext());
        res.close();
        db.close();
        return countryNameList;
    }

    /**
     * Runs the same query as getCountryNames and returns the names as an ArrayList.
     */
    public ArrayList<String> getCountryNamesForUserInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select countryName from " + "MST_Country", null);
        ArrayList<String> countryNames = new ArrayList<String>();
        res.moveToFirst();
        do {
            String countryName = res.getString(res.getColumnIndex("countryName"));
            countryNames.add(countryName);
        }
        while (res.moveToNext());
        res.close();
        db.close();
        return countryNames;
    }

    /**
     * typingSpeed is stored as text, so each value is cut at its first space and parsed. For
     * example, "42" followed by a space and any suffix gives 42. Any exception, such as a null or
     * non-numeric value, closes the cursor and database and returns null rather than a partial
     * list. Results follow query order and are not sorted.
     */
    public ArrayList<Integer> getHighscoreLocal() {
        SQLiteDatabase db = this.getReadableDatabase();
        int[] typingSpeedsLocal;
        ArrayList<Integer> list = new ArrayList<Integer>();
        final String MY_QUERY = "SELECT typingSpeed FROM testRecords";
        final Cursor c = db.rawQuery(MY_QUERY, null);
        try {
            typingSpeedsLocal = new int[c.getCount()];

            c.moveToFirst();
            int i = 0;
            do {
                int columnIndex = c.getColumnIndex("typingSpeed");
                String typingSpeedString = c.getString(columnIndex);
                typingSpeedString = typingSpeedString.split(" ")[0];
                typingSpeedsLocal[i] = Integer.parseInt(typingSpeedString);
                list.add(typingSpeedsLocal[i]);
                i++;

            } while (c.moveToNext());
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
            return null;
        }

        return list;
    }

    /**
     * Reads the first MST_DBVersion row; an empty table gives 0.
     */
    public int getLocalDBVersion() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select DBVersionNo from " + "MST_DBVersion", null);
        int DBVersionNo = 0;
        if (res.moveToFirst()) {
            DBVersionNo = res.getInt(res.getColumnIndex("DBVersionNo"));
        }
        res.close();
        db.close();
        return DBVersionNo;
    }

    /**
     * Same lookup as getChar but on paraStrEasy; getParagraphMedium and getParagraphHard differ
     * only in the column read.
     */
    public String getParagraphEasy(int s) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select paraStrEasy from " + "sampleData"
                + " where serialNo = " + s, null);
        String result = new String();
        if (res.moveToFirst()) {
            result = res.getString(res.getColumnIndex("paraStrEasy"));
        }
        db.close();
        return result;
    }

    public String getParagraphHard(int s) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select paraStrHard from " + "sampleData"
                + " where serialNo = " + s, null);
        String result = new String();
        if (res.moveToFirst()) {
            result = res.getString(res.getColumnIndex("paraStrHard"));
        }
        db.close();
        return result;
    }

    public String getParagraphMedium(int s) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select paraStrMedium from " + "sampleData"
                + " where serialNo = " + s, null);
        String result = new String();
        if (res.moveToFirst()) {
            result = res.getString(res.getColumnIndex("paraStrMedium"));
        }
        db.close();
        return result;
    }

    /**
     * Lists every testRecords recordID in query order; any exception closes the database and
     * returns null.
     */
    public ArrayList<Integer> getRecordIDs() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> recordIDs;
        try {

            final String MY_QUERY = "SELECT recordID FROM testRecords";
            final Cursor c = db.rawQuery(MY_QUERY, null);
            recordIDs = new ArrayList<Integer>();
            c.moveToFirst();
            do {
                int columnIndex = c.getColumnIndex("recordID");
                int recordID = c.getInt(columnIndex);
                recordIDs.add(recordID);
            } while (c.moveToNext());
            db.close();
        } catch (Exception e) {
            db.close();
            return null;
        }
        return recordIDs;
    }

    /**
     * Returns the username stored for this unique ID, or null if there is none.
     */
    public String getUserName(String useruniqueId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select username from " + "userInfo" + " where useruniqueID = ?",
                new String[]{String.valueOf(useruniqueId)});
        String userName = null;
        if (res.moveToFirst()) {
            userName = res.getString(res.getColumnIndex("username"));
        }
        db.close();
        return userName;
    }

    /**
     * Takes useruniqueID from the first userInfo row only, or null when the table is empty.
     */
    public String getUserUniqueID() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select useruniqueID from " + "userInfo", null);
        String useruniqueID = null;
        if (res.moveToFirst()) {
            useruniqueID = res.getString(res.getColumnIndex("useruniqueID"));
        }
        db.close();
        return useruniqueID;
    }

    /**
     * Returns wordStr for this serialNo, or an empty string when there is no such row.
     */
    public String getWord(int s) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select wordStr from " + "sampleData"
                + " where serialNo = " + s, null);
        String result = new String();
        if (res.moveToFirst()) {
            result = res.getString(res.getColumnIndex("wordStr"));
        }
        db.close();
        return result;
    }

    /**
     * All result fields are stored as the strings given. recordID is not set here, and the date is
     * stamped at insert time.
     */
    public void insertResult(String correctWord, String wrongWord,
                             String speed, String accuracy, String name, String original,
                             String entered, String testMode,
                             String testDuration) {
        SQLiteDatabase db = this.getWritableDatabase();

        // It is a good practise to use ContentValues object to save your
        // records in DB
        ContentValues values = new ContentValues();
        Calendar cal = Calendar.getInstance();
        // Pattern gives a two-digit day, short month name and four-digit year, with the month name
        // in the device's default locale. The date is stored as that text and selectAll returns it
        // unchanged.
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MMM-yyyy");
        String date = sdf_date.format(cal.getTime());
        values.put("date", date);
        values.put("correctWord", correctWord);
        values.put("wrongWord", wrongWord);
        values.put("typingSpeed", speed);
        values.put("accuracy", accuracy);
        values.put("name", name);
        values.put("originalData", original);
        values.put("enteredData", entered);
        values.put("testMode", testMode);
        values.put("testDuration", testDuration);
        db.insert("testRecords", null, values);
        db.close();
    }

    /**
     * countryID is stored from a String here, while updateUserInfo takes it as an int.
     */
    public void insertUserInfo(String username, String useruniqueID, String countryName, String countryID) {
        SQLiteDatabase db = this.getWritableDatabase();

        // It is a good practise to use ContentValues object to save your
        // records in DB
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("useruniqueID", useruniqueID);
        values.put("countryName", countryName);
        values.put("countryID", countryID);
        db.insert("userInfo", null, values);
        db.close();
    }

    /**
     * Builds one Bean_Record per testRecords row, with the columns read by name; an empty table
     * gives an empty list, not null.
     */
    public ArrayList<Bean_Record> selectAll() {
        ArrayList<Bean_Record> listObjects = new ArrayList<Bean_Record>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("select * from testRecords", null);
        if (res.moveToFirst()) {

            do {
                Bean_Record rc = new Bean_Record();
                rc.setRecordID(res.getInt(res.getColumnIndex("recordID")));
                rc.setRecordName(res.getString(res.getColumnIndex("name")));
                rc.setRecordSpeed(res.getString(res.getColumnIndex("typingSpeed")));
                rc.setRecordDate(res.getString(res.getColumnIndex("date")));
                rc.setRecordCorrectWord(res.getString(res.getColumnIndex("correctWord")));
                rc.setRecordWrongWord(res.getString(res.getColumnIndex("wrongWord")));
                rc.setRecordAccuracy(res.getString(res.getColumnIndex("accuracy")));
                rc.setRecordOriginalData(res.getString(res.getColumnIndex("originalData")));
                rc.setRecordEnteredData(res.getString(res.getColumnIndex("enteredData")));
                rc.setRecordTestDuration(res.getString(res.getColumnIndex("testDuration")));
                rc.setRecordTestMode(res.getString(res.getColumnIndex("testMode")));

                listObjects.add(rc);
            } while (res.moveToNext());
        }
        res.close();
        db.close();
        return listObjects;
    }

    /**
     * Never returns null: with no matching row the Bean_Record comes back with only its default
     * field values.
     */
    public Bean_Record selectByID(int recordID) {
        Bean_Record rc = new Bean_Record();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from testRecords where recordID=" + recordID, null);
        if (res.moveToFirst()) {
            rc.setRecordID(res.getInt(res.getColumnIndex("recordID")));
            rc.setRecordName(res.getString(res.getColumnIndex("name")));
            rc.setRecordAccuracy(res.getString(res.getColumnIndex("accuracy")));
            rc.setRecordCorrectWord(res.getString(res.getColumnIndex("correctWord")));
            rc.setRecordWrongWord(res.getString(res.getColumnIndex("wrongWord")));
            rc.setRecordDate(res.getString(res.getColumnIndex("date")));
            rc.setRecordSpeed(res.getString(res.getColumnIndex("typingSpeed")));
            rc.setRecordOriginalData(res.getString(res.getColumnIndex("originalData")));
            rc.setRecordEnteredData(res.getString(res.getColumnIndex("enteredData")));
            rc.setRecordTestDuration(res.getString(res.getColumnIndex("testDuration")));
            rc.setRecordTestMode(res.getString(res.getColumnIndex("testMode")));
        }
        db.close();
        return rc;
    }

    /**
     * Empties sampleData, then runs each supplied statement exactly as written, in list order. An
     * empty list leaves sampleData empty.
     */
    public void updateLocalDB(List<Bean_WebMasterDBList> queryList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction: a statement that fails takes back the delete and the statements before
        // it, and the exception goes on to the caller.
        db.beginTransaction();
        try {
            String Query = "DELETE FROM sampleData";
            db.execSQL(Query);
            for (int i = 0; i < queryList.size(); i++) {
                Query = queryList.get(i).getQuery();
                db.execSQL(Query);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Changes only the row with DBVersionID 1, the one createMSTVersionTable seeds; without that
     * row nothing is updated.
     */
    public void updateLocalDBVersion(int DBVersionNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DBVersionNo", DBVersionNo);
        db.update("MST_DBVersion", values, "DBVersionID = 1", null);
        db.close();
    }

    /**
     * Renames one test record; both values are bound as strings, and an unmatched ID changes
     * nothing.
     */
    public void updateRow(String ID, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update " + "testRecords" + " set "
                + "name" + " = ? where recordID = ?",
                new Object[]{String.valueOf(name), String.valueOf(ID)});
        db.close();
    }

    /**
     * The name, country name and unique ID are bound as arguments, while countryID, an int, is
     * written into the SQL text. Every userInfo row with this useruniqueID is updated.
     */
    public void updateUserInfo(String name, String useruniqueID,
                               String countryName, int countryID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "update userInfo set username = ?, countryName = ?, "
                + "countryID = " + countryID +
                " where useruniqueID = ?";
        db.execSQL(Query, new Object[]{String.valueOf(name), String.valueOf(countryName),
                String.valueOf(useruniqueID)});
        db.close();
    }
}
