/*
 * Feeds a list of BeanLanguage entries to an AdapterView and shows each entry's language text in a
 * view_row_language_name row. getView inflates a row only when no recycled view is offered. It
 * binds a LanguageHolder to that row through ButterKnife and keeps the holder in the view's tag,
 * so later calls reuse it.
 */
package com.garvonor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.AppController;
import com.garvonor.Bean.BeanLanguage;
import com.garvonor.R;

import java.util.ArrayList;

public class CustomLanguageAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so items the caller adds or removes show on the next getCount
     * and getView.
     */
    ArrayList<BeanLanguage> languages;

    public CustomLanguageAdapter(ArrayList<BeanLanguage> languages) {
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LanguageHolder holder;
        if (view == null) {
            view = LayoutInflater.from(AppController.getInstance()).inflate(R.layout.view_row_language_name, null);
            holder = new LanguageHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was inflated, so the TextView is not
            // looked up again.
            holder = (LanguageHolder) view.getTag();
        }

        holder.tvStickerName.setText(languages.get(i).getLanguage());

        return view;
    }

    class LanguageHolder {
        @BindView(R.id.tvStickerName)
        TextView tvStickerName;

        public LanguageHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
