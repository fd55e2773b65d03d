/*
 * Each test starts from a fresh install with device id device-1, seeds results through TblResult,
 * and drives activities and dialogs by clicks. It then checks views, toasts, started intents and
 * the user and result tables. Each next screen is built from getNextStartedActivity, and dialog
 * buttons are pressed through clickPositive.
 */
package com.garvonor.Design;

import static com.garvonor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.garvonor.AppController;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.R;
import com.garvonor.TestSupport;
import com.garvonor.Utility.Constant;
import com.garvonor.typingnew.dialog.HelperDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Test history, record details, registration and profile, the developer screen, share and rate, high score. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    /**
     * Runs before each test: the table singletons are dropped and the language list refilled, then
     * the id that Utility.getIMEI reads is set, so users are stored under device-1.
     */
    @Before
    public void newApp() throws Exception {
        TestSupport.newApp();
        TestSupport.deviceId("device-1");
    }

    /**
     * Inserts one result whose original text is "the quick brown fox" and whose typed text has one
     * misspelt word, with Easy and 1 Minute. Only the name, the speed and the language ID vary
     * between calls.
     */
    static void record(String name, String speed, int languageId) {
        TblResult.getInstance().insertResult("3", "1", speed, "75%", name, "the quick brown fox", "the quik brown fox", "Easy", "1 Minute", languageId);
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an AlertDialog.
     * It then idles the looper so the button's handler, and anything that handler posts, has run
     * before the caller asserts.
     */
    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsRecordsPerLanguageAndDeletes() {
        record("Ravi", "40 WPM", 1);
        record("Neha", "45 WPM", 1);
        record("Amit", "20 WPM", 2);
        TestHistoryActivity history = Robolectric.buildActivity(TestHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lvTestRecords);
        // Going by these counts, spinner position n lists the records of language n + 1: two rows
        // at position 0, one at 1, and none at 2, where the no-data view shows.
        assertEquals(2, list.getAdapter().getCount());
        ((Spinner) history.findViewById(R.id.spLanguages)).setSelection(1);
        // The selection change reaches the spinner's listener through the main looper, so the
        // looper is idled before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        ((Spinner) history.findViewById(R.id.spLanguages)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoDataFound).getVisibility());

        ((Spinner) history.findViewById(R.id.spLanguages)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows exist only after a layout pass. Here the second row is Neha, the second record
        // inserted.
        TestSupport.layout(list);
        assertEquals("Neha", ((TextView) list.getChildAt(1).findViewById(R.id.list_record_name)).getText().toString());
        // A long click on row 1 picks that record for the context menu, Delete asks for
        // confirmation and clickPositive confirms it; only Ravi remains for language 1.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        history.onContextItemSelected(new RoboMenuItem().setTitle("Delete"));
        clickPositive();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ravi", TblResult.getInstance().selectAllRecords(1).get(0).getRecordName());
    }

    @Test
    public void detailsShowTheRecordAndRenameIt() {
        record("Ravi", "40 WPM", 1);
        TestHistoryActivity history = Robolectric.buildActivity(TestHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lvTestRecords);
        TestSupport.layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking row 0 starts the details activity. It is built from that intent, and the
        // controller is kept to pause and resume the screen later.
        ActivityController<TestHistoryDetailsActivity> controller = Robolectric.buildActivity(TestHistoryDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        TestHistoryDetailsActivity details = controller.get();
        assertEquals("40 WPM", ((TextView) details.findViewById(R.id.test_history_speed)).getText().toString());
        assertEquals("1 Minute", ((TextView) details.findViewById(R.id.test_history_test_duration)).getText().toString());
        // Only the misspelt word "quik" in the typed text carries a ForegroundColorSpan; correctly
        // typed words get none.
        Spanned entered = (Spanned) ((TextView) details.findViewById(R.id.test_history_entered_data)).getText();
        ForegroundColorSpan[] red = entered.getSpans(0, entered.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals("quik", entered.subSequence(entered.getSpanStart(red[0]), entered.getSpanEnd(red[0])).toString());

        // The edit action opens EditNameActivity prefilled with the record's name. An empty name
        // is refused with an error, and a new name is saved and finishes the screen.
        shadowOf(details).clickMenuItem(R.id.action_edit);
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.userinfo_etUserName);
        assertEquals("Ravi", name.getText().toString());
        name.setText("");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter name first", name.getError().toString());
        name.setText("Ravi K");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(edit.isFinishing());
        // The new name shows on the details screen once it has passed through pause and resume.
        controller.pause().resume();
        assertEquals("Ravi K", ((TextView) details.findViewById(R.id.test_history_name)).getText().toString());
    }

    @Test
    public void detailsMarkWordsTypedPastTheOriginal() {
        // The typed text has a double space and one extra word. The gap between the spaces gets no
        // span, and only "fox", past the end of the original, is marked.
        TblResult.getInstance().insertResult("2", "1", "30 WPM", "66%", "Ravi", "the quick", "the  quick fox", "Easy", "1 Minute", 1);
        // The details screen takes the record ID as a string extra named strRecordID; the first ID
        // for language 1 belongs to the record just inserted.
        Intent open = new Intent().putExtra("strRecordID", "" + TblResult.getInstance().getRecordIDs(1).get(0));
        TestHistoryDetailsActivity details = Robolectric.buildActivity(TestHistoryDetailsActivity.class, open).setup().get();
        Spanned entered = (Spanned) ((TextView) details.findViewById(R.id.test_history_entered_data)).getText();
        ForegroundColorSpan[] red = entered.getSpans(0, entered.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals("fox", entered.subSequence(entered.getSpanStart(red[0]), entered.getSpanEnd(red[0])).toString());
    }

    @Test
    public void shareSendsTheScreenshot() {
        record("Ravi", "40 WPM", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent().putExtra("strRecordID", "" + TblResult.getInstance().getRecordIDs(1).get(0));
        TestHistoryDetailsActivity details = Robolectric.buildActivity(TestHistoryDetailsActivity.class, open).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_share);
        // With write permission granted, sharing wraps an ACTION_SEND in a chooser whose stream
        // extra is the path of a non-empty screenshot file.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File screenshot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(screenshot.length() > 0);
    }

    @Test
    public void firstRunRegistrationChecksNameAndCountry() {
        // With fromSplash set to True and no user stored, the dashboard opens the user details
        // dialog.
        Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("fromSplash", "True")).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.userinfo_etUserName);
        AutoCompleteTextView country = dialog.findViewById(R.id.userinfo_actvCountry);
        Button submit = dialog.findViewById(R.id.userinfo_btnSubmit);
        // Walks the submit rules in order. "1Asha" fails the leading-letter check, and "Asha" with
        // "Atlantis" fails the country check. "Assex" with "India" is rejected by the banned-word
        // check with only a toast. "Asha" with "India" passes and opens the confirmation.
        name.setText("1Asha");
        submit.performClick();
        assertEquals("Enter valid Name", name.getError().toString());
        name.setText("Asha");
        country.setText("Atlantis");
        submit.performClick();
        assertEquals("Select Country", country.getError().toString());
        name.setText("Assex");
        country.setText("India");
        submit.performClick();
        assertEquals("Enter valid name", ShadowToast.getTextOfLatestToast());
        name.setText("Asha");
        submit.performClick();
        // Yes on the confirmation stores the user under device-1 with the chosen country and
        // closes the details dialog.
        clickPositive();
        assertFalse(dialog.isShowing());
        assertEquals("device-1", TblUser.getInstance().getUserID());
        assertEquals("India", TblUser.getInstance().getCountryName("device-1"));
    }

    @Test
    public void profileCreatesThenUpdatesTheUser() {
        // Three passes over the same user. The first creates it, and the second submits the fields
        // as loaded and is told nothing changed. The third changes the name and country and
        // updates the stored row.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.profile_et_name)).setText("Asha");
        ((AutoCompleteTextView) profile.findViewById(R.id.profile_actv_country)).setText("Indonesia");
        profile.findViewById(R.id.profile_btn_submit).performClick();
        assertEquals("Your profile is saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", TblUser.getInstance().getUserName("device-1"));

        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.profile_btn_submit).performClick();
        assertEquals("No changes made.", ShadowToast.getTextOfLatestToast());

        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.profile_et_name)).setText("Asha R");
        ((AutoCompleteTextView) profile.findViewById(R.id.profile_actv_country)).setText("India");
        profile.findViewById(R.id.profile_btn_submit).performClick();
        assertEquals("Updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha R", TblUser.getInstance().getUserName("device-1"));
        assertEquals("India", TblUser.getInstance().getCountryName("device-1"));
    }

    @Test
    public void profileRefusesUnknownCountry() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.profile_et_name)).setText("Asha");
        AutoCompleteTextView country = profile.findViewById(R.id.profile_actv_country);
        // Country matching is case-sensitive: lowercase "india" is refused with an error, and no
        // user is stored.
        country.setText("india");
        profile.findViewById(R.id.profile_btn_submit).performClick();
        assertEquals("Select Country", country.getError().toString());
        assertNull(TblUser.getInstance().getUserID());
    }

    @Test
    public void developerShareAndRateFromTheDashboard() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The developer button opens DeveloperActivity, whose first TextView holds the contact
        // email. The share menu item sends Constant.SHARE_MESSAGE as text, and the rate item opens
        // the app's store page.
        dashboard.findViewById(R.id.btnDeveloper).performClick();
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.find(developer.getWindow().getDecorView(), TextView.class).getText().toString().contains(Constant.ASWDCEmailAddress));
        shadowOf(dashboard).clickMenuItem(R.id.main_share);
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Constant.SHARE_MESSAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(dashboard).clickMenuItem(R.id.main_rate_app);
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.garvonor", rate.getDataString());
    }

    @Test
    public void ratingPromptShowsOnItsSessionUntilRated() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Eight calls show no RatingDialog; the ninth shows the prompt.
        for (int i = 0; i < 8; i++) HelperDialog.showAppRatingDialog(dashboard);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        HelperDialog.showAppRatingDialog(dashboard);
        RatingDialog prompt = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        RatingBar stars = TestSupport.find(prompt.getWindow().getDecorView(), RatingBar.class);
        // Five stars and Rate Now set the rating preference to true, open the market page and
        // close the prompt; ten further calls then leave the latest dialog not showing.
        stars.setRating(5);
        TestSupport.find(prompt.getWindow().getDecorView(), Button.class, "Rate Now").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).getBoolean("rating", false));
        assertEquals("market://details?id=com.garvonor", shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertFalse(prompt.isShowing());
        for (int i = 0; i < 10; i++) HelperDialog.showAppRatingDialog(dashboard);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dashboardShowsTheHighestSpeed() {
        // The high score is the largest speed across all languages, shown as the number without
        // its WPM suffix: 40 and 62 give 62.
        record("Ravi", "40 WPM", 1);
        record("Neha", "62 WPM", 2);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dashboard_ll_highscore).getVisibility());
        assertEquals("62", ((TextView) dashboard.findViewById(R.id.dashboard_tv_highscore_local)).getText().toString());
    }

    @Test
    public void landscapeDashboardShowsTheSingleHighScore() {
        record("Ravi", "40 WPM", 1);
        // The +land qualifier selects the landscape layout. It has its own single high-score view
        // and a share button that sends the same message as the menu item.
        RuntimeEnvironment.setQualifiers("+land");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dashboard_ll_highscoreSingle).getVisibility());
        assertEquals("40", ((TextView) dashboard.findViewById(R.id.dashboard_tv_highscore_localSingle)).getText().toString());
        dashboard.findViewById(R.id.btnShare).performClick();
        assertEquals(Constant.SHARE_MESSAGE, shadowOf(dashboard).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
