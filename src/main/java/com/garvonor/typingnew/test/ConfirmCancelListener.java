/*
 * Button handler that cancels the dialog it was clicked in, whichever button fired.
 */
package com.garvonor.typingnew.test;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
