/*
 * Shows a list of plain strings in view_row_language_name rows for an AdapterView, with each
 * string set as the row's tvStickerName text. getView inflates a row and binds a
 * TestModeViewHolder through ButterKnife only when no row is offered. Otherwise it reuses the
 * holder stored in the recycled row's tag.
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

import com.garvonor.R;

import java.util.ArrayList;

public class TestModeAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<String> items;

    public TestModeAdapter(Context context, ArrayList<String> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an id names a different string once the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TestModeViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.view_row_language_name,null);
            holder = new TestModeViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (TestModeViewHolder) view.getTag();
        }

        // A null entry shows as empty text, because TextView treats null as an empty string.
        holder.tvStickerName.setText(items.get(i));

        return view;
    }

    class TestModeViewHolder {
        @BindView(R.id.tvStickerName)
        TextView tvStickerName;

        TestModeViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
