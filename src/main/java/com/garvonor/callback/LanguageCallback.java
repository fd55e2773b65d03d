/*
 * Receives the selected language as a string.
 */
package com.garvonor.callback;

public interface LanguageCallback {
    void onSelectLanguage(String language);
}
