/*
 * Helpers for the typing test screen that act on the activity returned by
 * TestActivityNew.getInstance(): checking a typed country against the names from TblCountry,
 * filling a country autocomplete from that same list, and fixing the screen orientation. The
 * helper is a lazily created singleton with no state of its own, so every effect lands on the
 * activity or on the view passed in.
 */
package com.garvonor.typingnew.test;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.garvonor.DBHelper.tables.TblCountry;

import java.util.ArrayList;

public class TestHelper {
    /**
     * Set on the first getInstance call and kept for as long as the class is loaded.
     */
    static TestHelper instance;
    public TestHelper(){

    }
    public static TestHelper getInstance() {
        if (instance == null) {
            instance = new TestHelper();
        }
        return instance;
    }

    /**
     * Accepts the text only on an exact match with a country name from TblCountry; any other text
     * is cleared from the field.
     */
    public void checkCountry(AutoCompleteTextView input)
    {
        ArrayList<String> countryList = TblCountry.getInstance().getCountryNames();
        boolean isValidCountry = false;

        for (int i = 0; i < countryList.size(); i++)
        {
            // compareTo returns 0 only for identical strings, so the match is case-sensitive:
            // "abc" would not match a name "Abc".
            if (input.getText().toString().compareTo(countryList.get(i)) == 0)
            {
                isValidCountry = true;
                break;
            }
        }

        if (isValidCountry)
        {
            // The typed text is stored first because the ID lookup below reads it back from
            // countryName.
            TestActivityNew.getInstance().countryName = input.getText().toString();
            // The ID from TblCountry is stored in countryId when the name matches.
            TestActivityNew.getInstance().countryId = TblCountry.getInstance().getCountryID(TestActivityNew.getInstance().countryName);
        }
        else
        {
            input.setText("");
            // Any text not on the list, including an empty one, resets countryId to 0.
            TestActivityNew.getInstance().countryId = 0;
        }

    }

    /**
     * Suggestions come from the same getCountryNames list that checkCountry checks against, so a
     * picked suggestion is accepted while that list stays unchanged.
     */
    public void loadCountryAutoComplete(AutoCompleteTextView txtCountryName)
    {
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(
                TestActivityNew.getInstance(), android.R.layout.simple_selectable_list_item,
                TblCountry.getInstance().getCountryNames()
        );
        txtCountryName.setAdapter(countryAdapter);
    }

    /**
     * Pins the orientation to whichever one is current, so the screen stops following device
     * rotation; any orientation other than landscape is pinned as portrait.
     */
    public void lockOrientation()
    {
        if (TestActivityNew.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            TestActivityNew.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        else
            TestActivityNew.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
