package com.garvonor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.R;
import com.garvonor.model.LanguageListItem;

import java.util.List;

/**
 * Spinner adapter over the language list; each position shows that item's name, so spinner
 * positions equal the list's indexes.
 */
public class AutoLanguageAdapter extends BaseAdapter {

    List<LanguageListItem> languages;

    public AutoLanguageAdapter(List<LanguageListItem> languages) {
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int i) {
        return languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_row_language_name, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tvStickerName)).setText(languages.get(i).getName());
        return view;
    }
}
