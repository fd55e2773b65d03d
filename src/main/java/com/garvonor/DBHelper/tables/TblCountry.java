/*
 * Reads country data from the MST_Country table: a flag source and an ID looked up by exact
 * country name, and the list of every country name. Each query method opens its own database
 * handle from the inherited helper and closes both cursor and database before returning, so
 * callers never hold an open connection. When several rows share a name, only the first one
 * returned is used. One shared instance is reached through getInstance.
 */
package com.garvonor.DBHelper.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.garvonor.DBHelper.DBHelper;

import java.util.ArrayList;

public class TblCountry extends DBHelper {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    static TblCountry instance = null;

    public static final String TBL_COUNTRY = "MST_Country", COUNTRY_ID = "countryID", COUNTRY_NAME = "countryName", REMARKS = "remarks", COUNTRY_FLAG_SRC = "countryFlagSrc";

    public TblCountry(Context context) {
        super(context);
    }

    public static TblCountry getInstance() {
        if (instance == null)
            instance = new TblCountry(AppController.getInstance());
        return instance;
    }

    public String getCountryFlagSrc(String countryName)
    {
        String flagSrc=null;
        SQLiteDatabase db=getReadableDatabase();
        // String.valueOf turns a null name into the text "null", so a null argument searches for
        // that literal name and returns null unless such a row exists.
        Cursor cursor = db.rawQuery("select countryFlagSrc from MST_Country where countryName = ?",new String[]{String.valueOf(countryName)});
        if(cursor.moveToFirst())
        {
            flagSrc=cursor.getString(cursor.getColumnIndex(COUNTRY_FLAG_SRC));
        }
        cursor.close();
        db.close();
        return flagSrc;
    }

    public int getCountryID(String countryName)
    {
        // Stays 0 when no row has the given name, so 0 doubles as "not found".
        int countryID=0;
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery("select countryID from MST_Country where countryName = ?",new String[]{countryName});
        if (cursor.moveToFirst())
        {
            // The stored ID is read as text and parsed, so a non-numeric value would throw
            // NumberFormatException.
            countryID=Integer.parseInt(cursor.getString(cursor.getColumnIndex(COUNTRY_ID)));
        }
        cursor.close();
        db.close();
        return countryID;
    }

    public ArrayList<String> getCountryNames()
    {
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery("select countryName from MST_Country",null);
        ArrayList<String> list=new ArrayList<>();
        // An empty table gives an empty list.
        if (cursor.moveToFirst())
        do {
            list.add(cursor.getString(cursor.getColumnIndex(COUNTRY_NAME)));
        }while (cursor.moveToNext());
        cursor.close();
        db.close();
        return list;
    }
}
