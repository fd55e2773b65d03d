/*
 * Starts the web service and a fresh app before each test with the device id fixed, then checks
 * how a saved test result reaches the score board, how the leaderboard lists entries, and how the
 * dashboard and UserRankActivity show a user's ranks. score() puts rows straight into the service.
 * savedResult() fills a TestActivityNew's result views and presses its save buttons, which opens
 * the score board dialog. A user is inserted through TblUser only where a test needs one
 * registered. Service modes 0, 1 and 2 appear as easy, medium and hard in the rank panels, and
 * test mode 2 is stored as "Medium".
 */
package com.garvonor.typingnew.test;

import static com.garvonor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.Adapter.RecyclerViewAdapter;
import com.garvonor.Bean.Bean_LeaderboardUserList;
import com.garvonor.DBHelper.tables.TblParagraph;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.Design.DashboardActivity;
import com.garvonor.Design.LeaderboardActivity;
import com.garvonor.Design.UserRankActivity;
import com.garvonor.R;
import com.garvonor.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import webservice.WebServiceStandIn;

/** Submitting a result to the score board, the leaderboard screen, and the dashboard's rank panels. */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardJobsTest {

    /**
     * A new instance is made for each test, so scores seeded by one test never reach another.
     */
    WebServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = new WebServiceStandIn().start(TestSupport.PORT);
        TestSupport.newApp();
        // The fixed id matches the id given to TblUser in the tests and the UserUniqueID the
        // service is expected to store.
        TestSupport.deviceId("device-1");
    }

    @After
    public void stopService() {
        service.stop();
    }

    void score(String user, String name, String country, int mode, int speed) {
        // Every seeded row has accuracy "90.5" and WordWrong "1", with WordCorrect equal to the
        // speed. The values go in as strings, yet ranked() is later read back with Speed as an
        // Integer and Accuracy as a Double.
        service.insertScore(Map.of("UserUniqueID", user, "UserName", name, "CountryName", country, "Accuracy", "90.5", "Speed", "" + speed,
                "WordCorrect", "" + speed, "WordWrong", "1", "TypingDate", "2026-03-04", "Mode", "" + mode));
    }

    /** A finished medium-mode test whose result reads 80% and 40 WPM, saved under a name. */
    TestActivityNew savedResult(String accuracy) {
        // The language 1 paragraphs go in as ParagraphList, and TestMode 2 is the mode the local
        // record calls "Medium".
        Intent intent = TestSupport.withLanguage(0).putExtra("ParagraphList", TblParagraph.getInstance().getParagraphs(1)).putExtra("TestMode", 2);
        TestActivityNew test = Robolectric.buildActivity(TestActivityNew.class, intent).setup().get();
        // The result views are set directly instead of being typed. The accuracy text passed in
        // decides whether submitting sends anything.
        test.tvShowAccuracy.setText(accuracy);
        test.tvShowSpeed.setText("40 WPM");
        test.tvRightWordCount.setText("40");
        test.tvWrongWordCount.setText("5");
        // The toggle shows the name field, and the save button stores the result and opens the
        // score board dialog.
        test.btnSaveToggle.performClick();
        test.localEtUserName.setText("Asha");
        test.btnSave.performClick();
        return test;
    }

    void submitOnScoreBoardDialog() {
        // The click is made on whatever dialog is latest, and the idle lets the work it posted
        // finish before any assertion.
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultIsSentWithUserAndMode() {
        TblUser.getInstance().insertUser("device-1", "Asha", "India", "1");
        TestActivityNew test = savedResult("80%");
        // A registered user goes straight to the score board dialog, which shows the stored name.
        assertEquals("Asha", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvUserName)).getText().toString());
        submitOnScoreBoardDialog();
        waitFor(test::isFinishing);
        assertEquals("Inserted successfully. You can check your score in Score Board.", ShadowToast.getTextOfLatestToast());
        // ranked(1) is the medium list. Its row carries the device id, the country from TblUser,
        // 40 from "40 WPM" and 80.0 from "80%".
        Map<String, Object> row = service.ranked(1).get(0);
        assertEquals("device-1", row.get("UserUniqueID"));
        assertEquals("India", row.get("CountryName"));
        assertEquals(40, row.get("Speed"));
        assertEquals(80.0, row.get("Accuracy"));
        assertEquals("Medium", TblResult.getInstance().selectAllRecords(1).get(0).getRecordTestMode());
    }

    @Test
    public void accuracyOfSeventyFiveIsNotSent() {
        TblUser.getInstance().insertUser("device-1", "Asha", "India", "1");
        // At 75% the submit neither finishes the activity nor adds a row, so the sent result needs
        // accuracy above that.
        TestActivityNew test = savedResult("75%");
        submitOnScoreBoardDialog();
        assertFalse(test.isFinishing());
        assertTrue(service.ranked(1).isEmpty());
    }

    @Test
    public void lowerScoreIsRefused() {
        TblUser.getInstance().insertUser("device-1", "Asha", "India", "1");
        // A medium score of 50 already on the service beats the new 40, so the refusal toast
        // appears and the stored speed stays at 50.
        score("device-1", "Asha", "India", 1, 50);
        TestActivityNew test = savedResult("80%");
        submitOnScoreBoardDialog();
        waitFor(test::isFinishing);
        assertEquals("You already have higher/equal score submitted to Score Board in medium mode.", ShadowToast.getTextOfLatestToast());
        assertEquals(50, service.ranked(1).get(0).get("Speed"));
    }

    @Test
    public void unregisteredUserRegistersBeforeSubmitting() {
        // With no registered user, the latest dialog asks for details and is prefilled with the
        // name given when saving.
        savedResult("80%");
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Asha", ((EditText) details.findViewById(R.id.userinfo_etUserName)).getText().toString());
        ((AutoCompleteTextView) details.findViewById(R.id.userinfo_actvCountry)).setText("India");
        // The submit is followed by a confirmation dialog, whose positive button registers the
        // user; the idle lets that finish.
        details.findViewById(R.id.userinfo_btnSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user is stored under the device id with the chosen country, and the score board
        // dialog then opens with the name.
        assertEquals("device-1", TblUser.getInstance().getUserID());
        assertEquals("India", TblUser.getInstance().getCountryName("device-1"));
        assertEquals("Asha", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void leaderboardListsEachModeInRankOrderAndSearches() {
        // Three easy entries and one medium entry; the spread of speeds fixes the expected order.
        score("u1", "Asha", "India", 0, 30);
        score("u2", "Budi", "Indonesia", 0, 45);
        score("u3", "Carl", "United Kingdom", 0, 38);
        score("u1", "Asha", "India", 1, 25);
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        // The fragments are read in page order: page 0 lists easy and page 1 lists medium.
        List<Fragment> pages = board.getSupportFragmentManager().getFragments();
        RecyclerView easy = pages.get(0).getView().findViewById(R.id.recViewRecords);
        RecyclerView medium = pages.get(1).getView().findViewById(R.id.recViewRecords);
        // The adapters are set only after the service answers, so the test waits for both.
        waitFor(() -> easy.getAdapter() != null && medium.getAdapter() != null);
        assertEquals(3, easy.getAdapter().getItemCount());
        assertEquals(1, medium.getAdapter().getItemCount());
        // Lays out the list so its rows exist as children to read.
        TestSupport.layout(easy);
        // The fastest entry (45) ranks #1 and the slowest (30) is the third child. Each row shows
        // the name followed by the country in parentheses.
        assertEquals("#1", ((TextView) easy.getChildAt(0).findViewById(R.id.tvRank)).getText().toString());
        assertEquals("Budi (Indonesia)", ((TextView) easy.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Asha (India)", ((TextView) easy.getChildAt(2).findViewById(R.id.tvUserName)).getText().toString());

        shadowOf(board).clickMenuItem(R.id.action_showSearch);
        assertEquals(View.VISIBLE, pages.get(0).getView().findViewById(R.id.ll_searchContainer).getVisibility());
        ((EditText) pages.get(0).getView().findViewById(R.id.fragment_leaderboard_search)).setText("KINGDOM");
        assertEquals(1, easy.getAdapter().getItemCount());
        ((EditText) pages.get(0).getView().findViewById(R.id.fragment_leaderboard_search)).setText("");
        assertEquals(3, easy.getAdapter().getItemCount());

        // A recycled row that showed a flag shows none for a user from "Other".
        TestSupport.layout(easy);
        // The holder of position 0 is reused with a drawable already set, then bound with a new
        // adapter to an entry from "Other". Its image must end up null, so binding clears any flag
        // left from before.
        RecyclerViewAdapter.ViewHolder holder = (RecyclerViewAdapter.ViewHolder) easy.findViewHolderForAdapterPosition(0);
        holder.imgCountry.setImageDrawable(new ColorDrawable(Color.RED));
        Bean_LeaderboardUserList other = new Bean_LeaderboardUserList();
        other.setCountryName("Other");
        other.setAccuracy(90.5);
        new RecyclerViewAdapter(board, List.of(other)).onBindViewHolder(holder, 0);
        assertNull(holder.imgCountry.getDrawable());
    }

    @Test
    public void rankPanelShowsEveryModeAndOpensTheRankScreen() {
        TblUser.getInstance().insertUser("u1", "Asha", "India", "1");
        score("u2", "Budi", "Indonesia", 0, 45);
        score("u1", "Asha", "India", 0, 30);
        score("u1", "Asha", "India", 1, 25);
        score("u1", "Asha", "India", 2, 20);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With scores in three modes the test expects the panel whose id ends in 3; the next test
        // expects the one ending in 1 when only one mode has a score.
        waitFor(() -> dashboard.findViewById(R.id.dashboard_ll_scoreboardRanking3).getVisibility() == View.VISIBLE);
        // Easy is #2 behind the 45 score, while hard is #1 as the only hard entry.
        assertEquals("#2", ((TextView) dashboard.findViewById(R.id.dashboard_tv_easyModeRank3)).getText().toString());
        assertEquals("#1", ((TextView) dashboard.findViewById(R.id.dashboard_tv_hardModeRank3)).getText().toString());
        dashboard.findViewById(R.id.dashboard_ll_scoreboardRanking3).performClick();
        // Clicking the panel starts UserRankActivity, which is built from the intent the dashboard
        // started.
        UserRankActivity rank = Robolectric.buildActivity(UserRankActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Asha", ((TextView) rank.findViewById(R.id.user_rank_tvUsername)).getText().toString());
        assertEquals("#2", ((TextView) rank.findViewById(R.id.user_rank_rankEasy)).getText().toString());
        // Medium shows "25 WPM", hard shows its date as day, short month and year, and easy shows
        // 90.5 as "90%", cut off rather than rounded.
        assertEquals("25 WPM", ((TextView) rank.findViewById(R.id.user_rank_tvShowSpeedMedium)).getText().toString());
        assertEquals("04-Mar-2026", ((TextView) rank.findViewById(R.id.user_rank_tvDateHard)).getText().toString());
        assertEquals("90%", ((TextView) rank.findViewById(R.id.user_rank_tvShowAccuracyEasy)).getText().toString());
    }

    @Test
    public void rankInOneModeOnlyHidesTheOthers() {
        TblUser.getInstance().insertUser("u1", "Asha", "India", "1");
        score("u1", "Asha", "India", 2, 20);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> dashboard.findViewById(R.id.dashboard_ll_scoreboardRanking1).getVisibility() == View.VISIBLE);
        // Only hard has a score, so the easy row of the panel is hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.dashboard_ll_easyMode1).getVisibility());
        assertEquals("#1", ((TextView) dashboard.findViewById(R.id.dashboard_tv_hardModeRank1)).getText().toString());
        dashboard.findViewById(R.id.dashboard_ll_scoreboardRanking1).performClick();
        UserRankActivity rank = Robolectric.buildActivity(UserRankActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The rank screen shows only the hard section and hides the other two.
        assertEquals(View.GONE, rank.findViewById(R.id.user_rank_llEasySection).getVisibility());
        assertEquals(View.GONE, rank.findViewById(R.id.user_rank_llMediumSection).getVisibility());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.user_rank_llHardSection).getVisibility());
        // A user with no score board entries yet still gets the screen.
        DashboardActivity.userRankList = new ArrayList<>();
        // Built without an intent after the static list is emptied; the test passes as long as
        // setup throws nothing.
        Robolectric.buildActivity(UserRankActivity.class).setup();
    }
}
