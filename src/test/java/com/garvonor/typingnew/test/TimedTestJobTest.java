/*
 * Walks the typing test through Robolectric from paragraph choice to stored result. Each test
 * starts from TestSupport.newApp(), opens the paragraph list for a language position, taps a row
 * and builds the test screen from the intent that tap started. The tests then type through
 * TestSupport helpers, end or shorten the countdown by writing secondsLeft directly, and check the
 * counters, result panels, saved record, restart intent and custom-time dialog.
 */
package com.garvonor.typingnew.test;

import static com.garvonor.TestSupport.key;
import static com.garvonor.TestSupport.type;
import static com.garvonor.TestSupport.waitFor;
import static com.garvonor.TestSupport.withLanguage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.Bean.Bean_Record;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.R;
import com.garvonor.TestSupport;
import com.garvonor.typingnew.ParagraphListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Choosing a paragraph and taking the timed test, from the paragraph list to a saved record. */
@RunWith(RobolectricTestRunner.class)
public class TimedTestJobTest {

    @Before
    public void languages() throws Exception {
        TestSupport.newApp();
    }

    /** Opens the paragraph list for the language and taps the row at the given position. */
    TestActivityNew openTest(int languagePosition, int row) {
        ParagraphListActivity list = Robolectric.buildActivity(ParagraphListActivity.class, withLanguage(languagePosition)).setup().get();
        RecyclerView paragraphs = list.findViewById(R.id.rcvParagraphs);
        // The recycler view must be laid out before getChildAt can return a row, and the row index
        // counts only the children that layout attached.
        TestSupport.layout(paragraphs);
        paragraphs.getChildAt(row).performClick();
        // Robolectric does not launch the next activity by itself, so the intent the click started
        // is read from the list's shadow and built into the test screen.
        return Robolectric.buildActivity(TestActivityNew.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void englishTestRunsToTimeUpAndIsSaved() {
        TestActivityNew test = openTest(0, 0);
        String[] words = test.tvParagraph.getText().toString().split(" ");
        // Two paragraph words and one that does not match give 2 right and 1 wrong; 2 of 3 shows
        // as 66%, so accuracy is truncated rather than rounded.
        type(test.etUserInput, words[0] + " " + words[1] + " wrong ");
        assertEquals("2", test.tvRightWordCount.getText().toString());
        assertEquals("1", test.tvWrongWordCount.getText().toString());
        assertEquals("66%", test.tvShowAccuracy.getText().toString());
        // Zeroing secondsLeft ends the minute at once, but the result panel only appears once the
        // screen reacts, hence the wait rather than an immediate check.
        test.secondsLeft = 0;
        waitFor(() -> test.llResultData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, test.etUserInput.getVisibility());
        // Three words typed bring in the paragraph's first three words, the third standing where
        // the mistyped word was entered.
        assertEquals(words[0] + " " + words[1] + " " + words[2] + " ", test.tvOriginalString.getText().toString());
        test.btnSaveToggle.performClick();
        test.localEtUserName.setText("Ravi");
        test.btnSave.performClick();
        assertTrue(ShadowToast.showedToast("Record saved successfully."));
        ArrayList<Bean_Record> records = TblResult.getInstance().selectAllRecords(1);
        assertEquals(1, records.size());
        Bean_Record record = records.get(0);
        assertEquals("Ravi", record.getRecordName());
        assertEquals("2", record.getRecordCorrectWord());
        assertEquals("66%", record.getRecordAccuracy());
        // Three typed words, the wrong one included, over the full one-minute test give 3 WPM.
        assertEquals("3 WPM", record.getRecordSpeed());
        assertEquals("Easy", record.getRecordTestMode());
        assertEquals("1 Minute", record.getRecordTestDuration());
        assertEquals(words[0] + " " + words[1] + " wrong ", record.getRecordEnteredData());
    }

    @Test
    public void inscriptKeysTypeTheHindiParagraph() {
        TestActivityNew test = openTest(4, 2);
        assertTrue(test.tvParagraph.getText().toString().startsWith("भारत एक"));
        key(test, KeyEvent.KEYCODE_Y, true);
        key(test, KeyEvent.KEYCODE_E, false);
        key(test, KeyEvent.KEYCODE_J, false);
        key(test, KeyEvent.KEYCODE_L, false);
        // Position 4, third row, gives the Devanagari paragraph checked above; the four keys go
        // through the InScript mapping and must compose the first word exactly, since the space
        // then scores it right and copies it into tvOriginalString.
        key(test, KeyEvent.KEYCODE_SPACE, false);
        assertEquals("1", test.tvRightWordCount.getText().toString());
        assertEquals("भारत ", test.tvOriginalString.getText().toString());
    }

    @Test
    public void stopShowsSpeedFromElapsedTime() {
        TestActivityNew test = openTest(0, 0);
        String[] words = test.tvParagraph.getText().toString().split(" ");
        type(test.etUserInput, words[0] + " " + words[1] + " " + words[2] + " ");
        // Thirty seconds gone: three words over half a minute give 6 WPM, so Stop measures speed
        // over elapsed time, not the whole test.
        test.secondsLeft = test.testSeconds - 30;
        test.btnStop.performClick();
        assertEquals("6 WPM", test.tvShowSpeed.getText().toString());
        assertEquals(View.VISIBLE, test.llResultData.getVisibility());
        assertEquals(View.GONE, test.llSaveData.getVisibility());
    }

    @Test
    public void resetRestartsTheTest() {
        TestActivityNew test = openTest(0, 0);
        type(test.etUserInput, "a");
        test.btnReset.performClick();
        assertTrue(test.isFinishing());
        assertEquals("yes", shadowOf(test).getNextStartedActivity().getStringExtra("reset"));
    }

    @Test
    public void customTimeMustBeOneToNinetyNineMinutes() {
        TestActivityNew test = openTest(0, 0);
        test.spTimer.setSelection(10);
        // Idling the main looper lets the spinner hand position 10 to its listener, which opens
        // the custom-time dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText minutes = ShadowDialog.getLatestDialog().findViewById(R.id.etCustomTime);
        View set = ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomTimeSubmit);
        set.performClick();
        assertEquals("Enter value", minutes.getError().toString());
        minutes.setText("100");
        set.performClick();
        assertEquals("Enter between 1 to 99", minutes.getError().toString());
        minutes.setText("2");
        set.performClick();
        // Two minutes become 120 seconds, after empty input and 100 were each refused with their
        // own error.
        assertEquals(120, test.secondsLeft);
        assertEquals("Time Set: 2 Minutes", ShadowToast.getTextOfLatestToast());
    }
}
