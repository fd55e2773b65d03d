/*
 * Holds one language choice: a display name, a code, and whether the text runs right to left;
 * until they are set, the Strings are null and rtl is false.
 */
package com.garvonor.Bean;

public class BeanLanguage {

    String language;

    String languageCode;

    public boolean isRtl() {
        return rtl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    boolean rtl;


    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
