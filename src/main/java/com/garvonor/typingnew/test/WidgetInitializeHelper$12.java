package com.garvonor.typingnew.test;

import android.content.DialogInterface;

/**
 * "No" handler that only cancels the confirmation dialog, leaving the details dialog open.
 */
class WidgetInitializeHelper$12 implements DialogInterface.OnClickListener {

    WidgetInitializeHelper$12(WidgetInitializeHelper helper) {
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
