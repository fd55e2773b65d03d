/*
 * Handles a Submit click in a user-details dialog with the same steps as the Submit handler built
 * in WidgetInitializeHelper: it checks the name, runs the country check, refuses names that
 * contain a bad word, then asks for confirmation. The name view, the country view and the dialog
 * come from the constructor. Checked values go to TestActivityNew's userName, and a confirmed Yes
 * stores the user and opens the score board.
 */
package com.garvonor.typingnew.test;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.Utility.Utility;

class SubmitDetailsListener implements View.OnClickListener {

    final EditText nameInput;

    final AutoCompleteTextView countryInput;

    final AlertDialog dialog;

    SubmitDetailsListener(EditText text, AutoCompleteTextView view, AlertDialog alertDialog) {
        this.nameInput = text;
        this.countryInput = view;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        String userName = this.nameInput.getText().toString();
        // An empty name only sets an error. Otherwise the whole name must match the pattern, so
        // its first character must be an ASCII letter: "Ann" passes, while "7Ann" gets the "Enter
        // valid Name" error.
        if(userName.equals("")) {
            this.nameInput.setError("Enter name first");
        } else if(userName.matches("^[A-Za-z].*$")) {
            TestActivityNew.getInstance().userName = this.nameInput.getText().toString();
            // Validates the country before countryId is read below.
            TestHelper.getInstance().checkCountry(this.countryInput);

            // A name that contains any entry of badWords is refused with a toast, and the dialog
            // stays open. The match is case-sensitive.
            for(int i = 0; i < TestActivityNew.getInstance().badWords.length; ++i) {
                if(TestActivityNew.getInstance().userName.contains(TestActivityNew.getInstance().badWords[i])) {
                    Toast.makeText(TestActivityNew.getInstance(), "Enter valid name", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Both a non-empty country text and a non-zero countryId are needed before
            // confirmation is offered.
            if(this.countryInput.getText().toString().length() > 0 && TestActivityNew.getInstance().countryId != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TestActivityNew.getInstance());
                builder.setTitle("Confirm");
                builder.setCancelable(false);
                builder.setMessage("Have you entered correct information?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        TblUser.getInstance().insertUser(Utility.getIMEI(TestActivityNew.getInstance()), TestActivityNew.getInstance().userName, TestActivityNew.getInstance().countryName, TestActivityNew.getInstance().countryId + "");
                        Toast.makeText(TestActivityNew.getInstance(), "Saved.", Toast.LENGTH_SHORT).show();
                        // dialog here is the details dialog held in the field. The confirmation
                        // closes on its own after the button press.
                        dialog.dismiss();
                        ScoreBoardDialog.getInstance().showDialog();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                });
                AlertDialog confirmDialog = builder.create();
                confirmDialog.show();
            } else {
                this.countryInput.setError("Select Country");
            }
        } else {
            this.nameInput.setError("Enter valid Name");
        }

    }
}
