package com.garvonor.typingnew.test;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garvonor.Design.BaseActivity;
import com.garvonor.R;

/**
 * Installs the listener that scores the typing test while the user types into etUserInput.
 */
public class UserInputWatcher
{
    static UserInputWatcher instance;

    public UserInputWatcher(){

    }

    /**
     * Lazily created and not synchronized; only meant for the main thread.
     */
    public static UserInputWatcher getInstance(){
        if(instance==null){
            instance=new UserInputWatcher();
        }
        return instance;
    }

    /**
     * Each call adds another listener to the same field, so it should run once per activity.
     */
    public void setTextWatcher(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String userInput = s.toString();
                int userInputLength = userInput.length();
                String paragraphText = TestActivityNew.getInstance().tvParagraph.getText().toString();
                boolean emptySpaceExcluded = true;
                String textContent = ((BaseActivity)TestActivityNew.getInstance()).etUserInput.getText().toString();
                // A space inside the text with no space at the end (for example "ab c") has all
                // whitespace removed and the text is set again. That setText runs this watcher
                // again, so scoring is skipped for this pass.
                if (!(textContent.length() == 0) && textContent.contains(" ") && !textContent.endsWith(" "))
                {
                    emptySpaceExcluded = false;
                    textContent = textContent.replaceAll("\\s", "");
                    ((BaseActivity)TestActivityNew.getInstance()).etUserInput.setText(textContent);
                    ((BaseActivity)TestActivityNew.getInstance()).etUserInput.setSelection(((BaseActivity)TestActivityNew.getInstance()).etUserInput.getText().length());
                }

                // wordsB holds the whole paragraph stream, wordsA only the words now shown; both
                // are split again on every change.
                TestActivityNew.getInstance().wordsB = TestActivityNew.getInstance().paraContent.split("\\s+");
                TestActivityNew.getInstance().wordsA = paragraphText.split("\\s+");

                // Scoring runs only for non-empty input that was not just rewritten above.
                if (!(userInputLength == 0) && emptySpaceExcluded)
                {
                    TestActivityNew.getInstance().timeLeft = 0;
                    TestActivityNew.getInstance().correctCount = userInputLength;
                    TestActivityNew.getInstance().wrongCount = 0;
                    TestActivityNew.getInstance().totalChars = 0;
                    TestActivityNew.getInstance().totalWords = 0;

                    // Counts one character past each finished word plus the current one. Words "ab
                    // cd", mistakeCount 1: (2+1)+(2+1)=6. The loop reads wordsB up to index
                    // mistakeCount, so that many words must exist.
                    for (int i = 0; i <= TestActivityNew.getInstance().mistakeCount; i++)
                    {
                        TestActivityNew.getInstance(). wrongCount += TestActivityNew.getInstance().wordsB[i].length();
                        TestActivityNew.getInstance().wrongCount++;
                    }

                    if (!(TestActivityNew.getInstance().mistakeCount == 0))
                    {
                        // mistakeCount % minWordLength is the current word's index on the shown
                        // page. minWordLength must not be 0 or this throws; the offset adds each
                        // earlier word plus one space.
                        for (int i = 0; i < TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength; i++)
                        {
                            TestActivityNew.getInstance().timeLeft += TestActivityNew.getInstance().wordsA[i].length();
                            TestActivityNew.getInstance().timeLeft++;
                            TestActivityNew.getInstance().correctCount = TestActivityNew.getInstance().timeLeft + userInputLength;
                        }
                    }
                    else
                    {
                        TestActivityNew.getInstance().timeLeft = 0;
                        TestActivityNew.getInstance().correctCount = userInputLength;
                    }

                    // totalChars and totalWords are the start and end offsets of the word after
                    // the current one, used to highlight it. This reads wordsA at index + 1, so
                    // the shown page must hold at least one more word.
                    TestActivityNew.getInstance().totalChars = TestActivityNew.getInstance().timeLeft + TestActivityNew.getInstance().wordsA[TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength].length();
                    TestActivityNew.getInstance().totalChars++;
                    TestActivityNew.getInstance().totalWords = TestActivityNew.getInstance().totalChars + TestActivityNew.getInstance().wordsA[TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength + 1].length();

                    // When fewer than 100 characters of the stream are left past the typed part,
                    // the next paragraph is appended. After the last paragraph it starts again
                    // from the first.
                    if (TestActivityNew.getInstance().wrongCount + 100 > TestActivityNew.getInstance().paraContent.length())
                    {
                        TestActivityNew.getInstance().paraPosition++;
                        if (TestActivityNew.getInstance().paraPosition == TestActivityNew.getInstance().paragraphList.size())
                            TestActivityNew.getInstance().paraPosition = 0;

                        TestActivityNew.getInstance().paraContent = TestActivityNew.getInstance().paraContent.concat(" " + TestActivityNew.getInstance().replaceUnicodeToMangalRemingtonGail(TestActivityNew.getInstance().paragraphList.get(TestActivityNew.getInstance().paraPosition).getParagraph()));
                    }

                    // Green while the typed text is a prefix of the current word; elapsedSeconds
                    // holds 0 for correct so far and 1 for wrong.
                    if (TestActivityNew.getInstance().wordsA[TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength].startsWith(userInput) && !userInput.endsWith(" "))
                    {
                        WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.green_correct), paragraphText, TestActivityNew.getInstance().timeLeft, TestActivityNew.getInstance().correctCount);
                        TestActivityNew.getInstance().tintColors = ColorStateList.valueOf(ContextCompat.getColor(TestActivityNew.getInstance(), R.color.green_correct));
                        ViewCompat.setBackgroundTintList(((BaseActivity)TestActivityNew.getInstance()).etUserInput, TestActivityNew.getInstance().tintColors);
                        TestActivityNew.getInstance().elapsedSeconds = 0;
                    }
                    else if (!userInput.endsWith(" "))
                    {
                        // When the input is longer than the word, the red paint stops at the end
                        // of the word rather than the input length.
                        if (!(userInputLength > TestActivityNew.getInstance().wordsA[TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength].length()))
                            WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.red_incorrect), paragraphText, TestActivityNew.getInstance().timeLeft, TestActivityNew.getInstance().correctCount);
                        else
                            WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.red_incorrect), paragraphText, TestActivityNew.getInstance().timeLeft, TestActivityNew.getInstance().timeLeft + TestActivityNew.getInstance().wordsA[TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength].length());
                        TestActivityNew.getInstance().tintColors = ColorStateList.valueOf(Color.RED);
                        ViewCompat.setBackgroundTintList(((BaseActivity)TestActivityNew.getInstance()).etUserInput, TestActivityNew.getInstance().tintColors);
                        TestActivityNew.getInstance().elapsedSeconds = 1;
                    }

                    // A word ends only on a single trailing space after at least one other
                    // character; a leading space does not count.
                    if (userInput.endsWith(" ") && userInput.indexOf(" ") > 0)
                    {
                        if (userInput.indexOf(" ") == userInputLength - 1)
                        {
                            // A word is counted right only if it was never marked wrong and
                            // matches exactly without the space; otherwise it is counted wrong.
                            if (TestActivityNew.getInstance().elapsedSeconds == 0 && TestActivityNew.getInstance().wordsA[TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength].equals(userInput.substring(0, userInputLength - 1)))
                                TestActivityNew.getInstance().typedChars++;
                            else
                                TestActivityNew.getInstance().typedWords++;

                            // mistakeCount is the number of finished words, right or wrong, and
                            // moves scoring to the next word.
                            TestActivityNew.getInstance().mistakeCount++;
                            ((BaseActivity)TestActivityNew.getInstance()).etUserInput.setText("");
                            TestActivityNew.getInstance().isSaved = false;
                            // When the index wraps to 0 the shown page is full, so the paragraph
                            // view jumps to the text after the typed part and the first word is
                            // highlighted. isSaved marks that the highlight is already done.
                            if (TestActivityNew.getInstance().mistakeCount % TestActivityNew.getInstance().minWordLength == 0)
                            {
                                TestActivityNew.getInstance().tvParagraph.setText(TestActivityNew.getInstance().paraContent.substring(TestActivityNew.getInstance().wrongCount));
                                String firstWord = TestActivityNew.getInstance().tvParagraph.getText().toString().split("\\s+")[0];
                                WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.highlight_color_text), TestActivityNew.getInstance().tvParagraph.getText().toString(), 0, firstWord.length());
                                TestActivityNew.getInstance().isSaved = true;
                            }
                            if (!TestActivityNew.getInstance().isSaved)
                                WidgetInitializeHelper.getInstance().paintTheWord(ContextCompat.getColor(TestActivityNew.getInstance(),R.color.highlight_color_text), TestActivityNew.getInstance().tvParagraph.getText().toString(), TestActivityNew.getInstance().totalChars, TestActivityNew.getInstance().totalWords);

                            // Rebuilds the expected text of all finished words, each followed by a
                            // space, for the comparison view.
                            String tempString = new String();
                            for (int i = 0; i < TestActivityNew.getInstance().mistakeCount; i++)
                                tempString = tempString.concat(TestActivityNew.getInstance().wordsB[i] + " ");

                            TestActivityNew.getInstance().tvOriginalString.setText(tempString);
                            TestActivityNew.getInstance().userText = TestActivityNew.getInstance().userText.concat(userInput);
                            WidgetInitializeHelper.getInstance().highlightWrongWord(TestActivityNew.getInstance().mistakeCount, tempString, TestActivityNew.getInstance().userText);
                            TestActivityNew.getInstance().tintColors = ColorStateList.valueOf(Color.parseColor("#555555"));
                            ViewCompat.setBackgroundTintList(((BaseActivity)TestActivityNew.getInstance()).etUserInput, TestActivityNew.getInstance().tintColors);
                        }
                    }

                    // A lone space is dropped so the next word never starts with one.
                    if (userInput.equals(" "))
                    {
                        ((BaseActivity)TestActivityNew.getInstance()).etUserInput.setText("");
                    }

                    TestActivityNew.getInstance().tvRightWordCount.setText("" + TestActivityNew.getInstance().typedChars);
                    TestActivityNew.getInstance().tvWrongWordCount.setText("" + TestActivityNew.getInstance().typedWords);
                }

                if (TestActivityNew.getInstance().mistakeCount > 0)
                {
                    // Integer percent of right words among finished words; for example 7 right of
                    // 9 gives 77.
                    TestActivityNew.getInstance().accuracy = ((TestActivityNew.getInstance().typedChars * 100) / TestActivityNew.getInstance().mistakeCount);
                    TestActivityNew.getInstance().tvShowAccuracy.setText(TestActivityNew.getInstance().accuracy + "%");
                }
                else if (TestActivityNew.getInstance().mistakeCount == 0)
                {
                    TestActivityNew.getInstance().accuracy = 0;
                    TestActivityNew.getInstance().tvShowAccuracy.setText(""+ TestActivityNew.getInstance().accuracy);
                }

                TestActivityNew.getInstance(). pendingCount = TestActivityNew.getInstance().mistakeCount;
                TestActivityNew.getInstance().wordIndex = TestActivityNew.getInstance().pendingCount;
                // resultState is read as seconds. Values under 60 make min 0, and the division
                // then throws.
                if (!(TestActivityNew.getInstance().resultState <= 0))
                {
                    int min = TestActivityNew.getInstance().resultState / 60;
                    // Words per minute is finished words divided by whole minutes; for example 30
                    // words at 120 seconds shows 15.
                    TestActivityNew.getInstance().pendingCount = TestActivityNew.getInstance().pendingCount / min;
                }

                TestActivityNew.getInstance().tvShowSpeed.setText(TestActivityNew.getInstance().pendingCount + " WPM");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userInput = s.toString();
                // The first real character starts the timer once: testState goes from 0 to 1, so
                // later changes skip this branch.
                if (!userInput.equals(" ") && !userInput.equals("") && TestActivityNew.getInstance().testState == 0)
                {
                    WidgetInitializeHelper.getInstance().startTimer();
                    // In landscape the note is hidden and the paragraph shortened to two lines so
                    // the input stays on screen.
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

        ((BaseActivity)TestActivityNew.getInstance()).etUserInput.addTextChangedListener(textWatcher);

    }

}
