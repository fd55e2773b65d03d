/*
 * Runs a typing test on a paragraph the user pastes in, which is taken from the clipboard on a
 * long press or on a tap on the paragraph box's trailing icon, while the spinner sets the text
 * direction. Every edit of the input box reaches onInputChanged, which colours the typed part of
 * the current word in the shown paragraph. On a trailing space it scores the word, clears the box,
 * advances the shared currentWordIndex and refreshes counts, accuracy and speed. Span offsets are
 * rebuilt on each keystroke from word lengths plus one separator each. After every seven scored
 * words the shown text is cut to the unscored remainder, so shown words are indexed by
 * currentWordIndex % wordsPerPage.
 */
package com.garvonor.typingnew.custom_paragraph;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.Adapter.CustomLanguageAdapter;
import com.garvonor.AppController;
import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.callback.AlertDialogCallback;

import java.util.Calendar;

public class CustomTypeActivity extends BaseActivity {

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

    @BindView(R.id.tvParagraph)
    EditText tvParagraph;

    @BindView(R.id.etUserInput)
    EditText etUserInput;
    @BindView(R.id.tvOriginalString)
    EditText tvOriginalString;
    @BindView(R.id.tvEnteredString)
    EditText tvEnteredString;
    @BindView(R.id.llAnalysis)
    LinearLayout llAnalysis;
    @BindView(R.id.svMainSPA)
    ScrollView svMainSPA;
    @BindView(R.id.llMainLayout)
    LinearLayout llMainLayout;
    @BindView(R.id.spLanguages)
    Spinner spLanguages;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    // variable declaration for highlight word
    String[] paragraphWords;
    /**
     * Words of the text currently shown in tvParagraph, indexed by currentWordIndex %
     * wordsPerPage; paragraphWords above splits the whole stored paragraph and is indexed by
     * currentWordIndex itself.
     */
    String[] displayedWords;
    ColorStateList tintColorList;
    /**
     * currentWordIndex is both the number of words scored so far and the index of the word being
     * typed.
     */
    int wrongWordCount = 0, rightWordCount = 0, currentWordIndex = 0;
    /**
     * 1 when the last non-space keystroke was not a prefix of the current word; a commit keystroke
     * skips that check, so scoring reads the value left by the keystroke before it.
     */
    int lastWordWrong = 0;
    int wpm, accuracy;
    boolean isPortrait;
    /**
     * Kept as strings because highlightRange and highlightMismatches pass them through
     * Color.parseColor.
     */
    String correctColor, wrongColor, highlightColor, pendingColor;
    // this used for getting wpm
    int timerStarted = 0;
    /**
     * Clock fields from Calendar: start is stamped once on the first edit, now on every edit, and
     * getWPM reads both.
     */
    int startSecond, startMinute, startHour, nowSecond, nowMinute,
            nowHour;
    /**
     * Character offsets into the shown text: the typed span of the current word, the length of
     * paragraphText through the current word, and the range of the next word.
     */
    int wordSpanStart, wordSpanEnd, consumedCharCount, currentWordStart, currentWordEnd;
    /**
     * After this many scored words the shown paragraph is cut to its unscored remainder.
     */
    int wordsPerPage = 7;
    String paragraphText = "";
    private String generatedString = "";
    private String enteredString = "";
    /**
     * Set when a commit has just cut the shown text, so the next-word highlight computed for the
     * old text is skipped.
     */
    boolean needsParagraphReload;
    /**
     * Once set, highlightRange only hides the keyboard.
     */
    private boolean isParagraphCompleted = false;

    /**
     * Turns the stamped times into elapsed seconds and scales the word count to one minute, e.g.
     * 30 words over 90 seconds gives 30 * 60 / 90 = 20.
     */
    private int getWPM(int words) {
        // within the first minute the word count itself is returned; across midnight the now hour
        // counts on from 24
        int nowHour = this.nowHour < startHour ? this.nowHour + 24 : this.nowHour;
        int totalTime = 0, totalWPM = words;// required variables
        if (nowHour == startHour)// if both start and now hour are same
        {
            if (nowMinute == startMinute// check minute first
            )       // if both minutes are same
            {
                totalTime = nowSecond - startSecond;
            }
            // check minute are not same
            else if (nowMinute > startMinute
                    )     //if not same and now minute greater than start
            {
                int startTime = (startMinute * 60) + startSecond;
                int nowTime = (nowMinute * 60) + nowSecond;
                totalTime = nowTime - startTime; //subtract start time from now time
            }
        }
        // check if both hours are not same and present hour of time is greater then that of start time
        else if (nowHour > startHour
                ) {                             // count total time  // note: one hr = 3600 sec
            // Whole hours first, then the minute-and-second difference, which may be negative.
            totalTime = 3600 * (nowHour - startHour);
            //then proceed minutes
            if (nowMinute == startMinute
                    )//if minutes are same
            {
                totalTime += nowSecond - startSecond;
            } else if (nowMinute > startMinute
                    ) {//check if  minutes are not same and now hour minutes is greater then start hour minute
                int startTime = (startMinute * 60) + startSecond;
                int nowTime = (nowMinute * 60) + nowSecond;
                totalTime += nowTime - startTime; //subtract start time from now time
            } else if (nowMinute < startMinute
                    ) {
                // E.g. 10:59:30 to 11:00:40 gives 3600 - (3570 - 40) = 70 seconds.
                int startTime = (startMinute * 60) + startSecond;
                int nowTime = (nowMinute * 60) + nowSecond;
                totalTime -= startTime - nowTime; //subtract start time from now time
            }
        }
        if (totalTime > 60
                ) {                                 // check is totaltime is greater then 60
            if (totalTime > 60
                    ) {//check is totaltime is greater then 60
                // Integer division truncates: 50 words over 61 seconds gives 3000 / 61 = 49.
                totalWPM = (words * 60) / totalTime;
            } else {
                totalWPM = 0;
            }
        }
        return totalWPM;
    }


    /**
     * Passing 0 removes the right drawable, and the touch listener in setupParagraphTouch only
     * pastes while that drawable exists.
     */
    void setTrailingDrawable(int id) {
        tvParagraph.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
    }

    /**
     * Only afterTextChanged acts. Anything thrown while processing, such as a span or word index
     * past the end of the shown text, is printed and dropped, so that keystroke leaves the earlier
     * display in place. setText calls inside onInputChanged come back through this watcher.
     */
    void addInputWatcher() {
        etUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                try {
                    onInputChanged(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Once typing starts the paragraph can no longer be edited, so the word lists stay aligned
     * with the stored text.
     */
    void disableParagraphFocus() {
        tvParagraph.setFocusable(false);
    }

    void appendParagraphToGenerated() {
        generatedString += paragraphText + " ";
    }

    /**
     * Selecting any language makes the paragraph visible and sets the direction of all four text
     * views together.
     */
    void setupLanguageSpinner() {
        spLanguages.setAdapter(new CustomLanguageAdapter(AppController.getInstance().languages));
        spLanguages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                tvParagraph.setVisibility(View.VISIBLE);
                // Right-to-left languages follow the locale's direction; all others are forced
                // left to right.
                if (AppController.getInstance().languages.get(position).isRtl()) {
                    tvParagraph.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    etUserInput.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    tvOriginalString.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    tvEnteredString.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                } else {
                    tvParagraph.setTextDirection(View.TEXT_DIRECTION_LTR);
                    etUserInput.setTextDirection(View.TEXT_DIRECTION_LTR);
                    tvOriginalString.setTextDirection(View.TEXT_DIRECTION_LTR);
                    tvEnteredString.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        // Leaving the paragraph box stores what was typed there as the paragraph to score.
        tvParagraph.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    refreshParagraphText();
                }
            }
        });
    }

    /**
     * Shows the stored paragraph and fixes the highlight colours before any input arrives.
     */
    void initColorsAndParagraph() {
        tvParagraph.setText(paragraphText);
        correctColor = "#0c9816";
        wrongColor = "RED";
        highlightColor = "#ffe7e2";
        pendingColor = "#0f43ff";
        appendParagraphToGenerated();
    }

    void setupParagraphTouch() {
        tvParagraph.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs.
                tvParagraph.setText(readFromClipboard());
                refreshParagraphText();
                return false;
            }
        });

        tvParagraph.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Index 2 is the right drawable; once setTrailingDrawable(0) has removed it, no
                // tap pastes.
                if (event.getAction() == MotionEvent.ACTION_UP && tvParagraph.getCompoundDrawables()[2] != null) {
                    // The tap counts as on the icon when its x lies within the drawable's width of
                    // the box's right edge.
                    if (event.getRawX() >= tvParagraph.getRight() - tvParagraph.getCompoundDrawables()[2].getBounds().width()) {
                        // touch on the trailing paste icon; the long press its touch-down started
                        // would paste again
                        tvParagraph.cancelLongPress();
                        tvParagraph.setText(readFromClipboard());
                        refreshParagraphText();
                        // Consuming the tap keeps it from also moving the cursor.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * paragraphText is only refreshed here, so scoring uses the text as it was when focus left the
     * box or a paste happened.
     */
    void refreshParagraphText() {
        paragraphText = tvParagraph.getText().toString();
        showLanguageDialog();
    }

    /**
     * Analysis and the info line stay hidden until the first scored word and the first edit.
     */
    void setupInputViews() {
        llAnalysis.setVisibility(View.GONE);
        tvInfoContent.setVisibility(View.GONE);
        etUserInput.setSingleLine();
        etUserInput.requestFocus();
        if (isPortrait) {
            tvOriginalString.setMovementMethod(new ScrollingMovementMethod());
            tvEnteredString.setMovementMethod(new ScrollingMovementMethod());
            // Nested scrolling: a touch on either inner text box stops its parent from
            // intercepting so the box scrolls itself, and a touch on the outer ScrollView lifts
            // that block again. Each listener returns false so normal handling continues.
            svMainSPA.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    tvOriginalString.getParent().requestDisallowInterceptTouchEvent(false);
                    tvEnteredString.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            tvOriginalString.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    tvOriginalString.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            tvEnteredString.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    tvEnteredString.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        etUserInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Done hides the keyboard; returning false lets the default action run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etUserInput.clearFocus();
                    hideKeyboard(v);
                }
                return false;
            }
        });
    }

    /**
     * Sets isPortrait, which setupInputViews reads, so it must run first; landscape also hides the
     * action bar and goes fullscreen.
     */
    void checkOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
            getSupportActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the chosen language's name with 0 passed for the second button label; both callbacks
     * are empty, so the dialog only informs.
     */
    void showLanguageDialog() {
        createAlertDialog(R.string.alert_title_select_language, getString(R.string.select_language) + " " + AppController.getInstance().languages.get(spLanguages.getSelectedItemPosition()).getLanguage(), R.string.ok, 0, new AlertDialogCallback() {
            @Override
            public void onYesClickListener() {
            }

            @Override
            public void onNoClickListener() {

            }
        }, true);
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when the user confirms.
        createAlertDialog(R.string.alert, getString(R.string.sure_exit), R.string.yes, R.string.no, new AlertDialogCallback() {
            @Override
            public void onYesClickListener() {
                CustomTypeActivity.super.onBackPressed();
            }

            @Override
            public void onNoClickListener() {

            }
        }, false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation comes first, views are bound after setContentView, and the listeners are
        // attached only once the fields are bound.
        checkOrientation();

        setContentView(R.layout.activity_custom_paragraph);
        ButterKnife.bind(this);
        initColorsAndParagraph();
        setupLanguageSpinner();
        addInputWatcher();
        setupParagraphTouch();
        setupInputViews();
    }

    /**
     * Returns the first clip item as text and reveals the input box. With no clip it shows a toast
     * and returns an empty string.
     */
    public String readFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // If it does contain data, use its first item
        if (clipboard.hasPrimaryClip()) {
            ClipData.Item item;
            ClipDescription description = clipboard.getPrimaryClipDescription();
            ClipData data = clipboard.getPrimaryClip();

            if (data != null && description != null) {
                item = data.getItemAt(0);
                etUserInput.setVisibility(View.VISIBLE);
                // Gets the clipboard as text; a link or other non-text item gives its text form.
                return String.valueOf(item.coerceToText(this).toString());
            }
        }
        AppController.getInstance().showToast(R.string.not_found_copied_text);
        return "";
    }

    /**
     * Skips empty words and keeps a single space after each one, matching the layout of the
     * expected string built in onInputChanged.
     */
    void appendEnteredWord(String enter) {
        enteredString += (enter.length() == 0 ? "" : enter + " ");
    }

    /**
     * Runs on every edit of the input box. It first updates the clock, then colours or scores the
     * current word and finally refreshes accuracy, speed and completion. Nothing happens while the
     * paragraph box is empty.
     */
    void onInputChanged(Editable s) throws Exception {
        if (!TextUtils.isEmpty(tvParagraph.getText().toString())) {
            llResult.setVisibility(View.VISIBLE);
            // show result layout

            spLanguages.setVisibility(View.GONE);
            // hide spinner

            setTrailingDrawable(0);
            // hide copy icon

            disableParagraphFocus();

            String userInput = s.toString();
            int userInputLength = userInput.length();

            String userEnteredParagraph = tvParagraph.getText().toString();

            // Both are re-split on every edit because the shown text changes at page cuts.
            paragraphWords = paragraphText.split("\\s+");
            displayedWords = userEnteredParagraph.split("\\s+");

            boolean isUserInputEdit = true;
            String input = etUserInput.getText().toString();

            // Text with an inner space, such as a paste of "ab cd", is rewritten as "abcd". The
            // setText call re-enters this method with the new text, so this outer call skips word
            // handling for the stale value.
            if (input.length() != 0 && (input.contains(" ") && !input.endsWith(" "))) {
                input = input.replaceAll("\\s", "");

                etUserInput.setText(input);
                etUserInput.setSelection(etUserInput.getText().length());

                isUserInputEdit = false;
            }

            // The first edit stamps start and now with the same instant, so elapsed time starts at
            // zero.
            if (timerStarted == 0) {
                Calendar c = Calendar.getInstance();
                c.get(Calendar.MILLISECOND);
                startSecond = c.get(Calendar.SECOND);
                startMinute = c.get(Calendar.MINUTE);
                startHour = c.get(Calendar.HOUR_OF_DAY);
                c.get(Calendar.MILLISECOND);
                nowSecond = c.get(Calendar.SECOND);
                nowMinute = c.get(Calendar.MINUTE);
                nowHour = c.get(Calendar.HOUR_OF_DAY);
                timerStarted = 1;
            } else {
                Calendar c = Calendar.getInstance();
                c.get(Calendar.MILLISECOND);
                nowSecond = c.get(Calendar.SECOND);
                nowMinute = c.get(Calendar.MINUTE);
                nowHour = c.get(Calendar.HOUR_OF_DAY);
            }

            if (userInputLength != 0 && isUserInputEdit) {
                wordSpanStart = 0;
                wordSpanEnd = userInputLength;

                consumedCharCount = 0;
                currentWordStart = 0;
                currentWordEnd = 0;

                // Through the current word inclusive, e.g. "one two three" at index 1 gives (3 +
                // 1) + (3 + 1) = 8, where "three" starts.
                for (int i = 0; i <= currentWordIndex; i++) {
                    consumedCharCount += paragraphWords[i].length();
                    consumedCharCount++;
                }

                int i;
                if (currentWordIndex == 0) {
                    wordSpanStart = 0;
                    wordSpanEnd = userInputLength;
                    i = 0;
                } else {
                    // Sums the shown words before the current one. In "one two three" at index 1,
                    // wordSpanStart = 4, and typing "tw" spans 4 to 6. This relies on one
                    // separator character between words.
                    for (i = 0; i < (currentWordIndex % wordsPerPage); i++) {
                        wordSpanStart += displayedWords[i].length();
                        wordSpanStart++;
                        wordSpanEnd = wordSpanStart + userInputLength;
                    }
                }

                // After the loop i is the current word, so this points just past it: 4 + 3 + 1 =
                // 8, and the end is 8 + 5 = 13, which covers "three".
                currentWordStart += wordSpanStart + displayedWords[i].length();
                currentWordStart++;
                try {
                    currentWordEnd = currentWordStart + displayedWords[i + 1].length();
                } catch (Exception e) {
                    // On the last shown word there is no next word, and the current word's length
                    // is used instead.
                    currentWordEnd = currentWordStart + displayedWords[i].length();
                }

                // Green while the input is a prefix of the current word; a trailing space skips
                // both branches.
                if (displayedWords[(currentWordIndex % wordsPerPage)].startsWith(userInput) && !userInput.endsWith(" ")) {
                    highlightRange(correctColor, wordSpanStart, wordSpanEnd, highlightColor);

                    tintColorList = ColorStateList.valueOf(Color.parseColor(correctColor));
                    ViewCompat.setBackgroundTintList(etUserInput, tintColorList);

                    lastWordWrong = 0;
                } else if (!userInput.endsWith(" ")) {
                    // An input longer than the word is coloured only over the word's own length.
                    if (userInputLength <= displayedWords[(currentWordIndex % wordsPerPage)].length()) {
                        highlightRange(wrongColor, wordSpanStart, wordSpanEnd, highlightColor);
                    } else {
                        highlightRange(wrongColor, wordSpanStart, wordSpanStart + displayedWords[(currentWordIndex % wordsPerPage)].length(), highlightColor);
                    }

                    tintColorList = ColorStateList.valueOf(Color.RED);
                    ViewCompat.setBackgroundTintList(etUserInput, tintColorList);

                    lastWordWrong = 1;
                }

                // A space after at least one character commits the word, which is right only if
                // the last keystroke matched and the text equals the word exactly.
                if (userInput.endsWith(" ") && userInput.indexOf(" ") > 0) {
                    if (lastWordWrong == 0 && displayedWords[(currentWordIndex % wordsPerPage)].equals(userInput.substring(0, userInputLength - 1))) {
                        rightWordCount++;
                    } else {
                        wrongWordCount++;
                    }
                    currentWordIndex++;
                    // This re-enters the method with empty input, which only refreshes the
                    // statistics.
                    etUserInput.setText("");

                    needsParagraphReload = false;
                    // After the seventh, fourteenth and later words, the shown text becomes
                    // paragraphText from the next word on, and its first word gets the pending
                    // colour. A paragraph without a trailing separator is not cut after its last
                    // word, because consumedCharCount then exceeds its length.
                    if ((currentWordIndex % wordsPerPage == 0)) {
                        if (paragraphText.length() >= consumedCharCount) {
                            tvParagraph.setText(paragraphText.substring(consumedCharCount));
                        }

                        String firstWord = tvParagraph.getText().toString().split("\\s+")[0];
                        highlightRange(pendingColor, 0, firstWord.length(), highlightColor);

                        needsParagraphReload = true;
                    }

                    if (needsParagraphReload == false && paragraphText.length() >= consumedCharCount) {
                        // Marks the next word as pending, using the range computed before the
                        // commit.
                        highlightRange(pendingColor, currentWordStart, currentWordEnd, highlightColor);
                    }

                    // The expected words so far, each followed by a space, shown beside what the
                    // user entered.
                    String newString = new String();
                    for (i = 0; i < currentWordIndex; i++) {
                        newString = newString.concat(paragraphWords[i] + " ");
                    }

                    tvOriginalString.setText(newString);
                    appendEnteredWord(userInput.trim());

                    highlightMismatches(currentWordIndex, newString, enteredString, wrongColor);

                    if (llAnalysis.getVisibility() == View.GONE) {
                        llAnalysis.setVisibility(View.VISIBLE);
                    }

                    tintColorList = ColorStateList.valueOf(Color.parseColor("#555555"));
                    ViewCompat.setBackgroundTintList(etUserInput, tintColorList);
                }

                // A lone space is discarded rather than scored.
                if (userInput.equals(" ")) {
                    etUserInput.setText("");
                }

                tvRightWordCount.setText(rightWordCount + "");
                tvWrongWordCount.setText(wrongWordCount + "");
            }
            if (currentWordIndex > 0) {
                // Integer percent of scored words, e.g. 7 right out of 9 gives 700 / 9 = 77.
                accuracy = rightWordCount * 100 / currentWordIndex;
                tvShowAccuracy.setText(accuracy + "%");
            } else if (currentWordIndex == 0) {
                accuracy = 0;
                tvShowAccuracy.setText(accuracy + "");
            }

            wpm = getWPM(currentWordIndex);
            tvShowSpeed.setText(wpm + " WPM");
            tvInfoContent.setVisibility(View.VISIBLE);
            tvInfoContent.setText("WPM: Words per minute");

            // Done when the number of scored words equals the number of words in the stored
            // paragraph.
            if (rightWordCount + wrongWordCount == paragraphText.split("\\s+").length) {
                isParagraphCompleted = true;
                etUserInput.setVisibility(View.GONE);
                // hide input

                tvParagraph.setVisibility(View.GONE);
                // hide paragraph
            }
        }
    }

    /**
     * Rebuilds the paragraph with one coloured range at a time. When the paragraph is empty or
     * finished it hides the keyboard instead.
     */
    void highlightRange(String text, int start, int end, String bg) throws Exception {
        if (tvParagraph.getText().toString().length() == 0 || isParagraphCompleted) {
            hideKeyboard(tvParagraph);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Building from toString() drops the earlier spans, so only this range stays
            // highlighted.
            SpannableString str1 = new SpannableString(tvParagraph.getText().toString());
            str1.setSpan(new ForegroundColorSpan(Color.parseColor(text)), start, end, 0);
            str1.setSpan(new BackgroundColorSpan(Color.parseColor(bg)), start, end, 0);
            spannableStringBuilder.append(str1);

            tvParagraph.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Marks in red every entered word that differs from the expected word at the same position,
     * checking the first maxIndex words.
     */
    void highlightMismatches(int maxIndex, String deliveredString, String enteredString, String wrongColor) throws Exception {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(enteredString);

        String[] currentWords = deliveredString.split("\\s+");
        String[] enteredWords = enteredString.split("\\s+");
        int index1 = 0, index2 = 0;

        for (int i = 0; i < maxIndex; i++) {
            if (i == 0) {
                index2 = enteredWords[i].length();
                index1 = 0;
            } else {
                // Offsets assume one space after each entered word: for "teh cat ", word 0 spans 0
                // to 3 and word 1 spans 4 to 7.
                index1 += enteredWords[i - 1].length() + 1;
                index2 = index1 + enteredWords[i].length();
            }
            if (!currentWords[i].equals(enteredWords[i])) {
                str1.setSpan(new ForegroundColorSpan(Color.parseColor(wrongColor)), index1, index2, 0);
            }
        }
        spannableStringBuilder.append(str1);
        tvEnteredString.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }
}
