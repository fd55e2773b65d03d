package com.garvonor;

import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * Host part: a device names key codes "KEYCODE_A" and so on through native code that Robolectric
 * lacks (it answers the number); this gives KeyEvent.keyCodeToString the device's names.
 */
@Implements(KeyEvent.class)
public class ShadowKeyCodeNames {

    @Implementation
    protected static String keyCodeToString(int keyCode) throws IllegalAccessException {
        for (Field field : KeyEvent.class.getFields()) {
            if (field.getName().startsWith("KEYCODE_") && field.getType() == int.class && field.getInt(null) == keyCode)
                return field.getName();
        }
        return String.valueOf(keyCode);
    }
}
