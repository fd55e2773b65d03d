/*
 * Dialog button handler that hides the keyboard opened for nameInput and then dismisses the
 * details dialog, storing nothing.
 */
package com.garvonor.typingnew.test;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class SkipConfirmListener implements DialogInterface.OnClickListener {

    final EditText nameInput;

    final AlertDialog dialog;

    SkipConfirmListener(EditText text, AlertDialog alertDialog) {
        this.nameInput = text;
        this.dialog = alertDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // The keyboard is hidden through nameInput before the dialog goes away.
        TestActivityNew.getInstance().hideKeyboard(this.nameInput);
        this.dialog.dismiss();
    }
}
