/*
 * When the stored autocomplete field loses focus, hands that field, rather than the view the event
 * reports, to the shared TestHelper's checkCountry; gaining focus does nothing.
 */
package com.garvonor.typingnew.test;

import android.view.View;
import android.widget.AutoCompleteTextView;

class CountryFocusListener implements View.OnFocusChangeListener {

    final AutoCompleteTextView autoCompleteView;

    CountryFocusListener(AutoCompleteTextView view) {
        this.autoCompleteView = view;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            TestHelper.getInstance().checkCountry(this.autoCompleteView);
        }

    }
}
