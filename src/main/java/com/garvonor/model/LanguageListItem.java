/*
 * Plain data holder for one language: its id, its name, an alphabet string and a KeyboardJson
 * string, with getters and setters that do no checks. The practice activity draws its prompt
 * characters from getAlphabets. toString lists alphabets, languageID and name only.
 */
package com.garvonor.model;

public class LanguageListItem {
    private String alphabets;

    private String KeyboardJson;

    private int languageID;

    private String name;

    public String getAlphabets() {
        return alphabets;
    }

    public String getKeyboardJson() {
        return KeyboardJson;
    }

    public int getLanguageID() {
        return languageID;
    }

    public String getName() {
        return name;
    }

    public void setAlphabets(String alphabets) {
        this.alphabets = alphabets;
    }

    public void setKeyboardJson(String keyboardJson) {
        this.KeyboardJson = keyboardJson;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CountryListItem{" +
                "alphabets = '" + alphabets + '\'' +
                ",languageID = '" + languageID + '\'' +
                ",name = '" + name + '\'' +
                "}";
    }
}
