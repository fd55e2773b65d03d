package com.garvonor.typingnew.test;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * "Yes" handler for the skip confirmation: it hides the keyboard for the name field and closes the
 * user details dialog, so nothing is submitted.
 */
class WidgetInitializeHelper$11 implements DialogInterface.OnClickListener {

    final EditText nameInput;

    final AlertDialog dialog;

    WidgetInitializeHelper$11(WidgetInitializeHelper helper, EditText text, AlertDialog alertDialog) {
        this.nameInput = text;
        this.dialog = alertDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        TestActivityNew activity = TestActivityNew.getInstance();
        EditText input = this.nameInput;
        activity.hideKeyboard(input);
        this.dialog.dismiss();
    }
}
