/*
 * Runs a timed typing test screen and exposes itself through a static instance, so helper classes
 * can drive its public views and fields. onCreate registers that instance and picks portrait or
 * fullscreen landscape. It then binds the views, restores saved spinner and paragraph state, and
 * reads the chosen paragraph, language and mode from the launching intent. After that it hands
 * setup to WidgetInitializeHelper and UserInputWatcher. The integer flags testState, finishState,
 * saveState and pauseState decide what back, pause and resume do: leaving mid-test asks for
 * confirmation, and backgrounding a running test cancels its timer and later offers to continue or
 * stop.
 */
package com.garvonor.typingnew.test;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.Bean.ParagraphListItem;
import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.Utility.Constant;
import com.garvonor.Utility.Utility;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TestActivityNew extends BaseActivity {

    /**
     * onBackPressed prompts only while testState is 1 and finishState is 0, and pauseState 1 makes
     * onResume show the paused dialog.
     */
    int wrongWords, rightWords, finishedWords, currentWordWrong, testState;
    String userText, enteredText;
    String badWords[] = {"fuck", "boob", "sex", "porn", "chodino", "chodina", "madarchod", "bhosdina", "pikina"};
    int timerSeconds, streamOffset, inputEnd;
    String userName, countryName, paraContent;
    int wordsTyped, timerHours, timerMinutes;
    String pageWords[], streamWords[], selectedString;
    int countryId, wordStart, nextWordStart, secondsLeft;
    Timer timer;
    TimerTask timerTask;
    int currentIndex, searchIndex, nextWordEnd, wordsPerPage;
    boolean testStarted, pageTurned, testPaused, paraInitializedFirstTime, isPortrait;
    String modeName = "Easy";

    int pauseState = 0;
    int saveState = 0;
    int testSeconds = 0;
    int finishState = 0;
    ColorStateList tintColors;
    String timerText;
    int accuracy, wpm;
    public int retryCount;
    /**
     * Starts as an empty list in the constructor, but readIntentExtras replaces it with the intent
     * extra, which is null when the launcher sent no list.
     */
    public ArrayList<ParagraphListItem> paragraphList;

    @BindView(R.id.llResultTitle)
    public LinearLayout llResultTitle;

    @BindView(R.id.llSubmitToScoreBoard)
    public LinearLayout llSubmitToScoreBoard;

    @BindView(R.id.llSaveData)
    public LinearLayout llSaveData;

    @BindView(R.id.llAnalysis)
    public LinearLayout llAnalysis;

    @BindView(R.id.llResultData)
    public LinearLayout llResultData;

    @BindView(R.id.llStopReset)
    public LinearLayout llStopReset;

    @BindView(R.id.btnStop)
    public Button btnStop;

    @BindView(R.id.btnReset)
    public Button btnReset;

    @BindView(R.id.btnSaveToggle)
    public Button btnSaveToggle;

    @BindView(R.id.btnSave)
    public Button btnSave;

    @BindView(R.id.spTestMode)
    public Spinner spTestMode;

    @BindView(R.id.llSpinnerContainer)
    public LinearLayout llSpinnerContainer;

    @BindView(R.id.spTestLng)
    public Spinner spTestLng;

    @BindView(R.id.btnSubmitToScoreBoard)
    public Button btnSubmitToScoreBoard;

    @BindView(R.id.llNoteSection)
    public LinearLayout llNoteSection;

    @BindView(R.id.svMainTestA)
    public ScrollView svMainTestA;

    @BindView(R.id.llMainLayout)
    public LinearLayout llMainLayout;

    @BindView(R.id.tvParagraph)
    public TextView tvParagraph;

    public int paraPosition, languagePosition, testDifficultyMode;

    @BindView(R.id.tvTimer)
    public TextView tvTimer;

    @BindView(R.id.rgTimer)
    public RadioGroup rgTimer;

    @BindView(R.id.rbOneMinute)
    public RadioButton rbOneMinute;

    @BindView(R.id.rbTwoMinutes)
    public RadioButton rbTwoMinutes;

    @BindView(R.id.rbFiveMinutes)
    public RadioButton rbFiveMinutes;

    @BindView(R.id.spTimer)
    public Spinner spTimer;

    @BindView(R.id.local_etUserName)
    public EditText localEtUserName;

    @BindView(R.id.tvShowSpeed)
    public TextView tvShowSpeed;

    @BindView(R.id.tvShowAccuracy)
    public TextView tvShowAccuracy;

    @BindView(R.id.tvRightWordCount)
    public TextView tvRightWordCount;

    @BindView(R.id.tvWrongWordCount)
    public TextView tvWrongWordCount;

    @BindView(R.id.tvOriginalString)
    public TextView tvOriginalString;

    @BindView(R.id.tvEnteredString)
    public TextView tvEnteredString;

    @BindView(R.id.tvNote)
    public TextView tvNote;

    @BindView(R.id.tvInfoContent)
    public TextView tvInfoContent;


    /**
     * Runs before onCreate, so these defaults are in place before any saved state or intent extras
     * are read.
     */
    public TestActivityNew() {
        wordsPerPage = 7;
        wrongWords = 0;
        rightWords = 0;
        finishedWords = 0;
        currentWordWrong = 0;
        testState = 0;
        userText = "";
        enteredText = "";
        secondsLeft = 0;
        modeName = "Easy";
        pauseState = 0;
        saveState = 0;
        testSeconds = 0;
        finishState = 0;
        paragraphList = new ArrayList<>();
    }

    /**
     * Set in onCreate and never cleared here, so it points at the most recently created test
     * screen and is null before the first onCreate.
     */
    static TestActivityNew instance;

    public static TestActivityNew getInstance() {
        return instance;
    }

    void restoreState(Bundle savedState) {
        // savedState is null on a fresh start, so only a recreated activity restores the spinners
        // and the paragraph highlight.
        if (savedState != null) {
            if (savedState.getBoolean("paraInitializedFirstTime")) {
                paraInitializedFirstTime = true;
            }

            paraContent = replaceUnicodeToMangalRemingtonGail(savedState.getString("paraContent"));

            // Passing false selects the saved positions without animation.
            spTestMode.setSelection(savedState.getInt("_spTestModePosition"), false);
            spTestLng.setSelection(savedState.getInt("_spLngPosition"), false);

            // Highlights the saved paragraph text from index 0 to the length of paraContent's
            // first whitespace-separated word, e.g. 0 to 5 when it starts with "Hello world".
            WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(this, R.color.highlight_color_text), savedState.getString("_paragraph"), 0, paraContent.split("\\s+")[0].length());
        }
    }

    void readIntentExtras() {
        paragraphList = (ArrayList<ParagraphListItem>) getIntent().getSerializableExtra("ParagraphList");
        // Missing extras fall back to paragraph 0, language 0 and test mode 1.
        paraPosition = getIntent().getIntExtra("SelectedParagraphPosition", 0);
        languagePosition = getIntent().getIntExtra("SelectedLanguagePosition", 0);
        testDifficultyMode = getIntent().getIntExtra("TestMode", 1);
    }

    void applyTypefaces() {
        // The same language font goes on the input, the paragraph and both comparison views, so
        // typed and original text render alike.
        etUserInput.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvParagraph.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvOriginalString.setTypeface(Utility.getInstance().getFont(getLanguageName()));
        tvEnteredString.setTypeface(Utility.getInstance().getFont(getLanguageName()));

        // Language ids 11 and 12 get larger text and a non-focusable input; every other id except
        // 4 focuses the input and calls bindKeyboardClick here as well as at the end of init.
        if (getLanguageId() == Constant.KRUTIDEV_010) {
            etUserInput.setHint(";gk fy[kks");
            tvOriginalString.setHint("vksfjftuy isjsxzkQ");
            tvEnteredString.setHint("VkbIM isjsxzkQ");
        } else if (getLanguageId() == Constant.MANGAL || getLanguageId() == Constant.MANGAL_REMINGTON) {
            etUserInput.setHint("यहाँ लिखें");
            tvOriginalString.setHint("ओरिजिनल पेरेग्राफ");
            tvEnteredString.setHint("टाइप्ड पेरेग्राफ");

            etUserInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvParagraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            // With focus disabled, later requestFocus calls on this field, such as those after a
            // pause or a back press, leave it unfocused.
            etUserInput.setFocusable(false);
        } else {
            etUserInput.requestFocus();
            bindKeyboardClick();
        }
    }

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Give A Test");

        testStarted = false;
        try {
            testPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //initialize widgets. -->
        WidgetInitializeHelper.getInstance().initializeWidget();

        // Views are bound and instance is set before init runs, so the helper steps below can use
        // this activity's fields.
        WidgetInitializeHelper.getInstance().setSpinner();
        WidgetInitializeHelper.getInstance().initializeParagraph();
        WidgetInitializeHelper.getInstance().resetState();
        WidgetInitializeHelper.getInstance().setPortraitMode();

        //apply listeners. -->
        WidgetInitializeHelper.getInstance().widgetListener();

        UserInputWatcher.getInstance().setTextWatcher();
        // The input language is applied after the text watcher is attached, using the same
        // language id that selects the fonts.
        setLanguageInput(etUserInput, getLanguageId());

        applyTypefaces();

        bindKeyboardClick();
    }

    @Override
    public void onBackPressed() {
        // With time left in an unfinished test whose testState is 1, the timer is cancelled first
        // so the countdown stops while the dialog is open; a cancelled java.util.Timer cannot
        // schedule again, so resuming needs a new one.
        if (secondsLeft > 0 && testState == 1 && finishState == 0) {
            timer.cancel();

            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("Confirm");
            b.setCancelable(false);
            b.setMessage(("Do you really want to leave the test?"));

            // Yes stops the test through funStop; No sets pauseState to 1 and returns focus and
            // the keyboard to the input.
            b.setPositiveButton("Yes", (dialog, which) -> WidgetInitializeHelper.getInstance().funStop());

            b.setNegativeButton(("No"), (dialog, which) -> {
                pauseState = 1;
                etUserInput.requestFocus();
                showKeyboard();
                dialog.cancel();
            });

            b.create().show();
        } else if (saveState == 0 && testState == 1 && finishState == 0) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("Confirm");
            b.setCancelable(false);
            b.setMessage(("Do you want to save the test result?"));

            b.setPositiveButton("Yes", (dialog, which) -> {
                // The first Yes swaps the save toggle for the name field and the save button; if
                // the toggle is already hidden, it only refocuses the name field.
                if (btnSaveToggle.getVisibility() == View.VISIBLE) {
                    btnSaveToggle.setVisibility(View.GONE);
                    localEtUserName.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                    localEtUserName.setSingleLine();
                    localEtUserName.requestFocus();

                    showKeyboard();
                } else {
                    localEtUserName.requestFocus();
                }
                dialog.cancel();
            });

            b.setNegativeButton(("No"), (dialog, which) -> finish());

            b.create().show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before anything else, so restoreState and init, which call helpers, find this
        // activity through getInstance().
        instance = this;

        // Landscape hides the action bar and goes fullscreen; the window flags are set before
        // setContentView inflates the layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;

            getSupportActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_test);

        // Views are bound before restoreState, which sets the spinner selections and paints the
        // paragraph.
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        restoreState(savedInstanceState);
        readIntentExtras();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes at once, skipping the leave and save prompts that onBackPressed
        // shows.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only a started, unpaused test with a timer is paused here: the timer is cancelled and
        // pauseState is set to 1, which onResume turns into the paused dialog.
        if (testStarted == true && testPaused == false) {
            if (timer != null) {
                timer.cancel();
                pauseState = 1;
                hideKeyboard(etUserInput);
            }
        }

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Continue restarts the timer through startTimer and clears pauseState; Stop ends the test
        // through funStop. BadTokenException is caught for the case where the activity window
        // cannot show a dialog.
        if (pauseState == 1) {
            try {
                new AlertDialog.Builder(TestActivityNew.getInstance())
                        .setTitle("Paused!")
                        .setCancelable(false)
                        .setMessage(("Test has been paused."))
                        .setPositiveButton("Continue", (dialog, which) -> {
                            WidgetInitializeHelper.getInstance().startTimer();
                            pauseState = 0;
                            etUserInput.requestFocus();
                            showKeyboard();
                            dialog.cancel();
                        })
                        .setNegativeButton(("Stop"), (dialog, which) -> WidgetInitializeHelper.getInstance().funStop())
                        .create()
                        .show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // restoreState reads the spinner positions, paraContent, paraInitializedFirstTime and
        // _paragraph back under these same keys, so renaming a key here breaks restoring that
        // value.
        outState.putInt("_spTestModePosition", spTestMode.getSelectedItemPosition());
        outState.putInt("_spLngPosition", spTestLng.getSelectedItemPosition());
        outState.putString("paraContent", paraContent);
        outState.putBoolean("paraInitializedFirstTime", paraInitializedFirstTime);
        outState.putString("_paragraph", tvParagraph.getText().toString());
        outState.putInt("_ParaPosition", paraPosition);
        outState.putSerializable("_ParagraphList", paragraphList);
        outState.putInt("_LanguagePosition", languagePosition);
    }
}
