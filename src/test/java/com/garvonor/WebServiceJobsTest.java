/*
 * Starts a local web service on TestSupport.PORT and builds a fresh app before each test, then
 * drives DashboardActivity, ContactUsActivity and ApiInterface against that service. The
 * launch-check tests set public fields on the service before the dashboard starts, because the
 * checks read them while the activity is being set up. Each test then polls with waitFor for the
 * dialog, database change or toast that follows. The feedback tests read what the service stored,
 * and the leaderboard test reads the result codes it returns for a series of scores.
 */
package com.garvonor;

import static com.garvonor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvonor.Api.ApiClient;
import com.garvonor.Api.ApiInterface;
import com.garvonor.DBHelper.DBsampleData;
import com.garvonor.DBHelper.tables.TblVersion;
import com.garvonor.Design.ContactUsActivity;
import com.garvonor.Design.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import webservice.WebServiceStandIn;

/** The dashboard's launch checks and the feedback form, through the web service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceJobsTest {

    /**
     * A new instance is made for each test in startService, so a field one test changes never
     * reaches another.
     */
    WebServiceStandIn service;

    @Before
    public void startService() throws Exception {
        // The service starts before TestSupport.newApp, so it is already listening when the new
        // app state is built.
        service = new WebServiceStandIn().start(TestSupport.PORT);
        TestSupport.newApp();
    }

    @After
    public void stopService() {
        // Stopping the service after each test lets the next test's start bind the same port
        // again.
        service.stop();
    }

    /**
     * Every launch-check test starts the dashboard here, with the extra "fromSplash" set to the
     * string "True". setup() runs create, start and resume before the activity is returned, so the
     * checks are already under way.
     */
    DashboardActivity launchFromSplash() {
        return Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("fromSplash", "True")).setup().get();
    }

    AlertDialog waitForDialog(String message) {
        // Polls until the latest dialog is an AlertDialog whose message view exists and holds
        // exactly this text. The null check covers a dialog that has no message view, and a dialog
        // with other text keeps the wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals(message));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void maintenanceDialogClosesTheApp() {
        // With underMaintenance set to 1, the launch shows the maintenance dialog, and its
        // positive button is expected to finish the dashboard.
        service.underMaintenance = 1;
        DashboardActivity dashboard = launchFromSplash();
        waitForDialog("App is under maintenance. Please try after sometime.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dashboard::isFinishing);
    }

    @Test
    public void updateDialogOpensTheStorePage() {
        // With androidVersion set to 2, the launch shows the update dialog. Its positive button
        // both finishes the dashboard and starts an ACTION_VIEW intent whose data ends with the
        // app's package id.
        service.androidVersion = 2;
        DashboardActivity dashboard = launchFromSplash();
        waitForDialog("Please Update the App!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dashboard::isFinishing);
        // The started intent is read only after finishing, because the click starts it and
        // finishes the dashboard together.
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.garvonor"));
    }

    @Test
    public void newerDatabaseVersionRefillsSampleData() {
        // The next test shows the local version starts at 1, so a master version of 3 triggers a
        // refill from contentRows. Clearing the list first leaves one row whose six values are
        // read back as id, character, word, then easy, medium and hard paragraph.
        service.dbVersionMaster = 3;
        service.contentRows.clear();
        service.contentRows.add(new Object[]{1, "qwer", "it's new", "easy one", "medium one", "hard one"});
        launchFromSplash();
        // Both conditions are polled together because the refill runs off the test thread. The
        // character and the hard paragraph of the same row are then checked once it is done.
        waitFor(() -> TblVersion.getInstance().getLocalDBVersion() == 3 && new DBsampleData(AppController.getInstance()).getWord(1).equals("it's new"));
        assertEquals("qwer", new DBsampleData(AppController.getInstance()).getChar(1));
        assertEquals("hard one", new DBsampleData(AppController.getInstance()).getParagraphHard(1));
    }

    @Test
    public void failedDatabaseUpdateKeepsVersionAndSampleData() {
        // Records the word for id 1 before launch, to compare it with the value after the failed
        // update.
        String word = new DBsampleData(AppController.getInstance()).getWord(1);
        service.dbVersionMaster = 3;
        // This row has two values where the refill reads six, so the update fails. The test
        // expects the connection toast, a local version still at 1, and an unchanged word for id
        // 1.
        service.contentRows.add(new Object[]{99, "too few values"});
        launchFromSplash();
        waitFor(() -> "Make sure you've active internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TblVersion.getInstance().getLocalDBVersion());
        assertEquals(word, new DBsampleData(AppController.getInstance()).getWord(1));
    }

    @Test
    public void feedbackIsStoredByTheService() throws Exception {
        // Filling the views matches what a user would type, but callAPI reads the activity's
        // private fields, so the loop below sets those fields directly.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.etContactName)).setText("Asha");
        ((EditText) contact.findViewById(R.id.etContactMessage)).setText("Nice app");
        // Send would ping an outside host before callAPI; the form's values are the ones Send reads.
        for (String[] field : new String[][]{{"userName", "Asha"}, {"userMobile", ""}, {"userEmail", "a@b.c"}, {"userMessage", "Nice app"}})
        {
            // Each pair is a field name and its value; the mobile field gets the empty string.
            java.lang.reflect.Field f = ContactUsActivity.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(contact, field[1]);
        }
        // callAPI is private, so it is found with getDeclaredMethod and opened with setAccessible
        // before it is invoked.
        Method callAPI = ContactUsActivity.class.getDeclaredMethod("callAPI");
        callAPI.setAccessible(true);
        callAPI.invoke(contact);
        // Finishing marks that the response has been handled. Only then are the toast and the
        // first stored entry's PersonName, Message and Email keys checked.
        waitFor(contact::isFinishing);
        assertEquals("Thank you for the feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", service.feedback.get(0).get("PersonName"));
        assertEquals("Nice app", service.feedback.get(0).get("Message"));
        assertEquals("a@b.c", service.feedback.get(0).get("Email"));
    }

    @Test
    public void feedbackWithoutMessageIsRefused() {
        // Only the name is filled. Send is refused at once with a toast, the form stays open, and
        // nothing reaches the service.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.etContactName)).setText("Asha");
        contact.findViewById(R.id.btnContactSend).performClick();
        assertEquals("Enter required/correct data.", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
        assertTrue(service.feedback.isEmpty());
    }

    @Test
    public void equalOrLowerScoreIsRefused() throws Exception {
        // Calls are made synchronously with execute(), so each result code is read in order. The
        // test expects an equal fifth argument (40) and a lower one (30) to return -1, a higher
        // one (45) to return 2, and a first entry to return 1. The last call differs only in the
        // ninth argument, "1" instead of "0", and returns 1 even with 20, so scores are compared
        // only within the same ninth argument.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        assertEquals(1, (int) api.insertToLeaderboard("1234", "u1", "Asha", "90", "40", "20", "2", "2026-01-02", "0", "India").execute().body().getIsResult());
        assertEquals(-1, (int) api.insertToLeaderboard("1234", "u1", "Asha", "99", "40", "21", "1", "2026-01-03", "0", "India").execute().body().getIsResult());
        assertEquals(-1, (int) api.insertToLeaderboard("1234", "u1", "Asha", "99", "30", "21", "1", "2026-01-03", "0", "India").execute().body().getIsResult());
        assertEquals(2, (int) api.insertToLeaderboard("1234", "u1", "Asha", "80", "45", "22", "3", "2026-01-04", "0", "India").execute().body().getIsResult());
        assertEquals(1, (int) api.insertToLeaderboard("1234", "u1", "Asha", "80", "20", "22", "3", "2026-01-04", "1", "India").execute().body().getIsResult());
    }
}
