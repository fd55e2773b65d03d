/*
 * Stores and reads typing-test results in the testRecords table. insertResult writes one row per
 * test with the current date added, selectAllRecords and selectByID map rows back into Bean_Record
 * objects, and smaller queries return only IDs, speeds or whether any row exists, while deleteByID
 * and updateRow change single rows by recordID. Most values are stored and returned as strings,
 * and each database method opens its own handle and closes it before returning.
 */
package com.garvonor.DBHelper.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.garvonor.Bean.Bean_Record;
import com.garvonor.DBHelper.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TblResult extends DBHelper {

    /**
     * Created by the first getInstance call with the application context and shared by later
     * calls.
     */
    static TblResult instance = null;

    /**
     * These column names serve both as keys when inserting and as getColumnIndex arguments when
     * reading rows back.
     */
    public static final String TBL_TESTRECORDS = "testRecords", RECORD_ID = "recordID", USER_NAME = "name", TYPING_SPEED = "typingSpeed", DATE = "date", CORRECT_WORD = "correctWord", WRONG_WORD = "wrongWord", ACCURACY = "accuracy", ORIGINAL_DATA = "originalData", ENTERED_DATA = "enteredData", TEST_MODE = "testMode", TEST_DURATION = "testDuration", LANGUAGE_ID = "Language_ID";


    public TblResult(Context context) {
        super(context);
    }

    public static TblResult getInstance() {
        if (instance == null)
            instance = new TblResult(AppController.getInstance());
        return instance;
    }

    /**
     * @param recordID
     * This method will delete record data from database
     */
    public void deleteByID(int recordID) {
        SQLiteDatabase db = getWritableDatabase();
        // An ID with no matching row changes nothing.
        db.execSQL("delete from testRecords where recordID =" + recordID);
        db.close();
    }

    /**
     * @return
     * We will return the typing speeds of all stored records, or null if there are none
     */
    public ArrayList<Integer> getHighscoreLocal()
    {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Integer> list=new ArrayList<>();
        int[] data;
        Cursor c = db.rawQuery("SELECT typingSpeed FROM testRecords", null);
        try {
            // Sized to the row count; with zero rows the first getString below throws because
            // moveToFirst found no row, and the catch returns null instead of an empty list.
            data=new int[c.getCount()];
            c.moveToFirst();
            int i=0;
            do
            {
                // Only the text before the first space is parsed, so a stored speed such as "42
                // WPM" yields 42; any unparsable value also ends in the catch, and the result is
                // null even if earlier rows were read.
                data[i] = Integer.parseInt(c.getString(c.getColumnIndex(TYPING_SPEED)).split(" ")[0]);
                list.add(data[i]);
                i++;
            }while (c.moveToNext());
            c.close();
            db.close();
            return list;
        }catch (Exception e)
        {
            c.close();
            db.close();
            return null;
        }
    }

    /**
     * @return
     * We will return the record ids of the given language, or null if there are none
     */
    public ArrayList<Integer> getRecordIDs(int languageID)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT recordID FROM testRecords WHERE Language_ID = ?",new String[]{String.valueOf(languageID)});
        try {
            ArrayList<Integer> recordIDList = new ArrayList<>();
            // With no rows for the language, the getInt below throws on the empty cursor, which is
            // how the catch turns "no records" into null.
            c.moveToFirst();
            do {
                recordIDList.add(c.getInt(c.getColumnIndex(RECORD_ID)));
            } while (c.moveToNext());
            c.close();
            db.close();
            return recordIDList;
        }catch (Exception e)
        {
            c.close();
            db.close();
            return null;
        }
    }

    /**
     * @return
     * this method will varify table has record or not
     */
    public boolean hasRecords()
    {
        boolean hasRecord;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT recordID FROM testRecords",null);
        // Counts rows across the whole table, so this is true as soon as testRecords holds any
        // row, whatever its language.
        hasRecord=cursor.getCount()>0;
        cursor.close();
        db.close();
        return hasRecord;
    }

    /**
     * @param correctWords
     * @param wrongWord
     * @param typingSpeed
     * @param accuracy
     * @param userName
     * @param originalData
     * @param enteredData
     * @param testMode
     * @param testDuration
     * @param srlNo
     * This method will insert record of one user into table
     */
    public void insertResult(String correctWords, String wrongWord, String typingSpeed, String accuracy, String userName, String originalData, String enteredData, String testMode, String testDuration, int srlNo)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        Calendar c = Calendar.getInstance();
        // SimpleDateFormat without a Locale uses the device's default locale for the abbreviated
        // month name, so the stored date text depends on that setting.
        String date = new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime());

        cv.put(DATE, date);
        cv.put(CORRECT_WORD, correctWords);
        cv.put(WRONG_WORD, wrongWord);
        cv.put(TYPING_SPEED, typingSpeed);
        cv.put(ACCURACY, accuracy);
        cv.put(USER_NAME, userName);
        cv.put(ORIGINAL_DATA, originalData);
        cv.put(ENTERED_DATA, enteredData);
        cv.put(TEST_MODE, testMode);
        cv.put(TEST_DURATION, testDuration);
        // srlNo is written into the Language_ID column, which selectAllRecords and getRecordIDs
        // filter on.
        cv.put(LANGUAGE_ID, srlNo);
        db.insert(TBL_TESTRECORDS, null, cv);
        db.close();
    }

    /**
     * @return
     * this method will return all records of the given language
     */
    public ArrayList<Bean_Record> selectAllRecords(int languageID)
    {
        ArrayList<Bean_Record> recordsList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from testRecords WHERE Language_ID = ?",new String[]{String.valueOf(languageID)});
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them; no
        // matching rows leave the list empty rather than null.
        if (c.moveToFirst()) {
            do {
                Bean_Record record = new Bean_Record();

                record.setRecordID(c.getInt(c.getColumnIndex(RECORD_ID)));
                record.setRecordName(c.getString(c.getColumnIndex(USER_NAME)));
                record.setRecordSpeed(c.getString(c.getColumnIndex(TYPING_SPEED)));
                record.setRecordDate(c.getString(c.getColumnIndex(DATE)));
                record.setRecordCorrectWord(c.getString(c.getColumnIndex(CORRECT_WORD)));
                record.setRecordWrongWord(c.getString(c.getColumnIndex(WRONG_WORD)));
                record.setRecordAccuracy(c.getString(c.getColumnIndex(ACCURACY)));
                record.setRecordOriginalData(c.getString(c.getColumnIndex(ORIGINAL_DATA)));
                record.setRecordEnteredData(c.getString(c.getColumnIndex(ENTERED_DATA)));
                record.setRecordTestDuration(c.getString(c.getColumnIndex(TEST_DURATION)));
                record.setRecordTestMode(c.getString(c.getColumnIndex(TEST_MODE)));
                record.setLanguageId(c.getInt(c.getColumnIndex(LANGUAGE_ID)));
                recordsList.add(record);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return recordsList;
    }

    /**
     * @param recordID
     * @return
     *  This method will set data from record to public class
     */
    public Bean_Record selectByID(int recordID) {
        // Created before the query, so an unknown recordID returns this empty record rather than
        // null.
        Bean_Record record = new Bean_Record();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from testRecords where recordID=" + recordID, null);
        // Only the first row is copied; the cursor is never advanced.
        if (c.moveToFirst()) {

            record.setRecordID(c.getInt(c.getColumnIndex(RECORD_ID)));
            record.setRecordName(c.getString(c.getColumnIndex(USER_NAME)));
            record.setRecordAccuracy(c.getString(c.getColumnIndex(ACCURACY)));
            record.setRecordCorrectWord(c.getString(c.getColumnIndex(CORRECT_WORD)));
            record.setRecordWrongWord(c.getString(c.getColumnIndex(WRONG_WORD)));
            record.setRecordDate(c.getString(c.getColumnIndex(DATE)));
            record.setRecordSpeed(c.getString(c.getColumnIndex(TYPING_SPEED)));
            record.setRecordOriginalData(c.getString(c.getColumnIndex(ORIGINAL_DATA)));
            record.setRecordEnteredData(c.getString(c.getColumnIndex(ENTERED_DATA)));
            record.setRecordTestDuration(c.getString(c.getColumnIndex(TEST_DURATION)));
            record.setRecordTestMode(c.getString(c.getColumnIndex(TEST_MODE)));
            record.setLanguageId(c.getInt(c.getColumnIndex(LANGUAGE_ID)));

        }
        db.close();
        c.close();
        return record;
    }

    /**
     * @param recordID
     * @param recordName
     * This method will update record in record table
     */
    public void updateRow(String recordID, String recordName) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the name column changes, and a recordID with no match leaves the table unchanged.
        db.execSQL("update testRecords set name = ? where recordID = ?", new Object[]{recordName, recordID});
        db.close();
    }
}
