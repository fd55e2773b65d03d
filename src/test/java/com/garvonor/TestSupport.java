package com.garvonor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garvonor.DBHelper.tables.TblCountry;
import com.garvonor.DBHelper.tables.TblLanguage;
import com.garvonor.DBHelper.tables.TblParagraph;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.DBHelper.tables.TblVersion;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: the language list the splash fills, and waiting for replies. */
public class TestSupport {

    public static final int PORT = 8321;

    /**
     * Starts each test on a new install: the table singletons keep the context of the application
     * they were first made with, so they are dropped; then fills AppController's language list as
     * SplashActivity does before the dashboard opens.
     */
    public static void newApp() throws ReflectiveOperationException {
        for (Class<?> table : new Class<?>[]{TblCountry.class, TblLanguage.class, TblParagraph.class, TblResult.class, TblUser.class, TblVersion.class}) {
            Field instance = table.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppController.getInstance().languagesLists.clear();
        AppController.getInstance().languagesLists.addAll(TblLanguage.getInstance().getLanguages());
    }

    /**
     * Runs the main looper, with the clock moving, until the condition holds; web service replies
     * and images arrive from other threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Presses and releases a hardware key, with shift held when asked; no view of the screen takes keys. */
    public static void key(Activity activity, int keyCode, boolean shift) {
        if (shift) activity.onKeyDown(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        if (shift) activity.onKeyUp(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text one character at a time, as a soft keyboard does. */
    public static void type(EditText input, String text) {
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Host part: the device's id, which Utility.getIMEI reads when it may not read the phone's. */
    public static void deviceId(String id) {
        Settings.System.putString(AppController.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Lays a list out on a screen of 1000 by 4000 pixels, so that its rows exist. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    /** The first view of the type under root, with the given text when one is named. */
    public static <T extends View> T find(View root, Class<T> type, String... text) {
        if (type.isInstance(root) && (text.length == 0 || ((android.widget.TextView) root).getText().toString().equals(text[0])))
            return type.cast(root);
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    public static Intent withLanguage(int position) {
        return new Intent().putExtra("SelectedLanguagePosition", position);
    }
}
