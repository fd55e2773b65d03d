package com.garvonor.DBHelper.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.garvonor.DBHelper.DBHelper;

/**
 * Tracks the local content version in the single-row MST_DBVersion table, shared through a lazily
 * created single instance.
 */
public class TblVersion extends DBHelper {
    static TblVersion instance = null;

    public static final String TBL_MASTER = "MST_DBVersion", DB_VERSIONID = "DBVersionID", DB_VERSIONNO = "DBVersionNo";

    public TblVersion(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first call using the application context from AppController; later
     * calls return the same object.
     */
    public static TblVersion getInstance() {
        if (instance == null)
            instance = new TblVersion(AppController.getInstance());
        return instance;
    }


    /**
     * We will varify db version table is exists or not
     * @return true will represent db table is exists and false will represent db table is not exists
     */
    boolean isVersionTableExists(SQLiteDatabase db) {
        int count = 0;
        // A null or closed handle counts as "table missing" instead of raising an error.
        if (db != null && db.isOpen()) {
            // Querying sqlite_master shows whether the table exists without touching the table
            // itself, so the check cannot fail when the table is absent.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = 'MST_DBVersion'", null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        } else {
            return false;
        }
    }

    /**
     * @return
     * We will create db version table and insert initial db version; returns 1 if created, 0 if it already existed
     */
    public int createVersionTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Creating the table is guarded by the existence check, so repeated calls do not try to
        // create it twice.
        if (!isVersionTableExists(db)) {
            db.execSQL("CREATE TABLE MST_DBVersion(\n" +
                    "    DBVersionID INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    DBVersionNo INTEGER\n" +
                    ");");
            ContentValues cv=new ContentValues();
            // The first row starts at version 1 and, since the table is new, gets DBVersionID 1.
            // updateLocalDBVersion relies on that ID.
            cv.put(DB_VERSIONNO, 1);
            db.insert(TBL_MASTER,null,cv);
            db.close();
        } else {
            db.close();
            return 0;
        }
        return 1;
    }

    /**
     * @return
     * We will return last updated db version
     */
    public int getLocalDBVersion() {
        // Returns 0 when the table has no rows.
        int dbversionno = 0;
        SQLiteDatabase con = getReadableDatabase();
        Cursor cursor = con.rawQuery("select DBVersionNo from MST_DBVersion", null);
        if (cursor.moveToFirst()) {
            dbversionno = cursor.getInt(cursor.getColumnIndex(DB_VERSIONNO));
        }
        cursor.close();
        con.close();
        return dbversionno;
    }

    /**
     * @param version
     * We will update the stored db version in the table
     */
    public void updateLocalDBVersion(int version) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DB_VERSIONNO, version);
        // Only the row with ID 1 is updated. If that row is missing, the version stays unchanged
        // and no error is reported.
        String id = "DBVersionID = 1";
        db.update(TBL_MASTER, cv, id, null);
        db.close();
    }
}
