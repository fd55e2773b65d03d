/*
 * Shows Bean_Record test history entries in listview_test_history rows for an AdapterView, with
 * each row's id, name, date, speed and accuracy. getView looks up the five TextViews only when it
 * inflates a new row and keeps them in a ViewHolder on the view's tag. Recycled rows reuse that
 * holder and are just refilled.
 */
package com.garvonor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.Bean.Bean_Record;
import com.garvonor.R;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {

    ArrayList<Bean_Record> records;
    Activity activity;

    public RecordAdapter(Activity activity, ArrayList<Bean_Record> records) {
        this.records = records;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater is fetched from the held activity on every call, even when a recycled view
        // leaves it unused.
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listview_test_history, null);
            holder = new ViewHolder();

            holder.recordId = view.findViewById(R.id.list_record_id);
            holder.recordName = view.findViewById(R.id.list_record_name);
            holder.recordDate = view.findViewById(R.id.list_record_date);
            holder.recordSpeed = view.findViewById(R.id.list_record_speed);
            holder.recordAccuracy = view.findViewById(R.id.list_record_accuracy);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Concatenation with an empty string makes the id a String, so the CharSequence overload
        // of setText is used.
        holder.recordId.setText("" + records.get(i).getRecordID());
        holder.recordName.setText(records.get(i).getRecordName());
        holder.recordDate.setText(records.get(i).getRecordDate());
        holder.recordSpeed.setText(records.get(i).getRecordSpeed());
        // The label is appended to the accuracy value, so 95 becomes "95 Accuracy".
        holder.recordAccuracy.setText(records.get(i).getRecordAccuracy() + " Accuracy");

        return view;
    }

    private class ViewHolder {
        TextView recordId, recordName, recordDate, recordSpeed, recordAccuracy;

    }
}
