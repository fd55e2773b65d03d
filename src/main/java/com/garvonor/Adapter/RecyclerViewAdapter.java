package com.garvonor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.Bean.Bean_LeaderboardUserList;
import com.garvonor.DBHelper.tables.TblCountry;
import com.garvonor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView adapter for leaderboard rows, each showing rank, user, speed, accuracy, word counts
 * and a country flag.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;
    List<Bean_LeaderboardUserList> entries;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_leaderboard_recyclerView_record;
        public TextView tvRank;
        public TextView tvLeaderboardID;
        public TextView tvUserUniqueID;
        public TextView tvUserName;
        public TextView tvDate;
        public TextView tvSpeed;
        public TextView tvAccuracy;
        public TextView tvRightWord;
        public TextView tvWrongWord;
        public ImageView imgCountry;

        public ViewHolder(View v) {
            super(v);
            ll_leaderboard_recyclerView_record = (LinearLayout) v.findViewById(R.id.ll_leaderboard_recyclerView_record);
            tvRank = (TextView) v.findViewById(R.id.tvRank);
            tvLeaderboardID = (TextView) v.findViewById(R.id.tvLeaderboardID);
            tvUserUniqueID = (TextView) v.findViewById(R.id.tvUserUniqueID);
            tvUserName = (TextView) v.findViewById(R.id.tvUserName);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvSpeed = (TextView) v.findViewById(R.id.tvSpeed);
            tvAccuracy = (TextView) v.findViewById(R.id.tvAccuracy);
            tvRightWord = (TextView) v.findViewById(R.id.tvRightWord);
            tvWrongWord = (TextView) v.findViewById(R.id.tvWrongWord);
            imgCountry = (ImageView) v.findViewById(R.id.imgCountry);
        }
    }

    public RecyclerViewAdapter(Context c, List<Bean_LeaderboardUserList> Entries) {
        this.entries = Entries;
        this.context = c;
    }

    /**
     * Only str is used; i is ignored. The flag path is built from the file name TblCountry returns
     * for the country.
     */
    private void setImage(String str, int i, ViewHolder viewHolder) {
        String str2 = "file:///android_asset/country_flags/" + TblCountry.getInstance().getCountryFlagSrc(str);
        Picasso.with(this.context).load(str2).into(viewHolder.imgCountry);
    }

    public int getItemCount() {
        return this.entries.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Positions 99 and above, meaning rank 100 onwards, get 25sp text so three digits fit, and
        // the others the layout's 24sp, also on a recycled holder; size unit 1 is
        // TypedValue.COMPLEX_UNIT_SP.
        if (i + 1 > 99)
            viewHolder.tvRank.setTextSize(1, 25.0f);
        else
            viewHolder.tvRank.setTextSize(1, 24.0f);
        viewHolder.tvRank.setText("#" + this.entries.get(i).getRankAchieved());
        // Concatenation with "" keeps a numeric id out of setText(int), which would treat it as a
        // resource id.
        viewHolder.tvLeaderboardID.setText("" + this.entries.get(i).getLeaderboardID());
        viewHolder.tvUserUniqueID.setText(this.entries.get(i).getUserUniqueID());
        viewHolder.tvUserName.setText(this.entries.get(i).getUserName() + " (" + this.entries.get(i).getCountryName() + ")");
        viewHolder.tvSpeed.setText(this.entries.get(i).getSpeed() + " WPM");
        viewHolder.tvDate.setText(this.entries.get(i).getTypingDate());
        // intValue truncates the accuracy, so 97.8 shows as "97%".
        int intValue = this.entries.get(i).getAccuracy().intValue();
        viewHolder.tvAccuracy.setText("@ " + intValue + "% Accuracy");
        viewHolder.tvRightWord.setText("" + this.entries.get(i).getWordCorrect());
        viewHolder.tvWrongWord.setText("" + this.entries.get(i).getWordWrong());
        // Rows from "Other" load no flag, so a recycled holder's pending load is cancelled and its
        // flag cleared. A null country name throws here.
        if (!this.entries.get(i).getCountryName().equalsIgnoreCase("Other"))
            setImage(this.entries.get(i).getCountryName(), i, viewHolder);
        else {
            Picasso.with(this.context).cancelRequest(viewHolder.imgCountry);
            viewHolder.imgCountry.setImageDrawable(null);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot set to false keeps the layout params from XML.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_leaderboard_records, viewGroup, false));
    }
}
