/*
 * Loads every row of tbl_language into LanguageListItem objects carrying the name, ID, alphabet
 * string and keyboard JSON, reached through the shared instance from getInstance. The method opens
 * and closes its own database handle on each call.
 */
package com.garvonor.DBHelper.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.garvonor.DBHelper.DBHelper;
import com.garvonor.model.LanguageListItem;

import java.util.ArrayList;

public class TblLanguage extends DBHelper {

    public static final String TBL_LANGUAGE = "tbl_language", LANGUAGE_ID = "Language_ID", NAME = "Name", ALPHABETS = "Alphabets", KEYBOARDJSON = "KeyboardJson";
    static TblLanguage instance = null;

    public TblLanguage(Context context) {
        super(context);
    }

    public static TblLanguage getInstance() {
        if (instance == null)
            instance = new TblLanguage(AppController.getInstance());
        return instance;
    }

    public ArrayList<LanguageListItem> getLanguages() {
        ArrayList<LanguageListItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TBL_LANGUAGE, null);
        c.moveToFirst();
        // Runs once per row: moveToFirst above and moveToNext at the end keep the cursor on row i,
        // and an empty table runs zero times and gives an empty list.
        for (int i = 0; i < c.getCount(); i++)
        {
            LanguageListItem item = new LanguageListItem();
            item.setName(c.getString(c.getColumnIndex(NAME)));
            item.setKeyboardJson(c.getString(c.getColumnIndex(KEYBOARDJSON)));
            item.setLanguageID(c.getInt(c.getColumnIndex(LANGUAGE_ID)));
            item.setAlphabets(c.getString(c.getColumnIndex(ALPHABETS)));
            list.add(item);
            c.moveToNext();
        }
        c.close();
        db.close();
        return list;
    }
}
