package com.garvonor.DBHelper.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.garvonor.DBHelper.DBHelper;

/**
 * Table access for the local user profile, shared through a lazily created single instance.
 */
public class TblUser extends DBHelper {
    static TblUser instance = null;

    public static final String TBL_USER = "userInfo", COUNTRY_ID = "countryID", COUNTRY_NAME = "countryName", USER_ID = "useruniqueID", USER_NAME = "username";

    public TblUser(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first call using the application context from AppController; later
     * calls return the same object.
     */
    public static TblUser getInstance() {
        if (instance == null)
            instance = new TblUser(AppController.getInstance());
        return instance;
    }

    /**
     * @return
     * This method will fetch user profile entered country
     */
    public String getCountryName(String firebaseUserID)
    {
        SQLiteDatabase db=getReadableDatabase();
        // String.valueOf turns a null ID into the text "null", so a null ID searches for that
        // literal string.
        Cursor c=db.rawQuery("select countryName from userInfo where useruniqueID = ?",new String[]{String.valueOf(firebaseUserID)});
        String countryName = null;
        if (c.moveToFirst())
        {
            countryName=c.getString(c.getColumnIndex(COUNTRY_NAME));
        }
        c.close();
        db.close();
        return countryName;
    }

    /**
     * @return
     * This method will fetch logged in profile unique id
     */
    public String getUserID()
    {
        SQLiteDatabase db=getReadableDatabase();
        Cursor c=db.rawQuery("select useruniqueID from userInfo",null);
        String uniqueID = null;
        if (c.moveToFirst())
        {
            uniqueID=c.getString(c.getColumnIndex(USER_ID));
        }
        c.close();
        db.close();
        return uniqueID;
    }

    /**
     * @return
     * This method will fetch currently logged in profile name
     */
    public String getUserName(String firebaseUserID)
    {
        SQLiteDatabase db=getReadableDatabase();
        // String.valueOf turns a null ID into the text "null", so a null ID searches for that
        // literal string.
        Cursor c=db.rawQuery("select username from userInfo where useruniqueID =?",new String[]{String.valueOf(firebaseUserID)});
        String userName = null;
        if (c.moveToFirst())
        {
           userName=c.getString(c.getColumnIndex(USER_NAME));
        }
        c.close();
        db.close();
        return userName;
    }

    /**
     * @param userID
     * @param userName
     * @param countryName
     * @param countryID
     * This method will insert currently logged in user details
     */
    public void insertUser(String userID, String userName, String countryName, String countryID)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(USER_NAME,userName);
        cv.put(COUNTRY_NAME,countryName);
        cv.put(COUNTRY_ID,countryID);
        cv.put(USER_ID,userID);
        db.insert(TBL_USER,null,cv);
        db.close();
    }

    /**
     * @param name
     * @param userUniqueID
     * @param countryName
     * @param countryID
     * This method will update user details into the table
     */
    public void updateUserInfo(String name, String userUniqueID, String countryName, int countryID)
    {

        SQLiteDatabase db=getWritableDatabase();
        // When no row has this useruniqueID, the statement changes nothing and reports no error.
        db.execSQL("update userInfo set username= ?, countryName = ?, countryID = ? where useruniqueID = ?", new Object[]{name, countryName, countryID, userUniqueID});
        db.close();
    }

}
