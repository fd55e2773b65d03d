/*
 * Drives the practice activities under Robolectric with a fresh app per test, choosing a language
 * through TestSupport.withLanguage by its position in the app's languages list. Input reaches the
 * activities in three ways: setText or append on the input field, TestSupport.type, and hardware
 * key events through key() or typeWithKeymap. Key events are used for keymap languages, whose
 * input field is not focusable. Many tests advance the main looper by 300 ms between entries,
 * because a scored character is followed by a delayed clear and a new prompt. The custom-paragraph
 * tests open CustomTypeActivity from the dashboard menu, then paste from the clipboard by a tap
 * near the paragraph's right edge or by a long press.
 */
package com.garvonor.typingnew;

import static com.garvonor.TestSupport.key;
import static com.garvonor.TestSupport.type;
import static com.garvonor.TestSupport.withLanguage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvonor.AppController;
import com.garvonor.DBHelper.tables.TblParagraph;
import com.garvonor.Design.DashboardActivity;
import com.garvonor.Design.KeyboardDisplayActivity;
import com.garvonor.R;
import com.garvonor.TestSupport;
import com.garvonor.Utility.Utility;
import com.garvonor.custom.CustomTypefaceSpan;
import com.garvonor.typingnew.custom_paragraph.CustomTypeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;

/** Character, word and sentence practice, the keyboard layout screen and custom-paragraph practice. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {

    /**
     * Positions in AppController's languages list, passed both to withLanguage and to
     * typeWithKeymap so the two agree on the keymap.
     */
    static final int INSCRIPT = 4, REMINGTON_GAIL = 5;

    @Before
    public void languages() throws Exception {
        // Each test gets new app and database state, so counts and prompts never carry over
        // between tests.
        TestSupport.newApp();
    }

    /** Types text on a keymap language by pressing, for each character, the key the keymap gives it. */
    static void typeWithKeymap(Activity activity, int languagePosition, String text) throws Exception {
        // The keymap JSON maps key names (KeyEvent field names, some with a "SHIFT_" prefix) to
        // the character each key types. The lookup below runs in reverse, from a character to its
        // key name.
        JSONObject keymap = new JSONObject(AppController.getInstance().languagesLists.get(languagePosition).getKeyboardJson());
        for (char c : text.toCharArray()) {
            // A space skips the keymap lookup and is sent as KEYCODE_SPACE without shift.
            if (c == ' ') {
                key(activity, KeyEvent.KEYCODE_SPACE, false);
                continue;
            }
            String name = null;
            // A linear scan that stops at the first key whose value equals the character. If two
            // keys type the same character, the first in the JSON's key order wins. If no key
            // matches, name stays null and the next line throws a NullPointerException.
            for (Iterator<String> keys = keymap.keys(); keys.hasNext() && name == null; ) {
                String candidate = keys.next();
                if (keymap.getString(candidate).equals(String.valueOf(c))) name = candidate;
            }
            // Stripping the prefix gives a KeyEvent field name whose static int is read by
            // reflection. For example, "SHIFT_KEYCODE_D" is pressed as KEYCODE_D with shift held.
            key(activity, KeyEvent.class.getField(name.replace("SHIFT_", "")).getInt(null), name.startsWith("SHIFT_"));
        }
    }

    @Test
    public void characterPracticeCountsRightAndWrongCharacters() {
        CharacterPracticeActivityNew practice = Robolectric.buildActivity(CharacterPracticeActivityNew.class, withLanguage(0)).setup().get();
        // The first prompt on the English list, which typing it back scores as one right
        // character.
        String shown = practice.tvParagraph.getText().toString();
        practice.etUserInput.setText(shown);
        // Advancing 300 ms lets the delayed clear run and the next prompt appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Picks a character that cannot match the new prompt: "w" when the prompt is "q",
        // otherwise "q".
        practice.etUserInput.setText(practice.tvParagraph.getText().toString().equals("q") ? "w" : "q");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // One right and one wrong character give 50% accuracy. Two typed characters show as "2
        // CPM".
        assertEquals("1", practice.tvRightCharacterCount.getText().toString());
        assertEquals("1", practice.tvWrongCharacterCount.getText().toString());
        assertEquals("50%", practice.tvShowAccuracy.getText().toString());
        assertEquals("2 CPM", practice.tvShowSpeed.getText().toString());
    }

    @Test
    public void characterPracticeScoresASecondKeyBeforeTheClearAndKeepsThePromptOnRotation() {
        // The controller is kept so its state can be saved later for the rotation step.
        ActivityController<CharacterPracticeActivityNew> controller = Robolectric.buildActivity(CharacterPracticeActivityNew.class, withLanguage(0)).setup();
        CharacterPracticeActivityNew practice = controller.get();
        // The prompt is entered twice before the looper advances. The test expects the second
        // entry to be scored against the same prompt, giving 2 right and no ForegroundColorSpan
        // over the first four characters of the entered line.
        practice.etUserInput.setText(practice.tvParagraph.getText());
        practice.etUserInput.append(practice.tvParagraph.getText());
        assertEquals("2", practice.tvRightCharacterCount.getText().toString());
        assertEquals(0, ((android.text.Spanned) practice.tvEnteredString.getText()).getSpans(0, 4, android.text.style.ForegroundColorSpan.class).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Saving the state and building a new activity with setup(state) stands for a rotation.
        // One more correct entry gives 3, so the right count survives, and the restored
        // tvParagraph still shows the prompt being scored.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        practice = Robolectric.buildActivity(CharacterPracticeActivityNew.class, withLanguage(0)).setup(state).get();
        practice.etUserInput.setText(practice.tvParagraph.getText());
        assertEquals("3", practice.tvRightCharacterCount.getText().toString());
    }

    @Test
    public void characterPracticeTypesThroughTheInscriptKeymap() throws Exception {
        CharacterPracticeActivityNew practice = Robolectric.buildActivity(CharacterPracticeActivityNew.class, withLanguage(INSCRIPT)).setup().get();
        // On Inscript the input field is not focusable, so the prompt can only be typed as key
        // events through typeWithKeymap.
        assertTrue(!practice.etUserInput.isFocusable());
        typeWithKeymap(practice, INSCRIPT, practice.tvParagraph.getText().toString());
        assertEquals("1", practice.tvRightCharacterCount.getText().toString());
    }

    @Test
    public void remingtonHalfLetterIsScoredOnceWhenKCompletesIt() {
        CharacterPracticeActivityNew practice = Robolectric.buildActivity(CharacterPracticeActivityNew.class, withLanguage(REMINGTON_GAIL)).setup().get();
        // The prompt is set directly so the keys below are known to form it.
        practice.currentCharacter = "भ";
        // Shift+H types a half letter and K completes it. The test expects one right and no wrong,
        // so the half letter is not scored on its own.
        key(practice, KeyEvent.KEYCODE_H, true);
        key(practice, KeyEvent.KEYCODE_K, false);
        assertEquals("1", practice.tvRightCharacterCount.getText().toString());
        assertEquals("0", practice.tvWrongCharacterCount.getText().toString());
        // Two-character entries ("्र") make the typed line longer than the prompts; the red marks stay within both.
        for (int i = 0; i < 4; i++) {
            // Advancing before each press gives each Z a fresh prompt to be scored against, so all
            // four count as wrong.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            key(practice, KeyEvent.KEYCODE_Z, false);
        }
        assertEquals("4", practice.tvWrongCharacterCount.getText().toString());
    }

    @Test
    public void wordPracticeScoresWordsOnKrutiDev() {
        // Position 2 is the language the test name calls KrutiDev. The prompt plus a space scores
        // one right word and "zzz " one wrong word, so accuracy is 50%.
        WordPracticeActivityNew practice = Robolectric.buildActivity(WordPracticeActivityNew.class, withLanguage(2)).setup().get();
        type(practice.etUserInput, practice.tvParagraph.getText().toString() + " ");
        type(practice.etUserInput, "zzz ");
        assertEquals("1", practice.tvRightWordCount.getText().toString());
        assertEquals("1", practice.tvWrongWordCount.getText().toString());
        assertEquals("50%", practice.tvShowAccuracy.getText().toString());
    }

    @Test
    public void sentencePracticeScoresEnglishAndMarksWrongWordsRed() {
        SentencePracticeActivityNew practice = Robolectric.buildActivity(SentencePracticeActivityNew.class, withLanguage(0)).setup().get();
        String[] words = practice.tvParagraph.getText().toString().split(" ");
        // The first word is right and "xyz" is wrong, so one of each is counted.
        type(practice.etUserInput, words[0] + " xyz ");
        assertEquals("1", practice.tvRightWordCount.getText().toString());
        assertEquals("1", practice.tvWrongWordCount.getText().toString());
        // tvOriginalString is expected to show the prompt's first two words, each followed by a
        // space, once both have been typed.
        assertEquals(words[0] + " " + words[1] + " ", practice.tvOriginalString.getText().toString());
        // The range starts one past the first word and its space, so it covers the three letters
        // of "xyz". For a first word "The", that is 4 to 7, and exactly one red span must fall
        // there.
        assertEquals(1, ((android.text.Spanned) practice.tvEnteredString.getText()).getSpans(words[0].length() + 1, words[0].length() + 4, android.text.style.ForegroundColorSpan.class).length);
    }

    @Test
    public void sentencePracticeScoresEachWordOnceAfterRotation() {
        // The state is saved straight after setup and restored into a new activity. Typing the
        // first word of paraContent then scores one right and no wrong, so nothing is scored twice
        // after the restore.
        ActivityController<SentencePracticeActivityNew> controller = Robolectric.buildActivity(SentencePracticeActivityNew.class, withLanguage(0)).setup();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        SentencePracticeActivityNew practice = Robolectric.buildActivity(SentencePracticeActivityNew.class, withLanguage(0)).setup(state).get();
        type(practice.etUserInput, practice.paraContent.split(" ")[0] + " ");
        assertEquals("1", practice.tvRightWordCount.getText().toString());
        assertEquals("0", practice.tvWrongWordCount.getText().toString());
        // A language with no paragraphs gives an empty text rather than an error.
        assertEquals("", TblParagraph.getInstance().getSentences(3));
    }

    @Test
    public void sentencePracticeOnInscriptRefillsFromHindiParagraphs() throws Exception {
        SentencePracticeActivityNew practice = Robolectric.buildActivity(SentencePracticeActivityNew.class, withLanguage(INSCRIPT)).setup().get();
        // The first word of the paragraph, reused below to shorten paraContent and to type it
        // through the keymap.
        String first = practice.paraContent.split(" ")[0];
        // Fewer than 100 characters are left after the first word, so finishing it appends a paragraph.
        practice.paraContent = first + " " + practice.paraContent.split(" ")[1];
        // Typing the first word and a space completes it, which triggers the refill. paraContent
        // must then exceed 100 characters.
        typeWithKeymap(practice, INSCRIPT, first + " ");
        assertEquals("1", practice.tvRightWordCount.getText().toString());
        assertTrue(practice.paraContent.length() > 100);
    }

    @Test
    public void remingtonShortIGoesAfterTheConsonant() {
        SentencePracticeActivityNew practice = Robolectric.buildActivity(SentencePracticeActivityNew.class, withLanguage(REMINGTON_GAIL)).setup().get();
        // F then D gives "कि": the sign typed before the consonant is placed after it.
        key(practice, KeyEvent.KEYCODE_F, false);
        key(practice, KeyEvent.KEYCODE_D, false);
        assertEquals("कि", practice.etUserInput.getText().toString());
        // F, [ and K give a second consonant with its sign after it. The [ K pair forms the
        // consonant, and the pending sign waits until that consonant is complete.
        key(practice, KeyEvent.KEYCODE_F, false);
        key(practice, KeyEvent.KEYCODE_LEFT_BRACKET, false);
        key(practice, KeyEvent.KEYCODE_K, false);
        assertEquals("किखि", practice.etUserInput.getText().toString());
        // Before a conjunct the sign goes after the whole conjunct.
        practice.etUserInput.setText("");
        // The apostrophe, F, Shift+D and R give "शक्ति". The pending sign lands after the whole
        // conjunct, not after its first letter.
        key(practice, KeyEvent.KEYCODE_APOSTROPHE, false);
        key(practice, KeyEvent.KEYCODE_F, false);
        key(practice, KeyEvent.KEYCODE_D, true);
        key(practice, KeyEvent.KEYCODE_R, false);
        assertEquals("शक्ति", practice.etUserInput.getText().toString());
        practice.etUserInput.setText("");
        // A half letter completed by K keeps the pending sign after the whole conjunct too.
        key(practice, KeyEvent.KEYCODE_F, false);
        key(practice, KeyEvent.KEYCODE_L, true);
        key(practice, KeyEvent.KEYCODE_F, true);
        key(practice, KeyEvent.KEYCODE_K, false);
        key(practice, KeyEvent.KEYCODE_F, false);
        key(practice, KeyEvent.KEYCODE_R, false);
        assertEquals("स्थिति", practice.etUserInput.getText().toString());
        // Paragraph text splits the independent o as the keys type it, keeping a following anusvara.
        assertEquals("अ" + "ा" + "े" + "ं" + " " + "अ" + "ा" + "े", practice.replaceUnicodeToMangalRemingtonGail("ओं ओ"));
    }

    @Test
    public void keyboardItemShowsTheLanguagesLayoutImage() {
        CharacterPracticeActivityNew practice = Robolectric.buildActivity(CharacterPracticeActivityNew.class, withLanguage(REMINGTON_GAIL)).setup().get();
        // The keyboard menu item starts KeyboardDisplayActivity, which is built here from the
        // intent the practice screen started.
        shadowOf(practice).clickMenuItem(R.id.action_keyboard);
        KeyboardDisplayActivity keyboard = Robolectric.buildActivity(KeyboardDisplayActivity.class, shadowOf(practice).getNextStartedActivity()).setup().get();
        ImageView image = keyboard.findViewById(R.id.ivKeyboard);
        // The layout image is set asynchronously, so the test waits for a drawable before reading
        // pixels.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // The top-left pixel must equal this exact ARGB value, which ties the shown image to this
        // language.
        assertEquals(0xFF1E88E5, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        // The close icon finishes the keyboard screen.
        keyboard.findViewById(R.id.ivClose).performClick();
        assertTrue(keyboard.isFinishing());
    }

    CustomTypeActivity openCustomParagraph() {
        // The dashboard is built without extras, so the launch checks that need "fromSplash" are
        // not started. Tests set the clipboard before calling this, so the activity can read it
        // from the start.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.main_custom_paragraph);
        // CustomTypeActivity is built from the intent the menu click started.
        return Robolectric.buildActivity(CustomTypeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    void tapPasteIcon(CustomTypeActivity custom) {
        EditText paragraph = custom.findViewById(R.id.tvParagraph);
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_UP one pixel inside the field's right edge, 10 px down, where a
        // tap is expected to paste. The arguments are down time, event time, action, x, y and meta
        // state.
        paragraph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, paragraph.getRight() - 1, 10, 0));
        // Runs the work the touch posted, so the paste has finished before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customParagraphIsPastedAndTyped() {
        ((ClipboardManager) AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", "one two three"));
        CustomTypeActivity custom = openCustomParagraph();
        tapPasteIcon(custom);
        EditText input = custom.findViewById(R.id.etUserInput);
        // "tow" misses one of the three words, giving 2 right and 1 wrong. 2 of 3 is 66.7%, shown
        // as "66%", so the figure is cut off rather than rounded.
        type(input, "one tow three ");
        assertEquals("2", ((android.widget.TextView) custom.findViewById(R.id.tvRightWordCount)).getText().toString());
        assertEquals("1", ((android.widget.TextView) custom.findViewById(R.id.tvWrongWordCount)).getText().toString());
        assertEquals("66%", ((android.widget.TextView) custom.findViewById(R.id.tvShowAccuracy)).getText().toString());
        // After the last word of the paragraph has been typed, the input field is hidden.
        assertEquals(View.GONE, input.getVisibility());
    }

    @Test
    public void tapOnTheParagraphAfterTypingStartedPastesNothing() {
        ((ClipboardManager) AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", "one two three"));
        CustomTypeActivity custom = openCustomParagraph();
        tapPasteIcon(custom);
        // Once typing has started, a later tap with new clipboard content must leave the paragraph
        // as it was.
        type(custom.findViewById(R.id.etUserInput), "o");
        ((ClipboardManager) AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", "four"));
        tapPasteIcon(custom);
        assertEquals("one two three", ((EditText) custom.findViewById(R.id.tvParagraph)).getText().toString());
    }

    @Test
    public void longPressPastesALinkAsText() {
        ((ClipboardManager) AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.org/page")));
        CustomTypeActivity custom = openCustomParagraph();
        // The clipboard holds a URI rather than text, and a long press pastes the URI's string
        // form.
        custom.findViewById(R.id.tvParagraph).performLongClick();
        assertEquals("https://example.org/page", ((EditText) custom.findViewById(R.id.tvParagraph)).getText().toString());
    }

    @Test
    public void fontsLoadByNameWithOrWithoutExtensionAndDatesOfAnotherFormAreKept() {
        // getFont accepts a name with its extension, and getCutomFontString accepts one without
        // it.
        assertNotNull(Utility.getInstance().getFont("English.ttf"));
        SpannableStringBuilder styled = Utility.getInstance().getCutomFontString("abc", "English");
        // The first CustomTypefaceSpan ends at 3, so it covers all of "abc".
        assertEquals(3, styled.getSpanEnd(styled.getSpans(0, 3, CustomTypefaceSpan.class)[0]));
        // An empty input gives an empty builder rather than an error.
        assertEquals(0, Utility.getInstance().getCutomFontString("", "English").length());
        SentencePracticeActivityNew practice = Robolectric.buildActivity(SentencePracticeActivityNew.class, withLanguage(0)).setup().get();
        // getCurrentDateInMillisecond gives 0 for text in a form it does not parse.
        assertEquals(0, practice.getCurrentDateInMillisecond("4 March 2026"));
        // A date-time is cut to its date part, while text in another form comes back unchanged.
        assertEquals("2026-03-04", practice.getParsedDate("2026-03-04T10:20:30"));
        assertEquals("4 March 2026", practice.getParsedDate("4 March 2026"));
    }

    @Test
    public void emptyClipboardIsReported() {
        CustomTypeActivity custom = openCustomParagraph();
        tapPasteIcon(custom);
        // With nothing on the clipboard, the paste shows this toast and leaves the paragraph
        // empty.
        assertEquals("No copied text found.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) custom.findViewById(R.id.tvParagraph)).getText().toString());
    }
}
