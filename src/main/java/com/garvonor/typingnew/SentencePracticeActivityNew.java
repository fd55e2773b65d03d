/*
 * Runs a sentence typing drill: sentences fetched from TblParagraph are shown a slice at a time in
 * tvParagraph, and a TextWatcher on the input box checks each keystroke against the current word,
 * painting it green or red. A trailing space commits the word, counts it right or wrong, advances
 * wordCounter and highlights the next word; the paragraph is resliced every wordsPerLine words,
 * and more sentences are appended when the text runs low. Committed words build the original and
 * entered strings, where highlightWrongWord marks mismatches. Accuracy and WPM come from the
 * counters and the clock fields the watcher stamps. onSaveInstanceState and onRestoreInstanceState
 * carry this state across recreation, then attach the listeners and watcher again.
 */
package com.garvonor.typingnew;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.DBHelper.tables.TblParagraph;
import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.Utility.Utility;
import com.garvonor.Utility.Constant;

import java.util.Calendar;

/**
 * State lives in package-private fields so the watcher, the highlighting helpers and save/restore
 * all read and write the same values; every value restored in onRestoreInstanceState has a
 * matching key in onSaveInstanceState.
 */
public class SentencePracticeActivityNew extends BaseActivity {

    /**
     * Last WPM figure returned by getWPM.
     */
    int speed;
    /**
     * Last accuracy, as an integer percent of committed words that were right.
     */
    int accuracy;

    /*Text Words Count*/
    int wrongWordCount = 0;
    /**
     * Committed words judged correct; together with wrongWordCount it always adds up to
     * wordCounter, since each commit bumps exactly one of the two.
     */
    int rightWordCount = 0;
    /**
     * Number of words committed so far; it is also the index of the word being typed in
     * paraContentWords, and wordCounter % wordsPerLine is its index among the words currently
     * shown in tvParagraph.
     */
    int wordCounter = 0;

    /*Flag to decide which color have to use for painting editText*/
    int flag = 0;
    /**
     * 0 until the first text change stamps the start time, then 1, so later changes move only the
     * end time.
     */
    int firstWord = 0;

    /*Number of words that can be written in one line*/
    int wordsPerLine = 7;

    /*Color*/
    String greenColor, redColor, highlightBgColor, highlightTextColor;

    /*Variables to store paragraph content*/

    String paraContent;
    /**
     * Set in onCreate from the screen orientation; only portrait gets the nested-scroll touch
     * handling in setupListeners.
     */
    boolean portraitMode;

    /**
     * Words of the slice currently shown in tvParagraph, re-split on every change; offsets into
     * that view are summed from these lengths.
     */
    String[] paraWords;
    /**
     * Words of the whole paraContent, including sentences appended later, indexed by wordCounter.
     */
    String[] paraContentWords;

    @BindView(R.id.tvShowSpeed)
    TextView tvShowSpeed;

    @BindView(R.id.tvShowAccuracy)
    TextView tvShowAccuracy;

    @BindView(R.id.tvRightWordCount)
    TextView tvRightWordCount;

    @BindView(R.id.tvWrongWordCount)
    TextView tvWrongWordCount;

    @BindView(R.id.etUserInput)
    EditText etUserInput;

    @BindView(R.id.tvParagraph)
    TextView tvParagraph;

    @BindView(R.id.tvOriginalString)
    TextView tvOriginalString;

    @BindView(R.id.tvInfoContent)
    TextView tvInfoContent;

    @BindView(R.id.tvNote)
    TextView tvNote;

    /**
     * Analysis panel holding the original and entered strings; hidden by setupListeners and shown
     * after the first committed word.
     */
    @BindView(R.id.llAnalysis)
    LinearLayout llAnalysis;

    @BindView(R.id.tvEnteredString)
    TextView tvEnteredString;

    @BindView(R.id.llMainLayout)
    LinearLayout llMainLayout;

    @BindView(R.id.svMainSPA)
    ScrollView svMainSPA;



    /**
     * Accumulates each paragraph passed to appendParagraphToGenerated, followed by a space; the
     * watcher and onRestoreInstanceState declare local variables of the same name that shadow this
     * field, so here it is what gets saved under the randomNum key.
     */
    private String generatedString = "";
    /**
     * Every committed word, trimmed and followed by one space, in typing order; highlightWrongWord
     * relies on that single-space layout.
     */
    private String enteredString = "";
    /**
     * Last tint applied to the input underline: green while the typed prefix matches, red on a
     * mismatch, gray after a commit.
     */
    ColorStateList tintList;

    /**
     * Offsets into the slice shown in tvParagraph (startIndex, endIndex, nextWord*) and into
     * paraContent (wordsTypedIndex), recomputed on each non-empty keystroke and saved so a restore
     * can repaint the highlight.
     */
    int startIndex, endIndex, wordsTypedIndex, nextWordStartIndex, nextWordEndIndex;
    /**
     * True when the last commit completed a line and the first word of the new slice was
     * highlighted, instead of the next word found by offsets.
     */
    boolean painted;
    int secondStart;
    /**
     * Wall-clock fields stamped from Calendar by the watcher; getWPM reads hours, minutes and
     * seconds, and the millisecond fields are only saved and restored.
     */
    int hourOfDayStart, minuteStart, secondEnd, hourOfDayEnd, minuteEnd;
    int millisecondStart, millisecondEnd;


    /*Main method to show the speed*/
    private int getWPM(int _count) {
        // Elapsed seconds are rebuilt from hour, minute and second fields only; milliseconds are
        // ignored and a day change (end hour below start hour) counts the end hour on from 24.
        int hourOfDayEnd = this.hourOfDayEnd < hourOfDayStart ? this.hourOfDayEnd + 24 : this.hourOfDayEnd;
        // Elapsed seconds between the start and end stamps: same hour and minute gives the plain
        // second difference; same hour with a later minute adds the minute gap times 60; a later
        // hour starts from whole hours times 3600 and adjusts by the minute and second gap. In the
        // same hour, an end minute lower than the start leaves elapsed_time at 0.
        int elapsed_time = 0;
        if ((hourOfDayEnd) == (hourOfDayStart)) {
            if ((minuteEnd) == (minuteStart)) {
                elapsed_time = (secondEnd) - (secondStart);
            } else if ((minuteEnd) > (minuteStart)) {
                elapsed_time = (((minuteEnd) - (minuteStart)) * 60) + (secondEnd) - (secondStart);
            }


        } else if ((hourOfDayEnd) > (hourOfDayStart)) {
            elapsed_time = (((hourOfDayEnd) - (hourOfDayStart)) * 60 * 60);
            if ((minuteEnd) == (minuteStart)) {
                elapsed_time += (secondEnd) - (secondStart);
            } else if ((minuteEnd) > (minuteStart)) {
                elapsed_time += (((minuteEnd) - (minuteStart)) * 60) + (secondEnd) - (secondStart);
            } else if ((minuteEnd) < (minuteStart)) {
                // A later hour with a smaller end minute subtracts the shortfall: start 10:59:30
                // and end 11:00:15 give 3600 - (3570 - 15) = 45 seconds.
                elapsed_time -= (((minuteStart) * 60) + secondStart) - (((minuteEnd) * 60) + secondEnd);
            }

        }

        // Only runs longer than 60 seconds are scaled to a per-minute rate with truncating integer
        // division, e.g. 30 words in 90 seconds gives 30 * 60 / 90 = 20; at 60 seconds or less the
        // raw word count is returned as the speed.
        if (elapsed_time > 60) {
            if (elapsed_time > 60) {
                _count = (_count * 60) / elapsed_time;
            } else if (elapsed_time <= 60) {
                _count = 0;
            }
        }
        return (_count);
    }


    /*Method used to highlight the wrong word in the typed paragraph*/
    private void highlightWrongWord(int wordCounter, String _string, String enteredString) {
        // Compares the first wordCounter expected words from _string with the entered words and
        // paints each mismatching entered word red. Offsets into enteredString are rebuilt by
        // adding each earlier word's length plus one for its separating space, so single spaces
        // are assumed, as appendEnteredString writes them; both strings need at least wordCounter
        // words for the array lookups.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(enteredString);
        String[] strTemp = _string.split("\\s+");
        String[] strTemp2 = enteredString.split("\\s+");
        int j = 0;

        for (int i = 0; i < wordCounter; i++) {
            int wordLength = 0;
            int startIndex = 0;
            if (i == 0) {
                startIndex = 0;
                wordLength = strTemp2[i].length();
                j = 0;
            } else {
                // wordLength here holds the end offset of the word: for entered "the cat sat ", i
                // = 1 gives j = 0 + 3 + 1 = 4 and an end of 4 + 3 = 7, covering "cat".
                j = j + strTemp2[i - 1].length();
                j++;
                wordLength = j + strTemp2[i].length();
                startIndex = j;
            }

            if (!strTemp[i].equals(strTemp2[i])) {
                ForegroundColorSpan fgColor = new ForegroundColorSpan(Color.parseColor(redColor));
                spannableString.setSpan(fgColor, startIndex, wordLength, 0);
            }

        }

        builder.append(spannableString);

        tvEnteredString.setText(builder, TextView.BufferType.SPANNABLE);
    }


    /**
     * Rebuilds the whole paragraph as a new spannable carrying one text color plus a
     * highlightBgColor background on [startIndex, endIndex), then replaces tvParagraph's text.
     * Earlier highlights are dropped, so only one range is marked at a time; the range must lie
     * inside strOrigin.
     */
    private void paintTheWord(String color, String strOrigin, int startIndex, int endIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(strOrigin);

        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(foregroundSpan, startIndex, endIndex, 0);

        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.parseColor(highlightBgColor));
        spannableString.setSpan(backgroundSpan, startIndex, endIndex, 0);
        builder.append(spannableString);
        tvParagraph.setText(builder, TextView.BufferType.SPANNABLE);
    }


    /**
     * Hides the panels, makes the input single-line and focused, and wires touch and editor-action
     * handling; called from onCreate and again after a restore.
     */
    void setupListeners() {
        llAnalysis.setVisibility(View.GONE);
        tvInfoContent.setVisibility(View.GONE);
        etUserInput.setSingleLine();
        etUserInput.requestFocus();
        // Enable scrollbar scrolling in Original String and EnteredString TextView
        if (portraitMode) {
            tvOriginalString.setMovementMethod(new ScrollingMovementMethod());
            tvEnteredString.setMovementMethod(new ScrollingMovementMethod());

            // Touching the outer scroll view lets it intercept touches again, undoing the request
            // made when a text view was touched.
            svMainSPA.setOnTouchListener((v, event) -> {
                tvOriginalString.getParent().requestDisallowInterceptTouchEvent(false);
                tvEnteredString.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            });

            // Enable scrollbar scrolling in TextView
            tvOriginalString.setOnTouchListener((v, event) -> {
                // A touch on either text view asks its parent not to intercept, so the text view
                // scrolls its own content instead of the page; returning false keeps the default
                // touch handling.
                tvOriginalString.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
            tvEnteredString.setOnTouchListener((v, event) -> {
                tvEnteredString.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
        }
        etUserInput.setOnEditorActionListener((v, actionId, event) -> {
            // Done hides the keyboard and drops focus; returning false still lets the default
            // action run.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etUserInput.clearFocus();
                hideKeyboard(v);
            }
            return false;
        });
    }

    /**
     * Sets the hints for the language in use; the Mangal layouts also get 20sp input and paragraph
     * text and a non-focusable input. After the language checks, the input is focused and
     * bindKeyboardClick is called.
     */
    void applyLanguageHints() {
        if (getLanguageId() == Constant.KRUTIDEV_010) {
            etUserInput.setHint(";gk fy[kks");
            tvOriginalString.setHint("vksfjftuy isjsxzkQ");
            tvEnteredString.setHint("VkbIM isjsxzkQ");
        } else if (getLanguageId() == Constant.MANGAL || getLanguageId() == Constant.MANGAL_REMINGTON) {
            etUserInput.setHint("यहाँ लिखें");
            tvOriginalString.setHint("ओरिजिनल पेरेग्राफ");
            tvEnteredString.setHint("टाइप्ड पेरेग्राफ");
            etUserInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvParagraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            etUserInput.setFocusable(false);
        }
        etUserInput.requestFocus();
        bindKeyboardClick();
    }

    /*Initialize the widget or related variables here*/
    void init() {
        // Sets the colors, loads and shows the first sentences, then applies input language and
        // fonts; it must run after ButterKnife.bind, since every view it touches is a bound field.
        greenColor = "#0c9816";
        redColor = "RED";
        highlightBgColor = "#ffe7e2";
        highlightTextColor = "#0f43ff";
        // Both Mangal layouts fetch sentences stored under Constant.HINDI, other languages use
        // their own id; the watcher repeats this mapping when it appends more sentences.
        int lang = getLanguageId() != Constant.MANGAL && getLanguageId() != Constant.MANGAL_REMINGTON ? getLanguageId() : Constant.HINDI;
        paraContent = replaceUnicodeToMangalRemingtonGail(TblParagraph.getInstance().getSentences(lang));
        tvParagraph.setText(paraContent);
        appendParagraphToGenerated();
        setLanguageInput(etUserInput, getLanguageId());
        etUserInput.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvParagraph.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvOriginalString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvEnteredString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        setupFontSettings(tvOriginalString, tvEnteredString, tvParagraph);
        String[] _paraWords = paraContent.split("\\s+");
        // Highlights the first word, from offset 0 to its length, so typing starts with a marked
        // target.
        paintTheWord(highlightTextColor, tvParagraph.getText().toString(), 0, _paraWords[0].length());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        // Orientation is read before the layout is set so landscape can hide the action bar and go
        // full screen. Views are bound before init, setupListeners and setupTextWatcher run, since
        // all of them use the bound fields.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitMode = true;
        } else {
            portraitMode = false;
            getSupportActionBar().hide();
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_sentence_practice);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        init();
        setupListeners();
        setupTextWatcher();

    }

    /**
     * Kept in a field so setupTextWatcher can detach the previous watcher before adding a new one;
     * null until the first call.
     */
    TextWatcher textWatcher;

    void setupTextWatcher() {
        // A restore sets the watcher up again, so the one added before is taken off first.
        etUserInput.removeTextChangedListener(textWatcher);
        /*TextChangedListener for processing EditText*/
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Handles every change to the input, including the ones this method makes itself:
                // setText on the input runs this method again with the new text before the current
                // call continues.
                String str = s.toString();
                final int length = str.length();

                String _strTextView = tvParagraph.getText().toString();

                // Both word arrays are rebuilt on each change: paraContentWords from the full
                // text, paraWords from the slice on screen.
                paraContentWords = paraContent.split("\\s+");
                paraWords = _strTextView.split("\\s+");

                // Remove Spaces Between Characters
                String s1 = etUserInput.getText().toString();
                // A space inside the text, not at its end, is stripped out, e.g. "ca t" becomes
                // "cat"; condition 0 then keeps this outer call from scoring, because the nested
                // call from setText already handled "cat". Text ending in a space keeps condition
                // 1 so it can commit.
                int condition = 1;
                if (s1.length() != 0) {
                    if (s1.contains(" ")) {
                        if (s1.endsWith(" ")) {
                            condition = 1;
                        } else {
                            condition = 0;
                            String removeSpaceStr = s1.replaceAll("\\s", "");
                            etUserInput.setText(removeSpaceStr);
                            etUserInput.setSelection(etUserInput.getText().length());
                        }
                    }
                }
                // The first change stamps start and end with the same instant, so elapsed time
                // begins at zero; later changes, including the ones made by clearing the input,
                // move only the end stamp.
                if (firstWord == 0) {
                    Calendar mcurrentTime = Calendar.getInstance();

                    millisecondStart = mcurrentTime.get(Calendar.MILLISECOND);
                    secondStart = mcurrentTime.get(Calendar.SECOND);
                    minuteStart = mcurrentTime.get(Calendar.MINUTE);
                    hourOfDayStart = mcurrentTime.get(Calendar.HOUR_OF_DAY);

                    millisecondEnd = mcurrentTime.get(Calendar.MILLISECOND);
                    secondEnd = mcurrentTime.get(Calendar.SECOND);
                    minuteEnd = mcurrentTime.get(Calendar.MINUTE);
                    hourOfDayEnd = mcurrentTime.get(Calendar.HOUR_OF_DAY);

                    firstWord = 1;
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    millisecondEnd = mcurrentTime.get(Calendar.MILLISECOND);
                    secondEnd = mcurrentTime.get(Calendar.SECOND);
                    minuteEnd = mcurrentTime.get(Calendar.MINUTE);
                    hourOfDayEnd = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                }

                // Scoring and painting run only for non-empty text that was not just cleaned of
                // spaces; an empty input, such as after a commit clears it, skips to the accuracy
                // and speed update.
                if (length != 0 && condition == 1) {
                    startIndex = 0;
                    endIndex = length;
                    wordsTypedIndex = 0;
                    nextWordStartIndex = 0;
                    nextWordEndIndex = 0;

                    for (int index = 0; index <= wordCounter; index++) {
                        wordsTypedIndex += paraContentWords[index].length();
                        wordsTypedIndex++;
                    }

                    int index;
                    if (wordCounter != 0) {
                        for (index = 0; index < wordCounter % wordsPerLine; index++) {
                            startIndex += paraWords[index].length();
                            startIndex++;
                            endIndex = startIndex + length;
                        }
                    } else {
                        startIndex = 0;
                        endIndex = length;
                        index = 0;
                    }
                    // After the loop, index is the current word's position in the slice, so the
                    // next word runs from one past its end for the next word's length; the slice
                    // needs a word at index + 1 for this lookup.
                    nextWordStartIndex = startIndex + paraWords[index].length();
                    nextWordStartIndex++;
                    nextWordEndIndex = nextWordStartIndex + paraWords[index + 1].length();

                    // Once fewer than 100 characters of paraContent lie beyond the current word,
                    // more sentences are appended after a space. The view is not updated here; the
                    // new text appears when the next line is sliced from paraContent.
                    if (wordsTypedIndex + 100 > paraContent.length()) {
                        paraContent = paraContent.concat(" " + replaceUnicodeToMangalRemingtonGail(TblParagraph.getInstance().getSentences(getLanguageId() != Constant.MANGAL && getLanguageId() != Constant.MANGAL_REMINGTON ? getLanguageId() : Constant.HINDI)));
                    }

                    /*Checking if the current word of the paragraph starts with the content in the EditText*/
                    if (paraWords[wordCounter % wordsPerLine].startsWith(str) && !str.endsWith(" ")) {
                        /*Set green color*/
                        paintTheWord(greenColor, _strTextView, startIndex, endIndex);
                        tintList = ColorStateList.valueOf(Color.parseColor(greenColor));
                        ViewCompat.setBackgroundTintList(etUserInput, tintList);
                        // flag 0 records that the last non-space keystroke was a prefix of the
                        // word; a commit counts as right only if this still holds and the word
                        // matches exactly.
                        flag = 0;
                    } else if (str.endsWith(" ") == false) {
                        // A mismatch paints red over the typed range, clipped to the word's own
                        // length when more characters were typed than it has, so the span stays
                        // inside the word. Text ending in a space reaches neither branch, so flag
                        // keeps the value from the keystroke before.
                        if (length <= paraWords[wordCounter % wordsPerLine].length()) {
                            paintTheWord(redColor, _strTextView, startIndex, endIndex);
                        } else {
                            paintTheWord(redColor, _strTextView, startIndex, startIndex + paraWords[wordCounter % wordsPerLine].length());
                        }
                        tintList = ColorStateList.valueOf(Color.RED);
                        ViewCompat.setBackgroundTintList(etUserInput, tintList);
                        flag = 1;
                    }

                    // A commit needs a trailing space with at least one character before the first
                    // space, so a lone space falls through to the clearing step below. Typing "ca
                    // " for "cat" counts as wrong: flag is 0 from "ca", but "ca" does not equal
                    // "cat".
                    if (str.endsWith(" ") == true && str.indexOf(" ") > 0) {
                        if (flag == 0 && paraWords[wordCounter % wordsPerLine].equals(str.substring(0, length - 1))) {
                            rightWordCount++;
                        } else {
                            wrongWordCount++;
                        }

                        wordCounter++;

                        // Clearing the input runs this watcher again with empty text, which only
                        // refreshes timing, accuracy and speed.
                        etUserInput.setText("");
                        painted = false;
                        // After every wordsPerLine commits, the shown slice is replaced by
                        // paraContent from wordsTypedIndex, now the start of the next word, and
                        // that word is highlighted at 0. Otherwise the next word is highlighted in
                        // the current slice using offsets computed before wordCounter moved.
                        if (wordCounter % wordsPerLine == 0) {
                            tvParagraph.setText(paraContent.substring(wordsTypedIndex));
                            String[] wordArrays = tvParagraph.getText().toString().split("\\s+");
                            paintTheWord(highlightTextColor, tvParagraph.getText().toString(), 0, wordArrays[0].length());
                            painted = true;
                        }

                        if (!painted) {
                            paintTheWord(highlightTextColor, tvParagraph.getText().toString(), nextWordStartIndex, nextWordEndIndex);
                        }
                        // Rebuilt from the first wordCounter words of the full text on each
                        // commit, so tvOriginalString shows exactly the words that have been
                        // judged.
                        String generatedString = new String();
                        for (int i = 0; i < wordCounter; i++) {
                            generatedString = generatedString.concat(paraContentWords[i] + " ");
                        }
                        tvOriginalString.setText(generatedString);

                        String _strEntered = s.toString();
                        _strEntered = _strEntered.trim();

                        // The entered word loses its trailing space before appendEnteredString
                        // adds a single one back, which keeps word positions aligned with
                        // generatedString for highlightWrongWord.
                        appendEnteredString(_strEntered);
                        highlightWrongWord(wordCounter, generatedString, enteredString);
                        if (llAnalysis.getVisibility() == View.GONE) {
                            llAnalysis.setVisibility(View.VISIBLE);
                        }
                        // The gray tint resets the underline after a commit, until the next
                        // keystroke paints it green or red.
                        tintList = ColorStateList.valueOf(Color.parseColor("#555555"));
                        ViewCompat.setBackgroundTintList(etUserInput, tintList);
                    }

                    // A lone space is removed instead of being counted.
                    if (str.equals(" ")) {
                        etUserInput.setText("");
                    }
                    tvRightWordCount.setText("" + rightWordCount);
                    tvWrongWordCount.setText("" + wrongWordCount);
                }

                if (wordCounter > 0) {
                    // Integer percent, truncated: 5 right out of 7 committed gives 500 / 7 = 71%.
                    // With no commits yet the text is a bare 0 with no percent sign.
                    accuracy = (rightWordCount * 100) / wordCounter;
                    tvShowAccuracy.setText(accuracy + "%");
                } else if (wordCounter == 0) {
                    accuracy = 0;
                    tvShowAccuracy.setText("" + accuracy);
                }

                // Speed uses committed words only, so a word in progress does not count.
                speed = getWPM(wordCounter);

                tvShowSpeed.setText(speed + " WPM");
                tvInfoContent.setVisibility(View.VISIBLE);
                tvInfoContent.setText("WPM: Words per minute");
            }
        };
        etUserInput.addTextChangedListener(textWatcher);
    }

    /*Append generated paragraph to generatedString*/
    void appendParagraphToGenerated() {
        // Adds the given content plus a trailing space to the field; init calls this once with the
        // first sentences, and sentences appended later by the watcher do not pass through here.
        generatedString = generatedString + paraContent + " ";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes this screen; the item is still passed to the superclass afterward.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /*Method to restore preserved data*/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        // Runs after onCreate, whose init has already loaded fresh sentences, so the steps below
        // overwrite that with the saved session. Setting the input text runs the watcher attached
        // in onCreate, which reads the counters, paraContent and paragraph text restored before
        // that point.
        super.onRestoreInstanceState(savedInstanceState);

        speed = savedInstanceState.getInt("speedCounter");
        accuracy = savedInstanceState.getInt("accuracyCounter");
        wrongWordCount = savedInstanceState.getInt("wrongWordCount");
        rightWordCount = savedInstanceState.getInt("rightWordCount");
        wordCounter = savedInstanceState.getInt("wordCounter");
        flag = savedInstanceState.getInt("flag");
        paraWords = savedInstanceState.getStringArray("paraWordsArr");
        paraContentWords = savedInstanceState.getStringArray("paraContentArr");
        enteredString = savedInstanceState.getString("enteredStr");
        paraContent = savedInstanceState.getString("paraContent");
        firstWord = savedInstanceState.getInt("firstWord");
        generatedString = savedInstanceState.getString("randomNum");
        millisecondStart = savedInstanceState.getInt("millisecondStart");
        secondStart = savedInstanceState.getInt("secondStart");
        minuteStart = savedInstanceState.getInt("minuteStart");
        hourOfDayStart = savedInstanceState.getInt("hourofdayStart");
        millisecondEnd = savedInstanceState.getInt("millisecondEnd");
        secondEnd = savedInstanceState.getInt("secondEnd");
        minuteEnd = savedInstanceState.getInt("minuteEnd");
        hourOfDayEnd = savedInstanceState.getInt("hourofdayEnd");
        portraitMode = savedInstanceState.getBoolean("portraitMode");

        // View texts come back as plain strings with no colored spans, so the entered-string marks
        // and the paragraph highlight are painted again further down.
        tvRightWordCount.setText(savedInstanceState.getString("_rightWordCount"));
        tvWrongWordCount.setText(savedInstanceState.getString("_wrongWordCount"));
        tvShowAccuracy.setText(savedInstanceState.getString("_showAccuracy"));
        tvShowSpeed.setText(savedInstanceState.getString("_showSpeed"));
        tvParagraph.setText(savedInstanceState.getString("_paragraph"));
        etUserInput.setText(savedInstanceState.getString("_userInput"));
        tvOriginalString.setText(savedInstanceState.getString("_originalString")); // Set original string again
        tvEnteredString.setText(savedInstanceState.getString("_enteredString")); // Set entered string again
        highlightTextColor = savedInstanceState.getString("_strHighlightTextColor");
        highlightBgColor = savedInstanceState.getString("_strHighlightBgColor");
        greenColor = savedInstanceState.getString("_strGreenColor");
        redColor = savedInstanceState.getString("_strRedColor");
        etUserInput.setSelection(etUserInput.getText().length());

        /*Analysis Layout*/
        if ((tvEnteredString.getText().toString().length()) > 0) {
            if (llAnalysis.getVisibility() == View.GONE) {
                llAnalysis.setVisibility(View.VISIBLE);
            }

            try {
                String generatedString = new String();

                /* Append paragraph with split by space, here for loop is used to get only word that is typed by user */
                for (int i = 0; i < wordCounter; i++) {
                    generatedString = generatedString.concat(paraContentWords[i] + " ");
                }

                /*Highlight wrong word in paragraph*/
                highlightWrongWord(wordCounter, generatedString, enteredString);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Offsets and painted come from the last keystroke before saving and decide which word
        // gets highlighted again.
        startIndex = savedInstanceState.getInt("startIndex");
        endIndex = savedInstanceState.getInt("endIndex");
        wordsTypedIndex = savedInstanceState.getInt("wordsTypedIndex");
        nextWordStartIndex = savedInstanceState.getInt("nextWordStartIndex");
        nextWordEndIndex = savedInstanceState.getInt("nextWordEndIndex");
        painted = savedInstanceState.getBoolean("painted");

        /*Set color of the first word when phone is rotated*/
        if ((painted || (startIndex == 0 && nextWordStartIndex == 0)) && TextUtils.isEmpty(etUserInput.getText().toString())) {
            String[] wordArrays = tvParagraph.getText().toString().split("\\s+");
            paintTheWord(highlightTextColor, tvParagraph.getText().toString(), 0, wordArrays[0].length());
            painted = true;
        }

        // Otherwise an empty input gets the next word highlighted at the saved offsets; a
        // non-empty input keeps the paragraph as the watcher painted it when the input text was
        // set.
        if (!painted && TextUtils.isEmpty(etUserInput.getText().toString())) {
            paintTheWord(highlightTextColor, tvParagraph.getText().toString(), nextWordStartIndex, nextWordEndIndex);
        }

        // When phone is rotated, get keyboard input
        setLanguageInput(etUserInput, getLanguageId());
        etUserInput.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvParagraph.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvOriginalString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvEnteredString.setTypeface(Utility.getInstance().getFont(getLanguageName()));

        // Hints and the Mangal text-size and focus settings are applied once the restored values
        // are in place.
        applyLanguageHints();
        setupListeners();
        // Listeners and the text watcher are set again here; the watcher replaces onCreate's.
        setupTextWatcher();
    }

    /*Save data*/
    @Override
    protected void onSaveInstanceState(Bundle outState){
        // Saves each counter, word array, offset and clock field plus each view's text under keys
        // that onRestoreInstanceState reads back; a key renamed on one side alone loses that value
        // on restore.
        super.onSaveInstanceState(outState);

        outState.putInt("speedCounter", speed);
        outState.putInt("accuracyCounter", accuracy);
        outState.putInt("wrongWordCount", wrongWordCount);
        outState.putInt("rightWordCount", rightWordCount);
        outState.putInt("wordCounter", wordCounter);
        outState.putInt("flag", flag);
        outState.putStringArray("paraWordsArr", paraWords);
        outState.putStringArray("paraContentArr", paraContentWords);
        outState.putString("enteredStr", enteredString);
        outState.putString("paraContent", paraContent);
        outState.putInt("firstWord", firstWord);
        // The field generatedString is stored under the key randomNum.
        outState.putString("randomNum", generatedString);
        outState.putInt("millisecondStart", millisecondStart);
        outState.putInt("secondStart", secondStart);
        outState.putInt("minuteStart", minuteStart);
        outState.putInt("hourofdayStart", hourOfDayStart);
        outState.putInt("millisecondEnd", millisecondEnd);
        outState.putInt("secondEnd", secondEnd);
        outState.putInt("minuteEnd", minuteEnd);
        outState.putInt("hourofdayEnd", hourOfDayEnd);
        outState.putBoolean("portraitMode", portraitMode);
        outState.putInt("startIndex", startIndex);
        outState.putInt("endIndex", endIndex);
        outState.putInt("wordsTypedIndex", wordsTypedIndex);
        outState.putInt("nextWordStartIndex", nextWordStartIndex);
        outState.putInt("nextWordEndIndex", nextWordEndIndex);
        outState.putBoolean("painted", painted);

        // Displayed texts are stored as plain strings; spans and colors are not part of them.
        outState.putString("_rightWordCount", tvRightWordCount.getText().toString());
        outState.putString("_wrongWordCount", tvWrongWordCount.getText().toString());
        outState.putString("_showAccuracy", tvShowAccuracy.getText().toString());
        outState.putString("_showSpeed", tvShowSpeed.getText().toString());
        outState.putString("_paragraph", tvParagraph.getText().toString());
        outState.putString("_userInput", etUserInput.getText().toString());
        outState.putString("_originalString", tvOriginalString.getText().toString());
        outState.putString("_enteredString", tvEnteredString.getText().toString());
        outState.putString("_strHighlightTextColor", highlightTextColor);
        outState.putString("_strHighlightBgColor", highlightBgColor);
        outState.putString("_strGreenColor", greenColor);
        outState.putString("_strRedColor", redColor);
    }



    void appendEnteredString(String enteredStr){
        // Appends one committed word plus a single space; an empty word adds nothing, so no double
        // space appears between words.
        enteredStr = enteredStr.length() == 0 ? "" : enteredStr + " ";
        this.enteredString = this.enteredString + enteredStr;
    }
}
