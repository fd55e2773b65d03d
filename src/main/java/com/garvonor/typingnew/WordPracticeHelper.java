/*
 * Keeps one shared instance, created on the first getInstance call, holding a word list and
 * generated and entered strings that all start empty.
 */
package com.garvonor.typingnew;

import java.util.ArrayList;

public class WordPracticeHelper {
    static WordPracticeHelper instance;

    ArrayList<String> wordList = new ArrayList<>();
    private String generatedString = "";
    private String enteredString = "";
    public static WordPracticeHelper getInstance()
    {
        if(instance==null)
            instance = new WordPracticeHelper();
        return instance;
    }
}
