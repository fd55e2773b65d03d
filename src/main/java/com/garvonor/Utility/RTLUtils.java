/*
 * Decides whether text is right-to-left: a locale by looking up its language code in a fixed set,
 * a view by its resolved layout direction; a null argument gives false.
 */
package com.garvonor.Utility;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class RTLUtils {

    /**
     * Unmodifiable once the static block has run, so later code cannot alter the lookup.
     */
    private static final Set<String> RTL;

    static {
        Set<String> lang = new HashSet<>();
        lang.add("ar");
        lang.add("dv");
        lang.add("fa");
        lang.add("ha");
        // Both current and legacy codes are listed ("he" and "iw", "yi" and "ji"), because Java's
        // Locale may report a language under its legacy code.
        lang.add("he");
        lang.add("iw");
        lang.add("ji");
        lang.add("ps");
        lang.add("ur");
        lang.add("yi");
        RTL = Collections.unmodifiableSet(lang); // immutable
    }

    public static boolean isRTL(Locale locale) {
        if (locale == null) {
            return false;
        } else {
            return RTL.contains(locale.getLanguage());
        }
    }

    public static boolean isRTL(View view) {
        if (view == null) {
            return false;
        } else {
            return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        }
    }

}
