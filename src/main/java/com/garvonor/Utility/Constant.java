/*
 * Shared constant values: key names (the practice activity reads SELECTED_LANGUAGE_POSITION as an
 * intent extra), numeric codes for languages and fonts, and a few text values.
 */
package com.garvonor.Utility;

public class Constant {
    public static final String TEST_MODE = "TestMode";

    public static final String SELECTED_LANGUAGE_POSITION = "SelectedLanguagePosition";
    public static final String SELECTED_PARAGRAPH_POSITION = "SelectedParagraphPosition";
    /**
     * AdminMobileNo, ASWDCEmailAddress and SHARE_MESSAGE are not final, so any code may reassign
     * them at runtime; the other fields are compile-time constants.
     */
    public static String AdminMobileNo = "";
    public static final String PARAGRAPH_LIST = "ParagraphList";
    public static final int HINDI_LANGUAGE = 2;
    public static final String SELECTED_LANGUAGE = "SelectedLanguage";
    public static String ASWDCEmailAddress = "support@typingapp.example";
    public static String SHARE_MESSAGE = "You can now download ad free offline version of Typing Speed Test from Play Store.\nhttp://app.example/typingspeedtestoffline";
    public static final String SELECTED_TEST_RECORD = "selectedTestRecord";
    public static final String SELECTED_FONT = "SelectedFont";

    /**
     * HINDI and HINDI_LANGUAGE both equal 2, so a check against either one matches the same value.
     */
    public static final int HINDI = 2;
    public static final int INDONESIAN = 10;
    public static final int KRUTIDEV_010 = 4;
    public static final int MANGAL = 11;
    public static final int MANGAL_REMINGTON = 12;
}
