/*
 * Receives a yes or no answer, one method per choice.
 */
package com.garvonor.callback;

public interface AlertDialogCallback {
    void onYesClickListener();
    void onNoClickListener();
}
