/*
 * Checks the launch path. The splash shows the version text, and after two seconds it starts the
 * dashboard with fromSplash set to True. The dashboard's spinner then holds the six languages from
 * the database. Leaving the splash early must start nothing.
 */
package com.garvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvonor.Design.DashboardActivity;
import com.garvonor.Design.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void newApp() throws Exception {
        TestSupport.newApp();
        // newApp has just filled languagesLists; clearing it again means the list the dashboard
        // sees must be filled by the start path under test.
        AppController.getInstance().languagesLists.clear();
    }

    @Test
    public void splashOpensDashboardWithLanguagesFromDatabase() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.tvAppInfo)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("True", next.getStringExtra("fromSplash"));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        Spinner languages = dashboard.findViewById(R.id.spLanguages);
        // Six entries, with English first and Mangal Remington GAIL last, come from the language
        // table.
        assertEquals(6, languages.getCount());
        assertEquals("English", AppController.getInstance().languagesLists.get(0).getName());
        assertEquals("Mangal Remington GAIL", AppController.getInstance().languagesLists.get(5).getName());
    }

    @Test
    public void backDuringTheSplashOpensNoDashboard() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity destroyed before the two seconds pass. Idling three
        // seconds afterwards shows the delayed launch was dropped, not merely late.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
