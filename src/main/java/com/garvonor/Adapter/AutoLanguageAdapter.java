package com.garvonor.Adapter;

import com.garvonor.AppController;
import com.garvonor.model.LanguageListItem;

import java.util.ArrayList;

/**
 * LanguageAdapter over a list the caller already holds, so spinner positions equal that list's
 * indexes.
 */
public class AutoLanguageAdapter extends LanguageAdapter {

    public AutoLanguageAdapter(ArrayList<LanguageListItem> languages) {
        super(AppController.getInstance(), languages);
    }
}
