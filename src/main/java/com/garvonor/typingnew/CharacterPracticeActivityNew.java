/*
 * Runs a single-character typing drill. A random character from the selected language's alphabet
 * is shown, the user types it, and the key is scored right or wrong before the input box is
 * cleared. init fills the character pool and draws the first prompt. The text watcher then handles
 * each change: it records timestamps, scores the key, extends the prompt and typed histories,
 * marks mismatches, and refreshes the counts, accuracy and characters-per-minute figures.
 * generatedString and enteredString share a "character plus space" layout so their positions line
 * up. All counters, timestamps and texts are saved and restored when the activity is recreated.
 */
package com.garvonor.typingnew;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.AppController;
import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.Utility.Utility;

import java.util.Calendar;
import java.util.Random;

import static com.garvonor.Utility.Constant.SELECTED_LANGUAGE_POSITION;

public class CharacterPracticeActivityNew extends BaseActivity {

    @BindView(R.id.llChNoteSection)
    LinearLayout llChNoteSection;

    @BindView(R.id.tvInfoContent)
    TextView tvInfoContent;

    /**
     * Shows the one character the user must type next; the watcher recolors it after each scored
     * key.
     */
    @BindView(R.id.tvParagraph)
    TextView tvParagraph;

    /**
     * Results panel, which the watcher makes visible on the first handled input if it is gone.
     */
    @BindView(R.id.llAnalysis)
    LinearLayout llAnalysis;

    @BindView(R.id.svMainCPA)
    ScrollView svMainCPA;

    @BindView(R.id.etUserInput)
    EditText etUserInput;

    /**
     * Shows generatedString, the history of prompts, including the current one when it is
     * refreshed.
     */
    @BindView(R.id.tvOriginalString)
    TextView tvOriginalString;

    /**
     * Shows enteredString, with mismatched positions colored red by highlightWrongChar.
     */
    @BindView(R.id.tvEnteredString)
    TextView tvEnteredString;

    @BindView(R.id.llETContainer)
    LinearLayout llETContainer;

    @BindView(R.id.tvShowSpeed)
    TextView tvShowSpeed;

    @BindView(R.id.tvShowAccuracy)
    TextView tvShowAccuracy;

    @BindView(R.id.tvNote)
    TextView tvNote;

    @BindView(R.id.llMainLayout)
    LinearLayout llMainLayout;

    @BindView(R.id.tvRightCharacterCount)
    TextView tvRightCharacterCount;

    @BindView(R.id.tvWrongCharacterCount)
    TextView tvWrongCharacterCount;
    /**
     * Wall-clock parts of the first and latest input, filled by recordTime. getCPM uses only
     * hours, minutes and seconds; the millisecond parts are saved and restored but not used in the
     * speed.
     */
    int millisecondStart,minuteStart,hourOfDayStart,millisecondEnd,minuteEnd,hourOfDayEnd;
    /**
     * Scored keys that matched or missed the prompt; spaces and newlines are never counted.
     */
    int wrongCharacterCount = 0;
    int rightCharacterCount = 0;
    /**
     * firstChar stays 0 until recordTime stores the start time and then becomes 1, so later calls
     * move only the end time. speed and accuracy hold the last computed figures.
     */
    int speed, accuracy, secondStart, secondEnd, firstChar = 0;
    /**
     * Each handled key is stored as its text plus a space, so for single characters the length
     * divided by two is the number of entries.
     */
    private String enteredString = "";
    /**
     * Each prompt shown is stored as the character plus a space, matching enteredString position
     * for position.
     */
    private String generatedString = "";
    /**
     * Pool of prompt characters. A drawn character stays in the pool, so the same prompt can
     * repeat.
     */
    char[] paragraphChars;
    /**
     * The prompt the next key is compared with. It must be non-null before the watcher runs, and
     * init ensures this.
     */
    String currentCharacter;
    boolean portraitMode; //true = portrait, false = landscape

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is read before the layout is set, so landscape can hide the action bar and
        // go full screen. portraitMode then decides which touch listeners are installed.
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            portraitMode = true;
        }else{
            portraitMode = false;
            getSupportActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_character_practice);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        // init must run before the watcher is added, because the watcher compares every key with
        // currentCharacter, which init draws first.
        init();
        setupTouchListeners();
        setupTextWatcher();
    }

    /**
     * Turns an entry count into characters per minute from the stored start and end times, at
     * one-second resolution. Example: start 10:59:50 and end 11:00:20 give 3600 for the hour,
     * minus (59*60+50)-(0*60+20) = 3570, so 30 seconds; at 30 seconds the count is returned
     * unchanged. For 90 entries over 120 seconds the result is 90*60/120 = 45, truncated by
     * integer division.
     */
    private int getCPM(int minimumLength) {
        // A session that crosses midnight counts the end hour on from 24.
        int hourOfDayEnd = this.hourOfDayEnd < hourOfDayStart ? this.hourOfDayEnd + 24 : this.hourOfDayEnd;
        // If the hour is the same and the end minute is earlier than the start minute, diff stays
        // 0, so the raw count is returned.
        int diff = 0;
        if (hourOfDayEnd == hourOfDayStart) {
            if (minuteEnd == minuteStart) {
                diff = secondEnd - secondStart;
            } else if (minuteEnd > minuteStart) {
                diff = ((minuteEnd - minuteStart) * 60) + secondEnd - secondStart;
            }
        } else if (hourOfDayEnd > hourOfDayStart) {
            diff = ((hourOfDayEnd - hourOfDayStart) * 60 * 60);
            if (minuteEnd == minuteStart) {
                diff = diff + (secondEnd - secondStart);
            } else if (minuteEnd > minuteStart) {
                diff = diff + ((minuteEnd - minuteStart) * 60) + secondEnd - secondStart;
            } else if (minuteEnd < minuteStart) {
                diff = diff - (((minuteStart * 60) + secondStart) - ((minuteEnd * 60) + secondEnd));
            }
        }
        // Within the first minute the raw character count is returned
        if (diff > 60) {
            if (diff > 60) {
                minimumLength = (minimumLength * 60) / diff;
            } else {
                minimumLength = 0;
            }
        }
        return minimumLength;
    }

    /**
     * Rebuilds the typed-history view from scratch, coloring red each position where enteredString
     * differs from generatedString. Example: prompts "a b " and typed "a c " differ only at index
     * 2, which turns red. The loop stops before the last index, the trailing space, and positions
     * past the end of generatedString stay uncolored.
     */
    private void highlightWrongChar() {
        SpannableStringBuilder SS = new SpannableStringBuilder();
        SpannableString generatedSpannableString = new SpannableString(enteredString);
        for (int i = 0; i < enteredString.length() - 1; i++) {
            if (i < generatedString.length() && enteredString.charAt(i) != generatedString.charAt(i)) {
                generatedSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("RED")), i, i + 1, 0);
            }
        }
        SS.append(generatedSpannableString);
        tvEnteredString.setText(SS, TextView.BufferType.SPANNABLE);
    }

    /**
     * Called right after a new prompt is drawn, so generatedString stays one entry ahead of
     * enteredString until the next key is scored.
     */
    void appendCharacterToParagraph() {
        generatedString += currentCharacter + " ";
    }

    /**
     * In portrait, both history views scroll inside the outer ScrollView. Touching a history view
     * asks its parent not to intercept, so a drag scrolls that view, and touching the ScrollView
     * lifts the request again. In both orientations, touching outside the input or pressing Done
     * clears focus and hides the keyboard. Every listener returns false, so normal touch and
     * editor handling still runs.
     */
    void setupTouchListeners() {

        if (portraitMode) {
            tvOriginalString.setMovementMethod(new ScrollingMovementMethod());
            tvEnteredString.setMovementMethod(new ScrollingMovementMethod());

            svMainCPA.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    tvOriginalString.getParent().requestDisallowInterceptTouchEvent(false);
                    tvEnteredString.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

            tvOriginalString.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    tvOriginalString.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            tvEnteredString.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    tvEnteredString.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

            llETContainer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (etUserInput.isFocused()) {
                        etUserInput.clearFocus();
                        hideKeyboard(v);
                    }
                    return false;
                }
            });

            llMainLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (etUserInput.isFocused()) {
                        etUserInput.clearFocus();
                        hideKeyboard(v);
                    }
                    return false;
                }
            });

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

            // Focus starts in the input box.
            etUserInput.requestFocus();
    }

    /**
     * Picks a uniformly random index from 0 to paragraphChars.length - 1, using a new Random on
     * each call. An empty pool makes nextInt throw IllegalArgumentException.
     */
    public String getShuffledChar() {
        Random rand = new Random();
        int randomNum = rand.nextInt((paragraphChars.length + 0) + 0);
        return String.valueOf(paragraphChars[randomNum]);
    }

    void setupTextWatcher() {
        etUserInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String userTypedStr = editable.toString();
                int length = etUserInput.getText().toString().length();
                // recordTime runs before any filtering. The first change of any kind sets the
                // start time, and every later change, including the delayed clears, moves the end
                // time.
                recordTime();

                boolean singleCharTyped;

                // Length 0 is the clear this watcher posts itself. Lengths of 3 or more come from
                // pastes or fast multi-key input. A text ending in the virama is a half letter that
                // the next key completes. All are ignored without counting.
                if (length == 0 || length >= 3 || userTypedStr.endsWith("्"))
                    return;
                // A second key before the clear below leaves the character already scored in
                // front; only the new one is scored.
                if (length == 2 && enteredString.endsWith(userTypedStr.charAt(0) + " "))
                    userTypedStr = userTypedStr.substring(1);

                // A match counts as right. A mismatch counts as wrong unless it is a space or a
                // newline; those are not counted and do not draw a new prompt.
                if (currentCharacter.equals(userTypedStr)) {
                    tvParagraph.setTextColor(Color.parseColor("#0c9816"));
                    rightCharacterCount++;
                    singleCharTyped = true;
                } else {
                    singleCharTyped = false;
                    if (!userTypedStr.equals("\n") && !userTypedStr.equals(" ")) {
                        tvParagraph.setTextColor(Color.RED);
                        wrongCharacterCount++;
                        singleCharTyped = true;
                    }
                }

                // Spaces and text containing a newline are kept out of both histories.
                // tvOriginalString is set before the new prompt is appended below, so it ends with
                // the prompt just answered.
                if (!userTypedStr.equals(" ") && !userTypedStr.contains("\n")) {
                    String generatedStr = generatedString;
                    tvOriginalString.setText(generatedStr);

                    appendEnteredString(userTypedStr);
                    highlightWrongChar();
                }

                // Only a scored key replaces the prompt. The new prompt is appended to
                // generatedString at once, so the next comparison lines up.
                if (singleCharTyped == true) { // Update only if One Character
                    setTextColor(tvParagraph);
                    currentCharacter = getShuffledChar();
                    appendCharacterToParagraph();
                    tvParagraph.setText("" + currentCharacter);
                }

                // The input is cleared 275 ms later rather than at once. That clear re-enters this
                // watcher with length 0 and returns early, and a second key typed within the delay
                // is handled by the length-2 case above.
                Handler mHandler = new Handler();
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        etUserInput.setText("");
                    }
                };

                mHandler.postDelayed(mRunnable, 275);

                tvRightCharacterCount.setText("" + rightCharacterCount);
                tvWrongCharacterCount.setText("" + wrongCharacterCount);
                // Accuracy is right keys over entries, in whole percent: 9 right out of 12 entries
                // gives 900/12 = 75, and 2 of 3 gives 66. With no entries it shows 0 without a
                // percent sign.
                if ((enteredString.length() / 2) > 0) {
                    accuracy = (rightCharacterCount * 100) / (enteredString.length() / 2);
                    tvShowAccuracy.setText("" + accuracy + "%");
                } else if ((enteredString.length() / 2) == 0) {
                    accuracy = 0;
                    tvShowAccuracy.setText("" + accuracy);
                }
                // The entry count passed to getCPM is enteredString's length divided by two.
                speed = getCPM(enteredString.length() / 2);
                tvShowSpeed.setText(speed + " CPM");
                tvInfoContent.setVisibility(View.VISIBLE);
                tvInfoContent.setText("CPM: Characters per minute");
                if (llAnalysis.getVisibility() == View.GONE) {
                    llAnalysis.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Looks up the language at the position passed in the intent (0 when absent) in the
     * application's language list. Its alphabet string, after replaceUnicodeToMangalRemingtonGail,
     * becomes the prompt pool. All four text views use the typeface that Utility.getFont loads for
     * the language name.
     */
    void init() {
        String testStr = AppController.getInstance().languagesLists.get(getIntent().getIntExtra(SELECTED_LANGUAGE_POSITION, 0)).getAlphabets();
        paragraphChars = replaceUnicodeToMangalRemingtonGail(testStr).toCharArray();

        setLanguageInput(etUserInput, getLanguageId());

        etUserInput.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvParagraph.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvOriginalString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvEnteredString.setTypeface(Utility.getInstance().getFont(getLanguageName()));

        setupFontSettings(tvOriginalString,tvEnteredString,tvParagraph);

        // The first prompt is drawn and recorded in generatedString before any key can arrive.
        currentCharacter = getShuffledChar();
        appendCharacterToParagraph();

        tvParagraph.setText(currentCharacter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the activity; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the saved values replace the fresh state that init set up. Every
        // key must match the one written in onSaveInstanceState, including the lowercase hourofday
        // keys.
        super.onRestoreInstanceState(savedInstanceState);
        speed = savedInstanceState.getInt("speedCounter");
        accuracy = savedInstanceState.getInt("accuracyCounter");
        wrongCharacterCount = savedInstanceState.getInt("wrongCharacterCount");
        rightCharacterCount = savedInstanceState.getInt("rightCharacterCount");
        enteredString = savedInstanceState.getString("enteredStr");
        paragraphChars = savedInstanceState.getCharArray("paraContentChars");
        generatedString = savedInstanceState.getString("paraContent");
        firstChar = savedInstanceState.getInt("firstChar");
        millisecondStart = savedInstanceState.getInt("millisecondStart");
        secondStart = savedInstanceState.getInt("secondStart");
        minuteStart = savedInstanceState.getInt("minuteStart");
        hourOfDayStart = savedInstanceState.getInt("hourofdayStart");
        millisecondEnd = savedInstanceState.getInt("millisecondEnd");
        secondEnd = savedInstanceState.getInt("secondEnd");
        minuteEnd = savedInstanceState.getInt("minuteEnd");
        hourOfDayEnd = savedInstanceState.getInt("hourofdayEnd");
        portraitMode = savedInstanceState.getBoolean("portraitMode");
        // Display texts are restored from their saved strings rather than recomputed.
        tvRightCharacterCount.setText(savedInstanceState.getString("_rightCharCount"));
        tvWrongCharacterCount.setText(savedInstanceState.getString("_wrongCharCount"));
        tvShowAccuracy.setText(savedInstanceState.getString("_showAccuracy"));
        tvShowSpeed.setText(savedInstanceState.getString("_showSpeed"));
        tvParagraph.setText(savedInstanceState.getString("_paragraph"));
        // The prompt shown is the one to type, not the one init drew for the new instance.
        currentCharacter = savedInstanceState.getString("_paragraph");
        // Setting the input text triggers the watcher added in onCreate, which reads the
        // currentCharacter restored just above.
        etUserInput.setText(savedInstanceState.getString("_userInput"));
        tvOriginalString.setText(savedInstanceState.getString("_originalString"));
        tvEnteredString.setText(savedInstanceState.getString("_enteredString"));

        // The typed history comes back as plain text, so the red marks are rebuilt from the
        // restored enteredString and generatedString.
        if(tvEnteredString.getText().toString().length()>0)
            highlightWrongChar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the counters, both histories, the prompt pool, the timing fields and firstChar, so
        // timing continues instead of restarting, plus each displayed text. Every key written here
        // is read back in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
            outState.putInt("speedCounter",speed);
            outState.putInt("accuracyCounter", accuracy);
            outState.putInt("wrongCharacterCount", wrongCharacterCount);
            outState.putInt("rightCharacterCount", rightCharacterCount);
            outState.putString("enteredStr", enteredString);
            outState.putCharArray("paraContentChars", paragraphChars);
            outState.putString("paraContent", generatedString);
            outState.putInt("firstChar",firstChar);
            outState.putInt("millisecondStart", millisecondStart);
            outState.putInt("secondStart", secondStart);
            outState.putInt("minuteStart", minuteStart);
            outState.putInt("hourofdayStart", hourOfDayStart);
            outState.putInt("millisecondEnd", millisecondEnd);
            outState.putInt("secondEnd", secondEnd);
            outState.putInt("minuteEnd", minuteEnd);
            outState.putInt("hourofdayEnd", hourOfDayEnd);
            outState.putBoolean("portraitMode",portraitMode);
            outState.putString("_rightCharCount",tvRightCharacterCount.getText().toString());
            outState.putString("_wrongCharCount",tvWrongCharacterCount.getText().toString());
            outState.putString("_showAccuracy",tvShowAccuracy.getText().toString());
            outState.putString("_showSpeed",tvShowSpeed.getText().toString());
            outState.putString("_paragraph",tvParagraph.getText().toString());
            outState.putString("_userInput",etUserInput.getText().toString());
            outState.putString("_originalString",tvOriginalString.getText().toString());
            outState.putString("_enteredString",tvEnteredString.getText().toString());
    }

    /**
     * The first call sets start and end to the same local time and sets firstChar, so getCPM sees
     * zero seconds. Each later call moves only the end time.
     */
    void recordTime() {
        Calendar calendar;
        if (firstChar == 0) {
            calendar = Calendar.getInstance();
            millisecondStart = calendar.get(Calendar.MILLISECOND);
            secondStart = calendar.get(Calendar.SECOND);
            minuteStart = calendar.get(Calendar.MINUTE);
            hourOfDayStart = calendar.get(Calendar.HOUR_OF_DAY);

            millisecondEnd = calendar.get(Calendar.MILLISECOND);
            secondEnd = calendar.get(Calendar.SECOND);
            minuteEnd = calendar.get(Calendar.MINUTE);
            hourOfDayEnd = calendar.get(Calendar.HOUR_OF_DAY);
            firstChar = 1;
        } else {
            calendar = Calendar.getInstance();
            millisecondEnd = calendar.get(Calendar.MILLISECOND);
            secondEnd = calendar.get(Calendar.SECOND);
            minuteEnd = calendar.get(Calendar.MINUTE);
            hourOfDayEnd = calendar.get(Calendar.HOUR_OF_DAY);
        }
    }

    /**
     * Empty text adds nothing. Anything else is added with a trailing space, keeping the layout
     * shared with generatedString.
     */
    void appendEnteredString(String userTypedStr) {
        enteredString += userTypedStr.length() == 0 ? "" : (userTypedStr + " ");
    }
}
