/*
 * Drives the typing test screen through a lazily created singleton with no state of its own: every
 * method works on the views and fields of TestActivityNew.getInstance(). widgetListener wires the
 * controls and sets the pre-test layout, and the timer choice it handles sets secondsLeft and
 * testSeconds for startTimer and funStop. startTimer counts secondsLeft down each second on the UI
 * thread and shows the results layout at zero, while funStop ends early and shows the speed.
 * paintTheWord and highlightWrongWord rebuild spanned text for the current and wrong words. Save
 * stores the result, then opens the score board or a user-details dialog.
 */
package com.garvonor.typingnew.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.garvonor.AppController;
import com.garvonor.DBHelper.tables.TblCountry;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.R;
import com.garvonor.Utility.Utility;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WidgetInitializeHelper {
    /**
     * Created on the first getInstance call and reused after that. It holds nothing else, so each
     * call acts on whatever TestActivityNew.getInstance() returns at that moment.
     */
    static WidgetInitializeHelper instance;

    public static WidgetInitializeHelper getInstance() {
        if (instance == null) instance = new WidgetInitializeHelper();
        return instance;
    }

    /**
     * Hides the result, info and save views for the pre-test layout. widgetListener calls this
     * once while wiring the screen, and hideShowWhenTestEnds later turns most of these views back
     * on.
     */
    private void hideContent() {
        TestActivityNew.getInstance().llResultTitle.setVisibility(View.GONE);
        TestActivityNew.getInstance().llResultData.setVisibility(View.GONE);
        TestActivityNew.getInstance().tvInfoContent.setVisibility(View.GONE);
        TestActivityNew.getInstance().llSaveData.setVisibility(View.GONE);
        TestActivityNew.getInstance().localEtUserName.setVisibility(View.GONE);
        TestActivityNew.getInstance().btnSave.setVisibility(View.GONE);
    }

    /**
     * Switches from typing to results. The input, paragraph, timer choice, spinner row and
     * stop/reset row go away, and the info, result, analysis and save sections appear. The input
     * is disabled as well, so no more keystrokes reach it. Both funStop and the countdown at zero
     * use this.
     */
    private void hideShowWhenTestEnds() {
        TestActivityNew.getInstance().llNoteSection.setVisibility(View.GONE);
        TestActivityNew.getInstance().rgTimer.setVisibility(View.GONE);
        TestActivityNew.getInstance().etUserInput.setEnabled(false);
        TestActivityNew.getInstance().etUserInput.setVisibility(View.GONE);
        TestActivityNew.getInstance().tvParagraph.setVisibility(View.GONE);
        TestActivityNew.getInstance().tvInfoContent.setVisibility(View.VISIBLE);
        TestActivityNew.getInstance().llResultTitle.setVisibility(View.VISIBLE);
        TestActivityNew.getInstance().llResultData.setVisibility(View.VISIBLE);
        TestActivityNew.getInstance().llAnalysis.setVisibility(View.VISIBLE);
        TestActivityNew.getInstance().llStopReset.setVisibility(View.GONE);
        TestActivityNew.getInstance().llSpinnerContainer.setVisibility(View.GONE);
        TestActivityNew.getInstance().llSaveData.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the screen by finishing the activity and launching it again with its own intent,
     * which now carries the extra "reset" set to "yes".
     */
    public void funReset() {
        Intent intent = TestActivityNew.getInstance().getIntent();
        intent.putExtra("reset", "yes");
        TestActivityNew.getInstance().finish();
        TestActivityNew.getInstance().startActivity(intent);
    }

    public void funStop() {
        hideShowWhenTestEnds();
        // The countdown is stopped before secondsLeft is read, so no later tick can change it
        // between the subtraction and the display.
        TestActivityNew.getInstance().timer.cancel();
        // The chosen test length less the seconds still left. Example: 120 - 90 = 30.
        int elapsedSeconds = TestActivityNew.getInstance().testSeconds - TestActivityNew.getInstance().secondsLeft;
        // Scales wordsTyped to a 60-second rate with integer division. For example, 45 words in 30
        // seconds gives 45 * 60 / 30 = 90, and 40 words in 35 seconds gives 2400 / 35 = 68,
        // truncated.
        TestActivityNew.getInstance().tvShowSpeed.setText((TestActivityNew.getInstance().wordsTyped * 60 / elapsedSeconds) + " WPM");
        // hideShowWhenTestEnds has just made the save section visible. A manual stop hides it
        // again, so saving is offered after a time-up but not after Stop.
        TestActivityNew.getInstance().llSaveData.setVisibility(View.GONE);
        // Only this path sets finishState to 1. The time-up path sets testPaused instead, so the
        // two endings leave different marks.
        TestActivityNew.getInstance().finishState = 1;
    }

    /**
     * Maps the selected spTestMode label to a level: Easy is 1, Medium 2, Hard 3, and anything
     * else 1. This is the inverse of setSpinner, which selects position testDifficultyMode - 1
     * from the same three labels in the same order.
     */
    public int getParaDifficulty() {
        String paraDifficultyLevel = TestActivityNew.getInstance().spTestMode.getItemAtPosition(TestActivityNew.getInstance().spTestMode.getSelectedItemPosition()).toString();
        switch (paraDifficultyLevel) {
            case "Easy":
                return 1;
            case "Medium":
                return 2;
            case "Hard":
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Colours red each word of userText that differs from the word at the same index in
     * enteredText. It shows the result in tvEnteredString and keeps both strings on the activity,
     * where the Save button later passes them to insertResult. Both texts must split into at least
     * wordCount words. The offsets assume exactly one separator character between words of
     * userText.
     */
    public void highlightWrongWord(int wordCount, String enteredText, String userText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(userText);
        String[] EnteredWordSplit = enteredText.split("\\s+");
        String[] UserWordSplit = userText.split("\\s+");

        int startIndex = 0;
        int endIndex = 0;

        for (int i = 0; i < wordCount; i++) {
            if (i == 0) {
                startIndex = 0;
                endIndex = UserWordSplit[i].length();
            } else {
                // Each later word starts one character past the end of the previous one. For "the
                // cat sat", word 1 starts at 0 + 3 + 1 = 4 and ends at 4 + 3 = 7, and word 2
                // covers 8 to 11.
                startIndex = startIndex + UserWordSplit[i - 1].length() + 1;
                endIndex = UserWordSplit[i].length() + startIndex;
            }
            // The comparison is exact and case-sensitive, so "The" against "the" is coloured as
            // wrong.
            if (!EnteredWordSplit[i].equals(UserWordSplit[i])) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppController.getInstance(), R.color.red_incorrect)), startIndex, endIndex, 0);
            }
        }
        ssb.append(spannableString);
        TestActivityNew.getInstance().tvEnteredString.setText(ssb, TextView.BufferType.SPANNABLE);
        TestActivityNew.getInstance().enteredText = enteredText;
        TestActivityNew.getInstance().userText = userText;
    }

    /**
     * Runs only while paraInitializedFirstTime is false. It passes the paragraph at paraPosition
     * through replaceUnicodeToMangalRemingtonGail, shows it, and highlights its first word, from
     * index 0 to the length of the first whitespace-split token.
     */
    public void initializeParagraph() {
        if (!TestActivityNew.getInstance().paraInitializedFirstTime) {
            TestActivityNew.getInstance().paraContent = TestActivityNew.getInstance().replaceUnicodeToMangalRemingtonGail(TestActivityNew.getInstance().paragraphList.get(TestActivityNew.getInstance().paraPosition).getParagraph());
            TestActivityNew.getInstance().tvParagraph.setText(TestActivityNew.getInstance().paraContent);
            paintTheWord(ContextCompat.getColor(AppController.getInstance(), R.color.highlight_color_text), TestActivityNew.getInstance().paraContent, 0, TestActivityNew.getInstance().paraContent.split("\\s+")[0].length());
            // Setting the flag stops later calls from reloading the paragraph and moving the
            // highlight back to the first word.
            TestActivityNew.getInstance().paraInitializedFirstTime = true;
        }
    }

    /**
     * Hides localEtUserName if it is showing, which is the state the save toggle leaves it in.
     */
    public void initializeWidget() {
        if (TestActivityNew.getInstance().localEtUserName.getVisibility() == View.VISIBLE) {
            TestActivityNew.getInstance().localEtUserName.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole paragraph with one range [startIndex, endIndex) in the given text colour
     * on the highlight background. Each call starts from a plain SpannableString, so any earlier
     * highlight is gone and tvParagraph shows only this range afterwards. The indexes must lie
     * within sentence; for "Hello world", 0 to 5 marks "Hello".
     */
    public void paintTheWord(int color, String sentence, int startIndex, int endIndex) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(sentence);
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
        spannableString.setSpan(new BackgroundColorSpan(ContextCompat.getColor(AppController.getInstance(), R.color.highlight_color_bg)), startIndex, endIndex, 0);
        ssb.append(spannableString);
        TestActivityNew.getInstance().tvParagraph.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * In portrait only, lets the two text boxes scroll inside the outer scroll view. Touching
     * either box asks its parent not to intercept the gesture, so the box scrolls its own text.
     * Touching svMainTestA lifts that request for both boxes, so the page scrolls again. Every
     * listener returns false, so normal touch handling still runs.
     */
    public void setPortraitMode() {
        if (TestActivityNew.getInstance().isPortrait) {
            // ScrollingMovementMethod lets a text view scroll its own content when the text is
            // taller than the view.
            TestActivityNew.getInstance().tvOriginalString.setMovementMethod(new ScrollingMovementMethod());
            TestActivityNew.getInstance().tvEnteredString.setMovementMethod(new ScrollingMovementMethod());
            TestActivityNew.getInstance().svMainTestA.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    TestActivityNew.getInstance().tvOriginalString.getParent().requestDisallowInterceptTouchEvent(false);
                    TestActivityNew.getInstance().tvEnteredString.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            TestActivityNew.getInstance().tvOriginalString.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    TestActivityNew.getInstance().tvOriginalString.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            TestActivityNew.getInstance().tvEnteredString.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    TestActivityNew.getInstance().tvEnteredString.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }

    /**
     * Fills the timer spinner; the onItemSelected handler parses the leading number of each label
     * as minutes. The spinnerMode list goes to spTestMode, selected from the paragraph list's mode.
     */
    public void setSpinner() {
        // categories feeds spTimer, and spinnerMode feeds spTestMode.
        List<String> categories = new ArrayList<String>();
        List<String> spinnerMode = new ArrayList<String>();
        categories.add("1 Minute");
        categories.add("2 Minutes");
        categories.add("5 Minutes");
        categories.add("10 Minutes");
        categories.add("15 Minutes");
        categories.add("20 Minutes");
        categories.add("25 Minutes");
        categories.add("30 Minutes");
        categories.add("45 Minutes");
        categories.add("60 Minutes");
        // This label has no leading number. The selection handler checks for it first (ignoring
        // case) and opens a minutes dialog instead of parsing it.
        categories.add("Custom Time");
        // Easy, Medium and Hard take positions 0 to 2, which are the levels 1 to 3 of
        // getParaDifficulty minus one.
        spinnerMode.add("Easy");
        spinnerMode.add("Medium");
        spinnerMode.add("Hard");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TestActivityNew.getInstance(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
        TestActivityNew.getInstance().spTimer.setAdapter(dataAdapter);
        TestActivityNew.getInstance().spTestMode.setAdapter(new ArrayAdapter<String>(TestActivityNew.getInstance(), android.R.layout.simple_spinner_item, spinnerMode));
        // testDifficultyMode must be 1, 2 or 3. For example, 2 selects position 1, "Medium", and
        // modeName becomes "Medium", which the Save button stores with the result.
        TestActivityNew.getInstance().spTestMode.setSelection(TestActivityNew.getInstance().testDifficultyMode - 1);
        TestActivityNew.getInstance().modeName = spinnerMode.get(TestActivityNew.getInstance().testDifficultyMode - 1);
    }

    /**
     * Shows a short message at the bottom of llMainLayout.
     */
    public void showSnackBar(String message) {
        Snackbar.make(TestActivityNew.getInstance().llMainLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Starts a one-second countdown over secondsLeft. The ticks are posted to the UI thread
     * because they change views.
     */
    public void startTimer() {
        // A new Timer is made on each call, because a cancelled java.util.Timer cannot schedule
        // tasks again.
        TestActivityNew.getInstance().timer = new Timer();
        // testStarted becomes true as soon as the countdown is set up, before the first tick runs.
        TestActivityNew.getInstance().testStarted = true;
        TestActivityNew.getInstance().timerTask = new TimerTask() {
            @Override
            public void run() {
                TestActivityNew.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Seconds part of the display. For example, 3725 % 60 = 5.
                        TestActivityNew.getInstance().timerSeconds = TestActivityNew.getInstance().secondsLeft % 60;
                        // From one hour upward the display gains an hours field. For 3725 seconds,
                        // timerHours is 3725 / 3600 = 1 and timerMinutes is 3725 / 60 = 62 before
                        // the modulo below.
                        if (TestActivityNew.getInstance().secondsLeft >= 3600) {
                            if (TestActivityNew.getInstance().secondsLeft == 3600) {
                                TestActivityNew.getInstance().timerHours = (TestActivityNew.getInstance().secondsLeft / 3600);
                                TestActivityNew.getInstance().timerMinutes = (TestActivityNew.getInstance().secondsLeft / 60);
                            } else if (TestActivityNew.getInstance().secondsLeft > 3600) {
                                TestActivityNew.getInstance().timerHours = (TestActivityNew.getInstance().secondsLeft / 3600);
                                TestActivityNew.getInstance().timerMinutes = (TestActivityNew.getInstance().secondsLeft / 60);
                            }
                        } else {
                            TestActivityNew.getInstance().timerMinutes = TestActivityNew.getInstance().secondsLeft / 60;
                        }
                        // Keeps minutes within 0 to 59 when hours are shown: 62 % 60 = 2. Below an
                        // hour nothing changes, since secondsLeft / 60 is then at most 59.
                        TestActivityNew.getInstance().timerMinutes = TestActivityNew.getInstance().timerMinutes % 60;
                        if (TestActivityNew.getInstance().secondsLeft >= 3600) {
                            // H:MM:SS, with zero padding on minutes and seconds but not hours, so
                            // 3725 shows "1:02:05".
                            TestActivityNew.getInstance().timerText = TestActivityNew.getInstance().timerHours + ":" + ((TestActivityNew.getInstance().timerMinutes < 10) ? "0" + TestActivityNew.getInstance().timerMinutes : TestActivityNew.getInstance().timerMinutes) + ":" + ((TestActivityNew.getInstance().timerSeconds < 10) ? "0" + TestActivityNew.getInstance().timerSeconds : TestActivityNew.getInstance().timerSeconds);
                        } else {
                            // Below an hour the format is MM:SS. For example, 125 shows "02:05"
                            // and 59 shows "00:59".
                            TestActivityNew.getInstance().timerText = ((TestActivityNew.getInstance().timerMinutes < 10) ? ("0" + TestActivityNew.getInstance().timerMinutes) : TestActivityNew.getInstance().timerMinutes) + ":" + ((TestActivityNew.getInstance().timerSeconds < 10) ? ("0" + TestActivityNew.getInstance().timerSeconds) : TestActivityNew.getInstance().timerSeconds);
                        }
                        TestActivityNew.getInstance().tvTimer.setText(TestActivityNew.getInstance().timerText);
                        // The timer turns red once fewer than ten seconds remain. Nothing in this
                        // class sets the colour back.
                        if (TestActivityNew.getInstance().secondsLeft < 10) {
                            TestActivityNew.getInstance().tvTimer.setTextColor(Color.parseColor("#dd0000"));
                        }
                        // Decrements after displaying, so the first tick at delay 0 shows the full
                        // time. At 0 the test ends, and the task and its Timer thread are
                        // cancelled; startTimer makes a new Timer.
                        if (TestActivityNew.getInstance().secondsLeft > 0) {
                            TestActivityNew.getInstance().secondsLeft--;
                        } else if (TestActivityNew.getInstance().secondsLeft == 0) {
                            // At zero the results layout replaces the typing views, and a snackbar
                            // reports the time-up.
                            hideShowWhenTestEnds();
                            showSnackBar("Time up!");
                            TestActivityNew.getInstance().testPaused = true;
                            // cancel() here belongs to the enclosing TimerTask, because Runnable
                            // declares no cancel method.
                            cancel();
                            TestActivityNew.getInstance().timer.cancel();
                        }
                    }
                });
            }
        };
        // Fixed-rate ticks with no initial delay and a 1000 ms period. Each tick only posts work
        // to the UI thread, so the tick changes secondsLeft and the views on that thread.
        TestActivityNew.getInstance().timer.scheduleAtFixedRate(TestActivityNew.getInstance().timerTask, 0, 1000);
    }

    /**
     * Wires every control on the test screen and sets its pre-test state. This covers stop and
     * reset, keyboard dismissal, the save flow with its user-details dialog, score-board retries
     * and the timer spinner. It also calls hideContent and focuses the typing box, so it sets the
     * initial layout as well as the listeners.
     */
    public void widgetListener() {
        TestActivityNew.getInstance().btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Test:::", "" + TestActivityNew.getInstance().tvOriginalString.getText().toString());
                funStop();
            }
        });
        TestActivityNew.getInstance().btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funReset();
            }
        });
        // Done on the soft keyboard clears focus and hides the keyboard. Returning false leaves
        // the action to the default handling too.
        TestActivityNew.getInstance().etUserInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    TestActivityNew.getInstance().etUserInput.clearFocus();
                    TestActivityNew.getInstance().hideKeyboard(textView);
                }
                return false;
            }
        });
        TestActivityNew.getInstance().localEtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    TestActivityNew.getInstance().localEtUserName.clearFocus();
                    TestActivityNew.getInstance().hideKeyboard(textView);
                }
                return false;
            }
        });
        // Tapping the background hides the keyboard only while the typing box has focus. Returning
        // false lets the touch carry on.
        TestActivityNew.getInstance().llMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (TestActivityNew.getInstance().etUserInput.isFocused()) {
                    TestActivityNew.getInstance().etUserInput.clearFocus();
                    TestActivityNew.getInstance().hideKeyboard(view);
                }
                return false;
            }
        });
        hideContent();
        TestActivityNew.getInstance().tvInfoContent.setText("WPM: Words per minute");
        // Single-line mode makes the keyboard's action key send the editor action handled above
        // instead of inserting a newline.
        TestActivityNew.getInstance().etUserInput.setSingleLine();
        TestActivityNew.getInstance().etUserInput.requestFocus();
        // The toggle hides itself and shows the name field and Save button, with focus and the
        // keyboard on the name. It stays hidden until something else shows it again.
        TestActivityNew.getInstance().btnSaveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestActivityNew.getInstance().btnSaveToggle.setVisibility(View.GONE);
                TestActivityNew.getInstance().localEtUserName.setVisibility(View.VISIBLE);
                TestActivityNew.getInstance().btnSave.setVisibility(View.VISIBLE);
                TestActivityNew.getInstance().localEtUserName.setSingleLine();
                TestActivityNew.getInstance().localEtUserName.requestFocus();
                TestActivityNew.getInstance().showKeyboard();
            }
        });
        // An empty local name gets an error and focus back. Otherwise the result row is stored,
        // saveState becomes 1, and the name field and Save button are hidden. The flow then moves
        // on to the score board or to user details.
        TestActivityNew.getInstance().btnSave.setOnClickListener((view) -> {
            if (TestActivityNew.getInstance().localEtUserName.getText().toString().equals("")) {
                TestActivityNew.getInstance().localEtUserName.setError("Enter name first");
                TestActivityNew.getInstance().localEtUserName.requestFocus();
            } else {
                // Builds the total time label from whole minutes of testSeconds. For example, 120
                // gives "2 Minutes", 60 gives "1 Minute", and a custom 420 gives "7 Minutes".
                String totalTime = TestActivityNew.getInstance().testSeconds / 60 + "";
                totalTime = totalTime.concat(TestActivityNew.getInstance().testSeconds / 60 == 1 ? " Minute" : " Minutes");
                // Counts, speed and accuracy are saved as the label texts now on screen, such as
                // "90 WPM". They go in with the two texts kept by highlightWrongWord, modeName
                // from setSpinner, and the ID of the language at languagePosition.
                TblResult.getInstance().insertResult(TestActivityNew.getInstance().tvRightWordCount.getText().toString(),
                        TestActivityNew.getInstance().tvWrongWordCount.getText().toString(), TestActivityNew.getInstance().tvShowSpeed.getText().toString(), TestActivityNew.getInstance().tvShowAccuracy.getText().toString(), TestActivityNew.getInstance().localEtUserName.getText().toString(), TestActivityNew.getInstance().enteredText, TestActivityNew.getInstance().userText, TestActivityNew.getInstance().modeName, totalTime, AppController.getInstance().languagesLists.get(TestActivityNew.getInstance().languagePosition).getLanguageID());
                Toast.makeText(TestActivityNew.getInstance(), "Record saved successfully.", Toast.LENGTH_SHORT).show();
                TestActivityNew.getInstance().saveState = 1;
                TestActivityNew.getInstance().localEtUserName.setVisibility(View.GONE);
                TestActivityNew.getInstance().btnSave.setVisibility(View.GONE);
                // When TblUser returns a user ID, the score board opens at once. Otherwise a
                // details dialog asks for a name and country first.
                if (TblUser.getInstance().getUserID() != null) {
                    ScoreBoardDialog.getInstance().showDialog();
                } else {
                    Toast.makeText(TestActivityNew.getInstance(), "Enter your details to submit this test result to Score Board.", Toast.LENGTH_LONG).show();
                    // The dialog is not cancelable, so Back or an outside tap cannot close it.
                    // Among the handlers here, only Yes after Skip and Yes after Submit dismiss
                    // it.
                    AlertDialog userDialog = new AlertDialog.Builder(TestActivityNew.getInstance()).setView(R.layout.dialog_userinfo).setCancelable(false).create();
                    userDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // Hides the soft keyboard once the dialog is on screen.
                            TestActivityNew.getInstance().hideKeyboard(view);
                        }
                    });
                    userDialog.show();
                    // The views are looked up after show(), once the dialog's layout is in place.
                    final EditText etUserName = userDialog.findViewById(R.id.userinfo_etUserName);
                    Button btnSubmit = userDialog.findViewById(R.id.userinfo_btnSubmit);
                    Button btnSkip = userDialog.findViewById(R.id.userinfo_btnSkip);
                    AutoCompleteTextView actvCountry = userDialog.findViewById(R.id.userinfo_actvCountry);
                    etUserName.setSingleLine();
                    if (TestActivityNew.getInstance().localEtUserName.getText().toString() != null) {
                        // Pre-fills the dialog's name with the name just used for the local save.
                        etUserName.setText(TestActivityNew.getInstance().localEtUserName.getText().toString());
                    }
                    TestHelper.getInstance().loadCountryAutoComplete(actvCountry);
                    // With a threshold of 1, suggestions appear after the first typed character.
                    actvCountry.setThreshold(1);
                    // Leaving the country field runs checkCountry, so a typed country is checked
                    // without picking a suggestion.
                    actvCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                TestHelper.getInstance().checkCountry(actvCountry);
                            }
                        }
                    });
                    // Touching the field opens the full suggestion list even before typing.
                    // Returning false lets the normal touch handling still set focus and the
                    // cursor.
                    actvCountry.setOnTouchListener((touchedView, motionEvent) -> {
                        actvCountry.showDropDown();
                        return false;
                    });
                    // Keeps the chosen country's text and its ID. Submit refuses a country ID of 0.
                    actvCountry.setOnItemClickListener((adapterView, itemView, i, l) -> {
                        TestActivityNew.getInstance().countryName = adapterView.getItemAtPosition(i).toString();
                        TestActivityNew.getInstance().countryId = TblCountry.getInstance().getCountryID(TestActivityNew.getInstance().countryName);
                    });
                    // Skip asks for confirmation. Yes hides the keyboard and closes the details
                    // dialog without storing a user, while No only closes the confirmation.
                    btnSkip.setOnClickListener((view1) -> {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(TestActivityNew.getInstance());
                        builder1.setTitle("Confirm");
                        builder1.setCancelable(false);
                        builder1.setMessage("Test Result will not be submitted to Score Board. OK?");
                        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                TestActivityNew.getInstance().hideKeyboard(etUserName);
                                userDialog.dismiss();
                            }
                        });
                        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = builder1.create();
                        // Showing Alert Message
                        alertDialog.show();
                    });
                    // Applies the same checks as SubmitDetailsListener. Only after all of them
                    // pass does a confirmation appear, and its Yes stores the user and opens the
                    // score board.
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String userName = etUserName.getText().toString();
                            // An empty name only sets an error. Otherwise the whole name must
                            // match the pattern, so it must start with an ASCII letter: "Ann"
                            // passes, while "9lives" and " Ann" get "Enter valid Name".
                            if (userName.equals("")) {
                                etUserName.setError("Enter name first");
                            } else if (userName.matches("^[A-Za-z].*$")) {
                                TestActivityNew.getInstance().userName = etUserName.getText().toString();
                                // Re-checks the country before reading countryId, because typed
                                // text may not have fired a focus change.
                                TestHelper.getInstance().checkCountry(actvCountry);
                                // A name that contains any badWords entry anywhere,
                                // case-sensitively, is refused with a toast, and the dialog stays
                                // open.
                                for (int i = 0; i < TestActivityNew.getInstance().badWords.length; i++) {
                                    if (TestActivityNew.getInstance().userName.contains(TestActivityNew.getInstance().badWords[i])) {
                                        Toast.makeText(TestActivityNew.getInstance(), "Enter valid name", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // Both an empty country text and a countryId of 0 fail, and the
                                // error goes on the country field.
                                if (actvCountry.getText().toString().length() <= 0 || TestActivityNew.getInstance().countryId == 0) {
                                    actvCountry.setError("Select Country");
                                } else {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(TestActivityNew.getInstance());
                                    builder1.setTitle("Confirm");
                                    builder1.setCancelable(false);
                                    builder1.setMessage("Have you entered correct information?");
                                    builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The user row gets the value from Utility.getIMEI,
                                            // the name, the country name, and countryId turned
                                            // into a string by concatenation with "".
                                            TblUser.getInstance().insertUser(Utility.getIMEI(TestActivityNew.getInstance()), TestActivityNew.getInstance().userName, TestActivityNew.getInstance().countryName, TestActivityNew.getInstance().countryId + "");
                                            Toast.makeText(TestActivityNew.getInstance(), "Saved.", Toast.LENGTH_SHORT).show();
                                            // The details dialog is closed before the score board
                                            // is shown. The confirmation closes itself after the
                                            // button press.
                                            userDialog.dismiss();
                                            ScoreBoardDialog.getInstance().showDialog();
                                        }
                                    });
                                    builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alertDialog = builder1.create();
                                    // Showing Alert Message
                                    alertDialog.show();
                                }
                            } else {
                                etUserName.setError("Enter valid Name");
                            }
                        }
                    });
                }
            }
        });
        TestActivityNew.getInstance().btnSubmitToScoreBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value of retryCount from 0 to 4 allows one more call and raises the count,
                // to 5 at most. The sixth click, at 5, hides the submit section instead.
                // resetState sets the count back to 0.
                if (TestActivityNew.getInstance().retryCount <= 4) {
                    TestActivityNew.getInstance().retryCount++;
                    CallApi.getInstance().validateData();
                } else {
                    TestActivityNew.getInstance().llSubmitToScoreBoard.setVisibility(View.GONE);
                }
            }
        });
        TestActivityNew.getInstance().spTimer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This must be checked first, because "Custom Time" has no number to parse.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Custom Time")) {
                    // The dialog is not cancelable, and its only dismiss call follows a valid
                    // value. Closing it therefore always leaves a new test length set.
                    AlertDialog userDialog = new AlertDialog.Builder(TestActivityNew.getInstance()).setView(R.layout.dialog_customtime).setCancelable(false).create();
                    userDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            TestActivityNew.getInstance().hideKeyboard(view);
                        }
                    });
                    userDialog.show();
                    final EditText etCustomTime = userDialog.findViewById(R.id.etCustomTime);
                    Button btnCustomTimeSubmit = userDialog.findViewById(R.id.btnCustomTimeSubmit);
                    btnCustomTimeSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty value gets an error. Otherwise 1 to 99 minutes are
                            // accepted; for example, 7 sets secondsLeft and testSeconds to 420,
                            // while 0 or 100 get the range error.
                            if (etCustomTime.getText().toString().equals("")) {
                                etCustomTime.setError("Enter value");
                            } else if (Integer.parseInt(etCustomTime.getText().toString()) > 0 && Integer.parseInt(etCustomTime.getText().toString()) <= 99) {
                                int minute = Integer.parseInt(etCustomTime.getText().toString());
                                TestActivityNew.getInstance().secondsLeft = minute * 60;
                                TestActivityNew.getInstance().testSeconds = TestActivityNew.getInstance().secondsLeft;
                                String standardMinute = "Minutes";
                                // The singular unit is used only for 1, so the toast reads "1
                                // Minute" but "2 Minutes".
                                if (minute == 1) {
                                    standardMinute = "Minute";
                                }
                                Toast.makeText(TestActivityNew.getInstance(), "Time Set: " + minute + " " + standardMinute, Toast.LENGTH_SHORT).show();
                                userDialog.dismiss();
                            } else {
                                etCustomTime.setError("Enter between 1 to 99");
                            }
                        }
                    });
                    // On close, the keyboard is hidden and focus moves to localEtUserName.
                    userDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            TestActivityNew.getInstance().hideKeyboard(view);
                            TestActivityNew.getInstance().localEtUserName.requestFocus();
                        }
                    });
                } else {
                    // Other labels start with their minute count. For example, "5 Minutes" splits
                    // to "5" and gives 300 seconds.
                    String selectedTimeInWords = parent.getItemAtPosition(position).toString();
                    String[] timeSpliter = selectedTimeInWords.split(" ");
                    TestActivityNew.getInstance().secondsLeft = Integer.parseInt(timeSpliter[0]) * 60;
                    // testSeconds is always set together with secondsLeft, here as in the custom
                    // branch and resetState, because funStop subtracts one from the other to get
                    // the elapsed time.
                    TestActivityNew.getInstance().testSeconds = TestActivityNew.getInstance().secondsLeft;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets the default length of 60 seconds, the same as the first timer entry "1 Minute". It also
     * clears the retry counter and hides the submit, analysis and stop/reset sections.
     */
    void resetState() {
        TestActivityNew.getInstance().secondsLeft = 60;
        TestActivityNew.getInstance().testSeconds = TestActivityNew.getInstance().secondsLeft;
        TestActivityNew.getInstance().retryCount = 0;
        TestActivityNew.getInstance().llSubmitToScoreBoard.setVisibility(View.GONE);
        TestActivityNew.getInstance().llAnalysis.setVisibility(View.GONE);
        TestActivityNew.getInstance().llStopReset.setVisibility(View.GONE);
    }

}
