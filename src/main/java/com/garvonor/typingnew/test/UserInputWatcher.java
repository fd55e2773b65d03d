/*
 * Scores a typing test as the user types, through one TextWatcher on the activity's input field
 * that reads and writes the shared state held on TestActivityNew's instance. onTextChanged starts
 * the timer and switches to the running layout on the first real character, and resumes the timer
 * after a pause. afterTextChanged strips spaces typed inside a word, recomputes where the current
 * word sits in the stream and on the shown page, and colours it. On a trailing space it scores the
 * word, clears the field, highlights the next word and turns the page when it is full. Every
 * change then refreshes the accuracy and speed labels.
 */
package com.garvonor.typingnew.test;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garvonor.R;

public class UserInputWatcher
{
    /**
     * Set on the first getInstance call; the watcher itself keeps no state here, all of it lives
     * on the activity.
     */
    static UserInputWatcher instance;

    public UserInputWatcher(){

    }

    public static UserInputWatcher getInstance(){
        if(instance==null){
            instance=new UserInputWatcher();
        }
        return instance;
    }

    /**
     * Builds a new watcher and adds it to etUserInput each time it is called, so a second call
     * would make every edit be scored twice.
     */
    public void setTextWatcher(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // userInput and its length come from s, read before any setText below, so they
                // keep the unstripped value even when the field is rewritten.
                String userInput = s.toString();
                int userInputLength = userInput.length();
                String paragraphText = TestActivityNew.getInstance().tvParagraph.getText().toString();
                // Set to false when the field is rewritten below; that pass then skips scoring and
                // leaves it to the nested pass that setText triggers with the stripped text.
                boolean emptySpaceExcluded = true;
                String textContent = TestActivityNew.getInstance().etUserInput.getText().toString();
                // A space that is not the last character means text was typed after a space; all
                // whitespace is removed, so "ab c" becomes "abc" and " a" becomes "a", and the
                // cursor is moved to the end.
                if (!(textContent.length() == 0) && textContent.contains(" ") && !textContent.endsWith(" "))
                {
                    emptySpaceExcluded = false;
                    textContent = textContent.replaceAll("\\s", "");
                    TestActivityNew.getInstance().etUserInput.setText(textContent);
                    TestActivityNew.getInstance().etUserInput.setSelection(TestActivityNew.getInstance().etUserInput.getText().length());
                }

                // Both word lists are split again on every change.
                TestActivityNew.getInstance().streamWords = TestActivityNew.getInstance().paraContent.split("\\s+");
                TestActivityNew.getInstance().pageWords = paragraphText.split("\\s+");

                // Scoring runs only for non-empty input typed without an inner space; an emptied
                // field, as after a finished word, goes straight to the accuracy and speed update.
                if (!(userInputLength == 0) && emptySpaceExcluded)
                {
                    // All offsets are rebuilt from zero on each change; only finishedWords, the
                    // counters and the paragraph state carry over between keystrokes.
                    TestActivityNew.getInstance().wordStart = 0;
                    TestActivityNew.getInstance().inputEnd = userInputLength;
                    TestActivityNew.getInstance().streamOffset = 0;
                    TestActivityNew.getInstance().nextWordStart = 0;
                    TestActivityNew.getInstance().nextWordEnd = 0;

                    // Counts one character past each finished word plus the current one. Words "ab
                    // cd", finishedWords 1: (2+1)+(2+1)=6. The loop reads streamWords up to index
                    // finishedWords, so that many words must exist.
                    for (int i = 0; i <= TestActivityNew.getInstance().finishedWords; i++)
                    {
                        TestActivityNew.getInstance().streamOffset += TestActivityNew.getInstance().streamWords[i].length();
                        TestActivityNew.getInstance().streamOffset++;
                    }

                    if (!(TestActivityNew.getInstance().finishedWords == 0))
                    {
                        // finishedWords % wordsPerPage is the current word's index on the shown
                        // page. wordsPerPage must not be 0 or this throws; the offset adds each
                        // earlier word plus one space.
                        for (int i = 0; i < TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage; i++)
                        {
                            TestActivityNew.getInstance().wordStart += TestActivityNew.getInstance().pageWords[i].length();
                            TestActivityNew.getInstance().wordStart++;
                            // inputEnd is refreshed inside the loop so it ends as wordStart plus
                            // the typed length. Page "ab cd ef", index 2: wordStart (2+1)+(2+1)=6,
                            // and typing "e" gives inputEnd 7.
                            TestActivityNew.getInstance().inputEnd = TestActivityNew.getInstance().wordStart + userInputLength;
                        }
                    }
                    else
                    {
                        // The first word of the whole test starts at offset 0 of the page.
                        TestActivityNew.getInstance().wordStart = 0;
                        TestActivityNew.getInstance().inputEnd = userInputLength;
                    }

                    // nextWordStart and nextWordEnd are the start and end offsets of the word after
                    // the current one, used to highlight it. This reads pageWords at index + 1, so
                    // the shown page must hold at least one more word.
                    TestActivityNew.getInstance().nextWordStart = TestActivityNew.getInstance().wordStart + TestActivityNew.getInstance().pageWords[TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage].length();
                    TestActivityNew.getInstance().nextWordStart++;
                    // Page "ab cd ef", index 1: wordStart 3, nextWordStart 3+2+1=6 after the space
                    // is added, nextWordEnd 6+2=8.
                    TestActivityNew.getInstance().nextWordEnd = TestActivityNew.getInstance().nextWordStart + TestActivityNew.getInstance().pageWords[TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage + 1].length();

                    // Keeps at least 100 characters of stream beyond the current word by appending
                    // the next paragraph from paragraphList, wrapping to the first one after the
                    // last; only one paragraph is appended per change.
                    if (TestActivityNew.getInstance().streamOffset + 100 > TestActivityNew.getInstance().paraContent.length())
                    {
                        TestActivityNew.getInstance().paraPosition++;
                        if (TestActivityNew.getInstance().paraPosition == TestActivityNew.getInstance().paragraphList.size())
                            TestActivityNew.getInstance().paraPosition = 0;

                        TestActivityNew.getInstance().paraContent = TestActivityNew.getInstance().paraContent.concat(" " + TestActivityNew.getInstance().replaceUnicodeToMangalRemingtonGail(TestActivityNew.getInstance().paragraphList.get(TestActivityNew.getInstance().paraPosition).getParagraph()));
                    }

                    // Green while the typed text is a prefix of the current word; currentWordWrong
                    // is 0 for correct so far and 1 for wrong.
                    if (TestActivityNew.getInstance().pageWords[TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage].startsWith(userInput) && !userInput.endsWith(" "))
                    {
                        // Paints the typed span of the current word, wordStart to inputEnd, and
                        // tints the input underline green.
                        WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.green_correct), paragraphText, TestActivityNew.getInstance().wordStart, TestActivityNew.getInstance().inputEnd);
                        TestActivityNew.getInstance().tintColors = ColorStateList.valueOf(ContextCompat.getColor(TestActivityNew.getInstance(), R.color.green_correct));
                        ViewCompat.setBackgroundTintList(TestActivityNew.getInstance().etUserInput, TestActivityNew.getInstance().tintColors);
                        TestActivityNew.getInstance().currentWordWrong = 0;
                    }
                    else if (!userInput.endsWith(" "))
                    {
                        // When the input is longer than the word, the red paint stops at the
                        // word's end so it does not spill into the next word: word "ab" with input
                        // "abc" paints offsets 0 to 2 relative to wordStart.
                        if (!(userInputLength > TestActivityNew.getInstance().pageWords[TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage].length()))
                            WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.red_incorrect), paragraphText, TestActivityNew.getInstance().wordStart, TestActivityNew.getInstance().inputEnd);
                        else
                            WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.red_incorrect), paragraphText, TestActivityNew.getInstance().wordStart, TestActivityNew.getInstance().wordStart + TestActivityNew.getInstance().pageWords[TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage].length());
                        TestActivityNew.getInstance().tintColors = ColorStateList.valueOf(Color.RED);
                        ViewCompat.setBackgroundTintList(TestActivityNew.getInstance().etUserInput, TestActivityNew.getInstance().tintColors);
                        TestActivityNew.getInstance().currentWordWrong = 1;
                    }

                    // Scores only when the first space is also the last character and something
                    // comes before it: "ab " is scored, while " " and " ab " are not.
                    if (userInput.endsWith(" ") && userInput.indexOf(" ") > 0)
                    {
                        if (userInput.indexOf(" ") == userInputLength - 1)
                        {
                            // Right needs both a green last pass and an exact match without the
                            // space, so the prefix "a " for the word "ab" counts as wrong even
                            // though currentWordWrong is 0.
                            if (TestActivityNew.getInstance().currentWordWrong == 0 && TestActivityNew.getInstance().pageWords[TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage].equals(userInput.substring(0, userInputLength - 1)))
                                TestActivityNew.getInstance().rightWords++;
                            else
                                TestActivityNew.getInstance().wrongWords++;

                            // Counts the word, right or wrong, and moves scoring to the next word.
                            TestActivityNew.getInstance().finishedWords++;
                            // Clearing the field runs this watcher again with empty text, and that
                            // pass only refreshes accuracy and speed.
                            TestActivityNew.getInstance().etUserInput.setText("");
                            TestActivityNew.getInstance().pageTurned = false;
                            // When the index wraps to 0 the shown page is full, so the paragraph
                            // view jumps to the text after the typed part and the first word is
                            // highlighted. pageTurned marks that the highlight is already done.
                            if (TestActivityNew.getInstance().finishedWords % TestActivityNew.getInstance().wordsPerPage == 0)
                            {
                                // streamOffset already covers the finished word and its space, so
                                // the new page starts at the first untyped word.
                                TestActivityNew.getInstance().tvParagraph.setText(TestActivityNew.getInstance().paraContent.substring(TestActivityNew.getInstance().streamOffset));
                                String firstWord = TestActivityNew.getInstance().tvParagraph.getText().toString().split("\\s+")[0];
                                WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.highlight_color_text), TestActivityNew.getInstance().tvParagraph.getText().toString(), 0, firstWord.length());
                                TestActivityNew.getInstance().pageTurned = true;
                            }
                            if (!TestActivityNew.getInstance().pageTurned)
                                WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.highlight_color_text), TestActivityNew.getInstance().tvParagraph.getText().toString(), TestActivityNew.getInstance().nextWordStart, TestActivityNew.getInstance().nextWordEnd);

                            // Rebuilds the expected text of every finished word, each followed by
                            // a space, to compare with userText, which collects each scored input
                            // with its trailing space.
                            String tempString = "";
                            for (int i = 0; i < TestActivityNew.getInstance().finishedWords; i++)
                                tempString = tempString.concat(TestActivityNew.getInstance().streamWords[i] + " ");

                            TestActivityNew.getInstance().tvOriginalString.setText(tempString);
                            TestActivityNew.getInstance().userText = TestActivityNew.getInstance().userText.concat(userInput);
                            WidgetInitializeHelper.getInstance().highlightWrongWord(TestActivityNew.getInstance().finishedWords, tempString, TestActivityNew.getInstance().userText);
                            // The underline goes back to grey until the next keystroke recolours
                            // it.
                            TestActivityNew.getInstance().tintColors = ColorStateList.valueOf(Color.parseColor("#555555"));
                            ViewCompat.setBackgroundTintList(TestActivityNew.getInstance().etUserInput, TestActivityNew.getInstance().tintColors);
                        }
                    }

                    // A lone space is cleared so a word cannot begin with a space.
                    if (userInput.equals(" "))
                    {
                        TestActivityNew.getInstance().etUserInput.setText("");
                    }

                    TestActivityNew.getInstance().tvRightWordCount.setText("" + TestActivityNew.getInstance().rightWords);
                    TestActivityNew.getInstance().tvWrongWordCount.setText("" + TestActivityNew.getInstance().wrongWords);
                }

                if (TestActivityNew.getInstance().finishedWords > 0)
                {
                    // Integer percentage, rounded down: 7 right out of 9 finished gives 700/9=77.
                    TestActivityNew.getInstance().accuracy = ((TestActivityNew.getInstance().rightWords * 100) / TestActivityNew.getInstance().finishedWords);
                    TestActivityNew.getInstance().tvShowAccuracy.setText(TestActivityNew.getInstance().accuracy + "%");
                }
                else if (TestActivityNew.getInstance().finishedWords == 0)
                {
                    TestActivityNew.getInstance().accuracy = 0;
                    // With nothing finished the label shows 0 without a percent sign.
                    TestActivityNew.getInstance().tvShowAccuracy.setText(""+ TestActivityNew.getInstance().accuracy);
                }

                // wpm starts as all finished words, right or wrong, and wordsTyped keeps that
                // count; wpm is then divided by whole minutes, so 90 words in 120 seconds give
                // 90/2=45, while a 90-second test divides by 1.
                TestActivityNew.getInstance().wpm = TestActivityNew.getInstance().finishedWords;
                TestActivityNew.getInstance().wordsTyped = TestActivityNew.getInstance().wpm;
                // Test lengths under 60 seconds make min 0, and the division then throws.
                if (!(TestActivityNew.getInstance().testSeconds <= 0))
                {
                    int min = TestActivityNew.getInstance().testSeconds / 60;
                    TestActivityNew.getInstance().wpm = TestActivityNew.getInstance().wpm / min;
                }

                TestActivityNew.getInstance().tvShowSpeed.setText(TestActivityNew.getInstance().wpm + " WPM");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userInput = s.toString();
                // testState 0 means not started; the first change that is neither empty nor a lone
                // space starts the timer, locks orientation and swaps the spinners for the stop
                // and reset row, and the increment makes this run only once.
                if (!userInput.equals(" ") && !userInput.equals("") && TestActivityNew.getInstance().testState == 0)
                {
                    WidgetInitializeHelper.getInstance().startTimer();
                    // In landscape the note section is hidden and the paragraph is limited to two
                    // lines.
                    if (TestActivityNew.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    {
                        TestActivityNew.getInstance().llNoteSection.setVisibility(View.GONE);
                        TestActivityNew.getInstance().tvParagraph.setMaxLines(2);
                    }

                    TestHelper.getInstance().lockOrientation();

                    TestActivityNew.getInstance().tvNote.setText("* Characters are case-sensitive.");
                    TestActivityNew.getInstance().llSpinnerContainer.setVisibility(View.GONE);
                    TestActivityNew.getInstance().llStopReset.setVisibility(View.VISIBLE);
                    TestActivityNew.getInstance().testState++;
                }
                else if (TestActivityNew.getInstance().pauseState == 1) {
                    WidgetInitializeHelper.getInstance().startTimer();
                    TestActivityNew.getInstance().pauseState = 0;
                }
            }
        };

        // onTextChanged runs before afterTextChanged for each edit, so the timer is started before
        // the first character is scored.
        TestActivityNew.getInstance().etUserInput.addTextChangedListener(textWatcher);

    }

}
