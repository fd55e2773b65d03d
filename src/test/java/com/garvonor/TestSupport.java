package com.garvonor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garvonor.DBHelper.tables.TblLanguage;

import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: the language list the splash fills, and waiting for replies. */
public class TestSupport {

    public static final int PORT = 8321;

    /** Fills AppController's language list as SplashActivity does before the dashboard opens. */
    public static void loadLanguages() {
        AppController.getInstance().languagesLists.clear();
        AppController.getInstance().languagesLists.addAll(TblLanguage.getInstance().getLanguages());
    }

    /** Runs the main looper until the condition holds; web service replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static Intent withLanguage(int position) {
        return new Intent().putExtra("SelectedLanguagePosition", position);
    }
}
