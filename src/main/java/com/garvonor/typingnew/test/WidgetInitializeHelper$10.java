package com.garvonor.typingnew.test;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Focus listener for the country field: leaving the field validates its text.
 */
class WidgetInitializeHelper$10 implements android.view.View.OnFocusChangeListener {

    final AutoCompleteTextView autoCompleteView;

    /**
     * The helper argument is accepted but not stored.
     */
    WidgetInitializeHelper$10(WidgetInitializeHelper helper, AutoCompleteTextView view) {
        this.autoCompleteView = view;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            TestHelper testHelper = TestHelper.getInstance();
            AutoCompleteTextView countryView = this.autoCompleteView;
            testHelper.checkCountry(countryView);
        }

    }
}
