/*
 * Reads paragraph text from tbl_paragraph for one language in three shapes: the full list of
 * paragraph items newest first, one random paragraph, and a list of distinct words drawn from all
 * of that language's paragraphs. Each query filters on Language_ID, passed as a bound string
 * argument, and opens and closes its own database handle.
 */
package com.garvonor.DBHelper.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.AppController;
import com.garvonor.Bean.ParagraphListItem;
import com.garvonor.DBHelper.DBHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class TblParagraph extends DBHelper {

    static TblParagraph instance = null;

    public static final String TBL_PARAGRAPH = "tbl_language", DIFFICULTY_LEVEL = "DifficultyLevel", PARAGRAPHS = "Paragraphs", ID = "ID", LANGUAGE_ID = "Language_ID", NAME = "Name";

    public TblParagraph(Context context) {
        super(context);
    }

    public static TblParagraph getInstance() {
        if (instance == null)
            instance = new TblParagraph(AppController.getInstance());
        return instance;
    }

    /**
     * @return This method will fetch paragraphlist from SQLite database
     */
    public ArrayList<ParagraphListItem> getParagraphs(int LanguageID)
    {
        ArrayList<ParagraphListItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // ORDER BY ID DESC puts the highest ID first, and a language with no rows gives an empty
        // list because the loop below runs getCount times.
        Cursor c = db.rawQuery("SELECT * FROM tbl_paragraph WHERE Language_ID=? ORDER BY ID DESC", new String[]{String.valueOf(LanguageID)});
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            ParagraphListItem item = new ParagraphListItem();
            item.setTitle(c.getString(c.getColumnIndex(NAME)));
            item.setDifficultyLevel(c.getInt(c.getColumnIndex(DIFFICULTY_LEVEL)));
            item.setParagraph(c.getString(c.getColumnIndex(PARAGRAPHS)));
            item.setParagraphID(c.getInt(c.getColumnIndex(ID)));
            list.add(item);
            c.moveToNext();
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * This method will fetch one random paragraph of the given language from table
     */
    public String getSentences(int languageID)
    {
        SQLiteDatabase db = getReadableDatabase();
        // SQLite picks one row at random on each call, so repeated calls can return the same
        // paragraph. A language with no paragraphs gives "".
        Cursor c2 = db.rawQuery("SELECT Paragraphs FROM tbl_paragraph WHERE Language_ID=? ORDER BY Random() LIMIT 1", new String[]{String.valueOf(languageID)});
        String data = "";
        if (c2.moveToFirst())
            data = c2.getString(c2.getColumnIndex(PARAGRAPHS));
        c2.close();
        db.close();
        return data;
    }

    /**
     * @return This method will fetch words from SQLite database
     */
    public ArrayList<String> getWords(int languageID) {
        ArrayList<String> words = new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        Cursor c1 = db.rawQuery("SELECT Paragraphs FROM tbl_paragraph WHERE Language_ID=?", new String[]{String.valueOf(languageID)});
        c1.moveToFirst();
        for (int i = 0; i < c1.getCount(); i++)
        {
            // Splitting on runs of whitespace keeps punctuation attached, so "park." and "park"
            // count as different words.
            String [] temp = c1.getString(c1.getColumnIndex(PARAGRAPHS)).split("\\s+");

            for (int j=0;j < temp.length;j++)
            {
                // Tokens shorter than three characters are dropped, including the empty token that
                // leading whitespace produces; for "the cat ran to the park" this keeps the, cat,
                // ran and park once each.
                if (temp[j].length()>=3 && !words.contains(temp[j]))
                {
                    words.add(temp[j]);
                }
            }
            c1.moveToNext();
        }
        // The contains check above already keeps words unique, so this pass changes the order: the
        // returned list follows HashSet iteration order, not the order the words appear in the
        // text.
        HashSet<String> listToSet = new HashSet<>();  //to remove duplicates if any
        listToSet.addAll(words);
        words.clear();
        words.addAll(listToSet);
        c1.close();
        db.close();
        return words;
    }
}
