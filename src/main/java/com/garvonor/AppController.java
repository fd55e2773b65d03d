/*
 * Runs as the Application and keeps process-wide language lists. onCreate starts Crashlytics
 * through Fabric, records itself as the shared instance and then builds the languages list from
 * the available locales. languagesLists starts empty and is handed out by reference through
 * getLanguagesLists.
 */
package com.garvonor;

import android.app.Application;
import android.widget.Toast;

import com.garvonor.Bean.BeanLanguage;
import com.garvonor.Utility.RTLUtils;
import com.garvonor.model.LanguageListItem;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Locale;

public class AppController extends Application {
    static AppController instance;
    public ArrayList<BeanLanguage> languages = new ArrayList();
    public ArrayList<LanguageListItem> languagesLists = new ArrayList();

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * Only neighbouring duplicates are dropped, so the result depends on the order of
     * getAvailableLocales. For example, "English (United States)" after "English" is skipped
     * because both reduce to "English". Calling this again appends another copy of the list.
     */
    public void createLanguageList() {
        String previousLanguage = "";
        for (Locale locale : Locale.getAvailableLocales()) {
            String language = locale.getDisplayName().split("\\(")[0];
            if (!language.trim().equalsIgnoreCase(previousLanguage)) {
                BeanLanguage beanLanguage = new BeanLanguage();
                beanLanguage.setLanguage(language);
                // The RTL flag comes from the first locale of each run of matching names.
                beanLanguage.setRtl(RTLUtils.isRTL(locale));
                languages.add(beanLanguage);
                // previousLanguage keeps the trimmed text, as the comparison trims the current name.
                previousLanguage = language.trim();
            }
        }
    }

    public ArrayList<LanguageListItem> getLanguagesLists() {
        return this.languagesLists;
    }

    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        createLanguageList();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
