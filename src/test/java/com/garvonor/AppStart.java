/*
 * Prints rather than asserts. The output lists the dashboard's class name, the name of each
 * spinner entry and the text of each shown button, found by walking the dashboard's view tree.
 */
package com.garvonor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.garvonor.Design.DashboardActivity;
import com.garvonor.Design.SplashActivity;
import com.garvonor.model.LanguageListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import webservice.WebServiceStandIn;

/**
 * The host's part of a start (README): runs the web service's stand-in, launches SplashActivity as
 * the launcher would, lets the splash's 2 s pass and prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The service is started before the splash is built, and the finally block stops it even
        // when a later step throws.
        WebServiceStandIn service = new WebServiceStandIn().start(TestSupport.PORT);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Idling the main looper for two seconds runs the splash's delayed launch;
            // getNextStartedActivity then returns that launch's intent, which builds the
            // dashboard.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            System.out.println("Screen: " + dashboard.getClass().getSimpleName());
            Spinner languages = dashboard.findViewById(R.id.spLanguages);
            // Each spinner item is cast to LanguageListItem, so the spinner's adapter must hold
            // those objects.
            for (int i = 0; i < languages.getCount(); i++)
                System.out.println("Language: " + ((LanguageListItem) languages.getItemAtPosition(i)).getName());
            print(dashboard.getWindow().getDecorView());
        } finally {
            service.stop();
        }
    }

    /**
     * Depth-first walk. A Button is printed only when isShown, which requires it and every
     * ancestor to be visible; groups are searched whether or not they are shown.
     */
    static void print(View view) {
        if (view instanceof Button && view.isShown())
            System.out.println("Button: " + ((Button) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
