/*
 * Creates or edits the single local user profile, which holds a name and a country. onCreate loads
 * country names into the autocomplete box. If TblUser already has a user id, it prefills both
 * fields and switches to update mode through existingUser. countryName and countryId are shared
 * state kept in step by checkCountry and the item-click listener. Submit calls checkCountry first,
 * then validates the name and country, and then either inserts a new user keyed by Utility.getIMEI
 * or updates the existing one.
 */
package com.garvonor.Design;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.DBHelper.tables.TblCountry;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.R;
import com.garvonor.Utility.Utility;

import java.util.List;

/*This class inflates activity_profile.xml*/
public class ProfileActivity extends AppCompatActivity {

    String userId, userName, countryName;
    int existingUser, savedCountryId, countryId;
    EditText nameEditText;
    AutoCompleteTextView countryAutoComplete;
    Button submitButton;
    List<String> countryNames;
    /**
     * Names containing any of these strings are refused. contains is case-sensitive, so only
     * exact-case occurrences match.
     */
    String[] bannedWords = {"fuck", "boob", "sex", "porn", "chodino", "chodina", "madarchod", "bhosdina", "pikina"};

    private void actvCountryConfig() {

        // A threshold of 1 shows suggestions after the first typed character.
        countryAutoComplete.setThreshold(1);
        countryAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Leaving the box snaps its text to a listed country or clears it, so free text
                // never stays in place as the country.
                if (!b) {
                    checkCountry();
                }
            }
        });
        countryAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch also reach the box, so the cursor and keyboard
                // still work while the list is open.
                countryAutoComplete.showDropDown();
                return false;
            }
        });
        countryAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a suggestion sets both shared fields at once, before focus ever leaves
                // the box.
                countryName = adapterView.getItemAtPosition(i).toString();
                countryId = TblCountry.getInstance().getCountryID(countryName);
            }
        });
    }

    /**
     * Matches the box text exactly and case-sensitively against countryNames. On a hit,
     * countryName and countryId take that country. Otherwise the box is emptied and countryId
     * becomes 0, which the submit checks treat as no country. Example: typing "Ind" with no such
     * entry clears the box and zeroes countryId. countryName keeps its old value, but the submit
     * check also needs countryId != 0, so it fails.
     */
    private void checkCountry() {

        for (int i = 0; i < countryNames.size(); i++) {
            if (countryAutoComplete.getText().toString().compareTo(countryNames.get(i)) == 0) {
                countryName = countryAutoComplete.getText().toString();
                countryId = TblCountry.getInstance().getCountryID(countryName);
                return;
            }
        }

        countryAutoComplete.setText("");
        countryId = 0;
    }

    private void infoDialog() {
        // The dialog is not cancelable, so the user must press OK, and OK closes the screen.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog
                .setTitle("Score Board Change")
                .setMessage("Information will be reflected in Score Board from next time you submit.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    private void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Profile");
        nameEditText = findViewById(R.id.profile_et_name);
        countryAutoComplete = findViewById(R.id.profile_actv_country);
        submitButton = findViewById(R.id.profile_btn_submit);
        // These are the defaults for a new user; onCreate overwrites them when a stored user
        // exists.
        userName = "";
        countryName = "";
        existingUser = 0;
    }

    private void loadCountryAutoComplete() {
        // countryNames is kept as a field because checkCountry matches against this same list.
        countryNames = TblCountry.getInstance().getCountryNames();
        ArrayAdapter<String> countryAutoAdapter = new ArrayAdapter<>
                (ProfileActivity.this, android.R.layout.simple_selectable_list_item, countryNames);
        countryAutoComplete.setAdapter(countryAutoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        init();
        loadCountryAutoComplete();

        // A stored user id switches the screen to update mode. savedCountryId keeps the stored
        // country's id for the no-change test.
        if (TblUser.getInstance().getUserID() != null) {

            existingUser = 1;
            userId = TblUser.getInstance().getUserID();
            userName = TblUser.getInstance().getUserName(userId);
            countryName = TblUser.getInstance().getCountryName(userId);
            savedCountryId = TblCountry.getInstance().getCountryID(countryName);
            nameEditText.setText(userName);
            countryAutoComplete.setText(countryName);
            submitButton.setText("Update");
        }

        actvCountryConfig();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs first so countryName and countryId reflect the box text even if the user
                // never left the box.
                checkCountry();

                if (existingUser == 0) {

                    userName = nameEditText.getText().toString();
                    userId = Utility.getIMEI(ProfileActivity.this);

                    // The name must start with an ASCII letter, with anything after it: "a1"
                    // passes and "1a" fails.
                    if (userName.matches("^[A-Za-z].*$")) {

                        for (int i = 0; i < bannedWords.length; i++) {
                            if (userName.contains(bannedWords[i])) {
                                Toast.makeText(ProfileActivity.this, "Enter valid name", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // Both conditions are needed: the text must be the validated country name,
                        // and its id must be non-zero.
                        if (countryAutoComplete.getText().toString().equals(countryName) && countryId != 0) {
                            TblUser.getInstance().insertUser(userId, userName, countryName, countryId + "");
                            Toast.makeText(getApplicationContext(), "Your profile is saved.", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            countryAutoComplete.setError("Select Country");
                        }
                    } else {
                        nameEditText.setError("Enter valid name");
                    }
                } else {
                    // The profile counts as unchanged when the name equals the stored one and
                    // checkCountry resolved the same id as stored. Example: with a stored country
                    // id of 5 and the box still showing that country, countryId becomes 5, so
                    // nothing is written.
                    if (nameEditText.getText().toString().equals(userName) && savedCountryId == countryId) {
                        Toast.makeText(ProfileActivity.this, "No changes made.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (nameEditText.getText().toString().matches("^[A-Za-z].*$")) {

                        for (int i = 0; i < bannedWords.length; i++) {
                            if (nameEditText.getText().toString().contains(bannedWords[i])) {
                                Toast.makeText(ProfileActivity.this, "Enter valid name", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        if (countryAutoComplete.getText().toString().equals(countryName) && countryId != 0) {
                            TblUser.getInstance().updateUserInfo(nameEditText.getText().toString(),
                                    userId, countryName, countryId);
                            Toast.makeText(ProfileActivity.this, "Updated successfully.", Toast.LENGTH_SHORT).show();
                            // The dialog, not this line, closes the screen once OK is pressed.
                            infoDialog();
                        } else {
                            countryAutoComplete.setError("Select Country");
                        }
                    } else {
                        nameEditText.setError("Enter valid name");
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in init, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
