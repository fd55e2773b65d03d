/*
 * Lists LanguageListItem entries by name in view_row_language_name rows for an AdapterView. The
 * public constructor reads the list from TblLanguage once, so later table changes need a new
 * adapter, while the other constructor uses the list it is given. getView reuses the
 * LanguageViewHolder kept in a recycled row's tag and inflates and binds only when no row is
 * offered.
 */
package com.garvonor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.DBHelper.tables.TblLanguage;
import com.garvonor.R;
import com.garvonor.model.LanguageListItem;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {

    ArrayList<LanguageListItem> languageItems;
    LayoutInflater inflater;

    public LanguageAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.languageItems = TblLanguage.getInstance().getLanguages();
    }

    /**
     * Shows the given list instead of reading the table.
     */
    LanguageAdapter(Context context, ArrayList<LanguageListItem> languageItems) {
        this.inflater = LayoutInflater.from(context);
        this.languageItems = languageItems;
    }

    @Override
    public int getCount() {
        return languageItems.size();
    }

    @Override
    public Object getItem(int i) {
        return languageItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id refers to a different item once the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LanguageViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_row_language_name, null);
            holder = new LanguageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LanguageViewHolder) view.getTag();
        }

        // Items come from the list held since construction, and i must be below getCount.
        holder.tvStickerName.setText(languageItems.get(i).getName());

        return view;
    }

    class LanguageViewHolder {
        @BindView(R.id.tvStickerName)
        TextView tvStickerName;

        LanguageViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
