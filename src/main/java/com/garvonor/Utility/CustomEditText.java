/*
 * An EditText that takes the back key before the input method sees it, hiding the soft keyboard
 * and dropping focus instead.
 */
package com.garvonor.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    /**
     * Kept so the input method service can be fetched when back is pressed.
     */
    Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            clearFocus();
            // Returning true consumes the back press, so the activity does not receive it.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
