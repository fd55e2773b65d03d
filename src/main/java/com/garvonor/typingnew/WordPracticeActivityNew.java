/*
 * Runs a word-typing drill: a random word from a language-specific list is shown, and each edit to
 * the input field is checked against it. The text watcher colours the target green while the typed
 * text matches and red when it does not. A typed space ends the word: the watcher scores it right
 * or wrong, draws the next word and extends two transcripts, generatedString for targets and
 * enteredString for entries. highlightWrongWord compares those transcripts word by word to mark
 * mistakes, and accuracy and speed are recomputed on every edit. Counters, timestamps, transcripts
 * and label texts go into the saved-state bundle, so a rotation keeps the session.
 */
package com.garvonor.typingnew;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.DBHelper.tables.TblParagraph;
import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.Utility.Utility;
import com.garvonor.Utility.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class WordPracticeActivityNew extends BaseActivity {
    int wrongWordCount = 0;
    int rightWordCount = 0;
    /**
     * wordCounter counts finished words and equals rightWordCount plus wrongWordCount, because
     * each finished word bumps exactly one of them.
     */
    int wordCounter = 0;
    int speed;
    /**
     * 1 when the last checked keystroke did not match the target, 0 when it did; text ending in a
     * space leaves it unchanged, so scoring a word uses the state from just before the space.
     */
    int flag = 0;
    /**
     * Switches from 0 to 1 on the first text change, which fixes the start time used for speed.
     */
    int firstWord = 0;
    /**
     * The current target word, as shown in tvParagraph.
     */
    String randomWord;
    ArrayList<String> wordList = new ArrayList<String>();
    @BindView(R.id.tvParagraph)
    TextView tvParagraph;
    @BindView(R.id.etUserInput)
    EditText etUserInput;
    @BindView(R.id.tvOriginalString)
    TextView tvOriginalString;
    @BindView(R.id.tvEnteredString)
    TextView tvEnteredString;
    @BindView(R.id.llAnalysis)
    LinearLayout llAnalysis;
    @BindView(R.id.llMainLayout)
    LinearLayout llMainLayout;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.llWdNoteSection)
    LinearLayout llWdNoteSection;
    @BindView(R.id.tvRightWordCount)
    TextView tvRightWordCount;
    @BindView(R.id.tvWrongWordCount)
    TextView tvWrongWordCount;
    @BindView(R.id.tvShowAccuracy)
    TextView tvShowAccuracy;
    @BindView(R.id.tvShowSpeed)
    TextView tvShowSpeed;
    @BindView(R.id.tvInfoContent)
    TextView tvInfoContent;
    int accuracyCounter;
    /**
     * Start and end times kept as separate calendar fields (hour of day, minute, second,
     * millisecond); getWPM derives elapsed seconds from the hour, minute and second fields.
     */
    int milliSecondStart = 0;
    int secondStart = 0;
    int minuteStart = 0;
    int hourofdayStart = 0;
    int milliSecondEnd = 0;
    int secondEnd = 0;
    int minuteEnd = 0;
    int hourofdayEnd = 0;
    @BindView(R.id.svMainWPA)
    ScrollView svMainWPA;
    boolean portraitMode;
    /**
     * Every target shown so far, the current one included, each followed by one space;
     * highlightWrongWord's offset arithmetic depends on that single spacing.
     */
    private String generatedString = "";
    /**
     * Finished entries, trimmed and joined by single spaces; it holds one word fewer than
     * generatedString.
     */
    private String enteredString = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation found here is saved and restored; landscape hides the action bar and
        // goes full screen, and only portrait gets the nested-scroll touch handling.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitMode = true;
        } else {
            portraitMode = false;
            getSupportActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_word_practice);
        // init, setupListeners and setupTextWatcher all use the bound views, so binding has to
        // come before them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        init();
        setupListeners();
        setupTextWatcher();
    }

    private int getWPM(int wordCount) {
        // elapsed seconds between the first and the latest keystroke; across midnight the end hour
        // counts on from 24
        int hourofdayEnd = this.hourofdayEnd < hourofdayStart ? this.hourofdayEnd + 24 : this.hourofdayEnd;
        // Holds elapsed seconds until the return. Example: start 10:59:50, end 11:01:20 gives 3600
        // for the hour, minus (59*60+50)-(1*60+20) = 3510, so 90 seconds.
        int wpm;
        if (hourofdayEnd == hourofdayStart) {
            if (minuteEnd == minuteStart) {
                wpm = secondEnd - secondStart;
            } else if (minuteEnd > minuteStart) {
                wpm = ((minuteEnd - minuteStart) * 60) + secondEnd - secondStart;
            } else {
                // An end minute before the start minute within the same hour yields 0, which leads
                // to returning wordCount unchanged.
                wpm = 0;
            }
        } else if (hourofdayEnd > hourofdayStart) {
            wpm = (hourofdayEnd - hourofdayStart) * 3600;
            if (minuteEnd == minuteStart)
                wpm += secondEnd - secondStart;
            else if (minuteEnd > minuteStart)
                wpm += ((minuteEnd - minuteStart) * 60) + secondEnd - secondStart;
            else if (minuteEnd < minuteStart)
                wpm -= ((minuteStart * 60) + secondStart) - ((minuteEnd * 60) + secondEnd);
        } else {
            wpm = 0;
        }
        // Past one minute the rate is words*60/seconds: 15 words in 90 seconds gives 900/90 = 10.
        // Up to 60 seconds the word count itself is reported, as if the time were one whole
        // minute.
        if (wpm > 60) {
            if (wpm > 60)
                return wordCount * 60 / wpm;
            else
                return 0;
        } else {
            return wordCount;
        }
    }

    /**
     * Rebuilds tvEnteredString from enteredString, colouring red each of the first count entries
     * that differs from the target at the same position.
     */
    private void highlightWrongWord(int count, String generatedString, String enteredString) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ssb1 = new SpannableString(enteredString);
        // Splitting on whitespace drops the empty piece after the trailing space, so each array
        // holds just the words.
        String[] generateWords = generatedString.split("\\s+");
        String[] enteredWords = enteredString.split("\\s+");
        int start = 0, end = 0;

        // Offsets assume single spaces between entered words: for entered "cat dgo " against "cat
        // dog ", word 1 starts at 3+1+0 = 4 and ends at 7, and only that range turns red. count
        // must not exceed the word count of either array, or the indexing throws.
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                start = 0;
                end = enteredWords[i].length();
            } else {
                start = enteredWords[i - 1].length() + 1 + start;
                end = start + enteredWords[i].length();
            }
            if (!generateWords[i].equals(enteredWords[i])) {
                ssb1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.red_incorrect)), start, end, 0);
            }

        }

        ssb.append(ssb1);
        tvEnteredString.setText(ssb, TextView.BufferType.SPANNABLE);

    }

    /**
     * Lets the two transcripts scroll inside the outer ScrollView: touching a transcript asks its
     * parent not to intercept the gesture, and touching the ScrollView lifts that request again.
     * Each listener returns false so normal touch handling still runs.
     */
    void setupSwipeMethod() {
        tvOriginalString.setMovementMethod(new ScrollingMovementMethod());
        tvEnteredString.setMovementMethod(new ScrollingMovementMethod());

        svMainWPA.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tvOriginalString.getParent().requestDisallowInterceptTouchEvent(false);
                tvEnteredString.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        tvOriginalString.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                tvOriginalString.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        tvEnteredString.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                tvEnteredString.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Replaces tvParagraph's text with completeStr coloured from sCounter up to, not including,
     * tCounter; tCounter must not exceed completeStr's length, which the watcher's red branch
     * ensures by clamping.
     */
    private void paintTheWord(int color, String completeStr, int sCounter, int tCounter) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ssb1 = new SpannableString(completeStr);
        ssb1.setSpan(new ForegroundColorSpan(color), sCounter, tCounter, 0);
        ssb.append(ssb1);
        tvParagraph.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    void appendGeneratedWord() {
        generatedString += randomWord + " ";
    }

    void appendEnteredString(String enteredWord) {
        String space = " ";
        // An empty entry adds nothing, so no double space appears that would shift
        // highlightWrongWord's offsets.
        if (enteredWord.length() == 0)
            space = "";

        enteredString += enteredWord + space;
    }

    void setupTextWatcher() {
        etUserInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the field after every edit: colours the target, and when a space ends the
                // word, scores it and moves to the next one; accuracy and speed are refreshed on
                // every call.
                String tempEnteredString = s.toString();
                int counter = tempEnteredString.length();
                int falg_value = 1;
                String str = etUserInput.getText().toString();
                if (str.length() != 0) {

                    // A space anywhere but the end, such as "ca t", does not finish a word: all
                    // whitespace is stripped and written back. That setText re-enters this watcher
                    // with the cleaned text, so falg_value 0 keeps this outer call from scoring
                    // the same text a second time.
                    if (str.contains(" ")) {

                        if (!str.endsWith(" ")) {
                            String replace = str.replaceAll("\\s", "");
                            etUserInput.setText(replace);
                            etUserInput.setSelection(etUserInput.getText().length());
                            falg_value = 0;
                        }

                    }
                }

                // The first change of the session fixes the start time; every later change,
                // including those caused by this watcher's own setText calls, moves only the end
                // time.
                if (firstWord == 0) {
                    Calendar c = Calendar.getInstance();
                    milliSecondStart = c.get(Calendar.MILLISECOND);
                    secondStart = c.get(Calendar.SECOND);
                    minuteStart = c.get(Calendar.MINUTE);
                    hourofdayStart = c.get(Calendar.HOUR_OF_DAY);
                    // For endtime initially assign equal values of start time
                    milliSecondEnd = c.get(Calendar.MILLISECOND);
                    secondEnd = c.get(Calendar.SECOND);
                    minuteEnd = c.get(Calendar.MINUTE);
                    hourofdayEnd = c.get(Calendar.HOUR_OF_DAY);
                    firstWord = 1;
                } else {
                    Calendar end = Calendar.getInstance();
                    milliSecondEnd = end.get(Calendar.MILLISECOND);
                    secondEnd = end.get(Calendar.SECOND);
                    minuteEnd = end.get(Calendar.MINUTE);
                    hourofdayEnd = end.get(Calendar.HOUR_OF_DAY);

                }
                if (counter != 0) {
                    if (falg_value == 1) {
                        // Green while the typed text is a prefix of the target, such as "ca" for
                        // "cat", with flag set to 0.
                        if (counter <= randomWord.length() && randomWord.startsWith(tempEnteredString) && !tempEnteredString.endsWith(" ")) {

                            paintTheWord(ContextCompat.getColor(getApplicationContext(), R.color.green_correct), randomWord, 0, counter);
                            ViewCompat.setBackgroundTintList(etUserInput, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.green_correct)));
                            flag = 0;

                        } else {
                            // On a mismatch the typed length is painted red, clamped to the
                            // target's length, and flag becomes 1; text ending in a space takes
                            // neither branch.
                            if (!tempEnteredString.endsWith(" ")) {
                                if (counter <= randomWord.length()) {
                                    paintTheWord(ContextCompat.getColor(getApplicationContext(), R.color.red_incorrect), randomWord, 0, counter);
                                }
                                else
                                    paintTheWord(ContextCompat.getColor(getApplicationContext(), R.color.red_incorrect), randomWord, 0, randomWord.length());
                                ViewCompat.setBackgroundTintList(etUserInput, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.red_incorrect)));
                                flag = 1;
                            }

                        }
                        // A trailing space after at least one character finishes the word; indexOf
                        // > 0 rules out a lone leading space.
                        if ((tempEnteredString.endsWith(" ") && tempEnteredString.indexOf(" ") > 0)) {
                            // Right only if the last keystroke before the space matched and the
                            // text without its space equals the target: "cat " for "cat" counts,
                            // "cats " does not.
                            if (flag == 0 && tempEnteredString.substring(0, tempEnteredString.length() - 1).equals(randomWord)) {


                                rightWordCount++;


                            } else {

                                wrongWordCount++;


                            }
                            wordCounter++;
                            // Clearing the field re-enters the watcher with empty text, which only
                            // updates the end time, accuracy and speed.
                            etUserInput.setText("");
                            setTextColor(tvParagraph);
                            // The next target is drawn and appended before the finished entry,
                            // keeping generatedString one word ahead; highlightWrongWord then
                            // compares the first wordCounter words of both.
                            randomWord = replaceUnicodeToMangalRemingtonGail(getShuffledWord());
                            appendGeneratedWord();
                            tvParagraph.setText(replaceUnicodeToMangalRemingtonGail(randomWord));
                            tvOriginalString.setText(generatedString);
                            appendEnteredString(tempEnteredString.trim());
                            highlightWrongWord(wordCounter,generatedString,enteredString);

                            if (llAnalysis.getVisibility() == View.GONE)
                                llAnalysis.setVisibility(View.VISIBLE);

                            ViewCompat.setBackgroundTintList(etUserInput, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.grey)));
                        }
                        // A lone space is simply cleared.
                        if (tempEnteredString.equals(" ")) {
                            etUserInput.setText("");
                        }
                        tvRightWordCount.setText("" + rightWordCount);
                        tvWrongWordCount.setText("" + wrongWordCount);
                    }
                }
                // Integer percent: 2 right of 3 gives 200/3 = 66%. With no finished word the label
                // shows 0 with no percent sign.
                if (wordCounter > 0) {
                    accuracyCounter = (rightWordCount * 100) / wordCounter;
                    tvShowAccuracy.setText(accuracyCounter + "%");
                } else if (wordCounter == 0) {
                    accuracyCounter = 0;
                    tvShowAccuracy.setText("" + accuracyCounter);
                }
                speed = getWPM(wordCounter);

                tvShowSpeed.setText(speed + " WPM");
                tvInfoContent.setVisibility(View.VISIBLE);
                tvInfoContent.setText("WPM: Words per minute");

            }
        });
    }

    /**
     * Returns a random list entry trimmed and with dots removed; an entry left empty is redrawn, so
     * a list holding only such entries recurses without end, and an empty list makes nextInt throw.
     */
    public String getShuffledWord() {
        int index = new Random().nextInt(wordList.size());
        String randomWordStr = wordList.get(index);
        String tempStr = randomWordStr.trim().replace(".", "");
        if (tempStr.length() != 0) {
            return tempStr;
        }
        // empty entry: pick another word
        return getShuffledWord();
    }

    /**
     * Hides the analysis and info areas until the first finished word, loads the word list, sets
     * fonts and shows the first target.
     */
    void init() {
        llAnalysis.setVisibility(View.GONE);
        tvInfoContent.setVisibility(View.GONE);
        etUserInput.setSingleLine();
        etUserInput.requestFocus();
        // Both MANGAL and MANGAL_REMINGTON read the HINDI word list; other ids use their own list.
        // It is loaded here, before the first draw below.
        wordList = TblParagraph.getInstance().getWords((getLanguageId() == Constant.MANGAL || getLanguageId() == Constant.MANGAL_REMINGTON) ? Constant.HINDI : getLanguageId());
        setLanguageInput(etUserInput, getLanguageId());
        etUserInput.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvParagraph.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvOriginalString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvEnteredString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        setupFontSettings(tvOriginalString, tvEnteredString, tvParagraph);
        randomWord = replaceUnicodeToMangalRemingtonGail(getShuffledWord());
        tvParagraph.setText(replaceUnicodeToMangalRemingtonGail(randomWord));
        // The first target opens generatedString; enteredString stays empty until a word is
        // finished.
        appendGeneratedWord();
    }

    void setupListeners() {

        if (portraitMode)
            setupSwipeMethod();
        // On the keyboard's Done action focus is cleared and the keyboard hidden; returning false
        // still lets the default action run.
        etUserInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etUserInput.clearFocus();
                    hideKeyboard(v);
                }
                return false;
            }
        });
        // A touch on the main layout while the field has focus does the same, then returns false
        // so the touch carries on as usual.
        llMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etUserInput.isFocused()) {
                    etUserInput.clearFocus();
                    hideKeyboard(v);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; super is still called afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so it overwrites the word and generatedString that init just
        // drew. Fields are restored before the setText calls below because setting etUserInput
        // fires the text watcher, which reads randomWord, firstWord and the counters.
        speed = savedInstanceState.getInt("speedCounter");
        accuracyCounter = savedInstanceState.getInt("accuracyCounter");
        wrongWordCount = savedInstanceState.getInt("wrongWordCount");
        rightWordCount = savedInstanceState.getInt("rightWordCount");
        wordCounter = savedInstanceState.getInt("wordCounter");
        flag = savedInstanceState.getInt("flag");
        randomWord = savedInstanceState.getString("randomWord");
        enteredString = savedInstanceState.getString("enteredStr");
        firstWord = savedInstanceState.getInt("firstWord");
        // generatedString travels under the key "randomNum2", which must match
        // onSaveInstanceState.
        generatedString = savedInstanceState.getString("randomNum2");
        milliSecondStart = savedInstanceState.getInt("millisecondStart");
        secondStart = savedInstanceState.getInt("secondStart");
        minuteStart = savedInstanceState.getInt("minuteStart");
        hourofdayStart = savedInstanceState.getInt("hourofdayStart");
        milliSecondEnd = savedInstanceState.getInt("millisecondEnd");
        secondEnd = savedInstanceState.getInt("secondEnd");
        minuteEnd = savedInstanceState.getInt("minuteEnd");
        hourofdayEnd = savedInstanceState.getInt("hourofdayEnd");
        portraitMode = savedInstanceState.getBoolean("portraitMode");

        tvRightWordCount.setText(savedInstanceState.getString("_rightWordCount"));
        tvWrongWordCount.setText(savedInstanceState.getString("_wrongWordCount"));
        tvShowAccuracy.setText(savedInstanceState.getString("_showAccuracy"));
        tvShowSpeed.setText(savedInstanceState.getString("_showSpeed"));
        // Labels come back as plain strings without colour spans.
        tvParagraph.setText(savedInstanceState.getString("_paragraph"));
        etUserInput.setText(savedInstanceState.getString("_userInput"));
        tvOriginalString.setText(savedInstanceState.getString("_originalString"));
        tvEnteredString.setText(savedInstanceState.getString("_enteredString"));
        etUserInput.setSelection(etUserInput.getText().length());
        // When entries exist, the analysis area is shown and the red marks are rebuilt from the
        // restored transcripts.
        if (tvEnteredString.getText().toString().length() > 0) {
            if (llAnalysis.getVisibility() == View.GONE)
                llAnalysis.setVisibility(View.VISIBLE);

            highlightWrongWord(wordCounter,generatedString,enteredString);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both the session fields and the label texts; labels are stored as plain strings,
        // so their colour spans are not kept.
        outState.putInt("speedCounter", speed);
        outState.putInt("accuracyCounter", accuracyCounter);
        outState.putInt("wrongWordCount", wrongWordCount);
        outState.putInt("rightWordCount", rightWordCount);
        outState.putInt("wordCounter", wordCounter);
        outState.putInt("flag", flag);
        outState.putString("enteredStr", enteredString);
        outState.putInt("firstWord", firstWord);
        outState.putString("randomNum2", generatedString);
        outState.putString("randomWord", randomWord);
        outState.putInt("millisecondStart", milliSecondStart);
        outState.putInt("secondStart", secondStart);
        outState.putInt("minuteStart", minuteStart);
        outState.putInt("hourofdayStart", hourofdayStart);
        outState.putInt("millisecondEnd", milliSecondEnd);
        outState.putInt("secondEnd", secondEnd);
        outState.putInt("minuteEnd", minuteEnd);
        outState.putInt("hourofdayEnd", hourofdayEnd);
        outState.putBoolean("portraitMode", portraitMode);

        outState.putString("_rightWordCount", tvRightWordCount.getText().toString());
        outState.putString("_wrongWordCount", tvWrongWordCount.getText().toString());
        outState.putString("_showAccuracy", tvShowAccuracy.getText().toString());
        outState.putString("_showSpeed", tvShowSpeed.getText().toString());
        outState.putString("_paragraph", tvParagraph.getText().toString());
        outState.putString("_userInput", etUserInput.getText().toString());
        outState.putString("_originalString", tvOriginalString.getText().toString());
        outState.putString("_enteredString", tvEnteredString.getText().toString());
    }
}
