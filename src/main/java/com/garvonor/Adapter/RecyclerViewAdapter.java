/*
 * Fills leaderboard rows in a RecyclerView from a list of Bean_LeaderboardUserList entries.
 * onCreateViewHolder inflates recyclerview_leaderboard_records, and ViewHolder looks up every
 * TextView and the flag ImageView once. onBindViewHolder writes the rank, ids, name with country,
 * speed, date, accuracy and right and wrong word counts. It then loads a country flag from the
 * app's assets through Picasso, or clears the flag for the country "Other".
 */
package com.garvonor.Adapter;

import android.content.Context;
import android.util.TypedValue;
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

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so changes to the
     * list show only after a matching notify call on the adapter.
     */
    List<Bean_LeaderboardUserList> entries;

    /**
     * Holds the row's views, found by id once when the holder is created, so each bind only sets
     * content.
     */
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
            ll_leaderboard_recyclerView_record = v.findViewById(R.id.ll_leaderboard_recyclerView_record);
            tvRank = v.findViewById(R.id.tvRank);
            tvLeaderboardID = v.findViewById(R.id.tvLeaderboardID);
            tvUserUniqueID = v.findViewById(R.id.tvUserUniqueID);
            tvUserName = v.findViewById(R.id.tvUserName);
            tvDate = v.findViewById(R.id.tvDate);
            tvSpeed = v.findViewById(R.id.tvSpeed);
            tvAccuracy = v.findViewById(R.id.tvAccuracy);
            tvRightWord = v.findViewById(R.id.tvRightWord);
            tvWrongWord = v.findViewById(R.id.tvWrongWord);
            imgCountry = v.findViewById(R.id.imgCountry);
        }
    }

    public RecyclerViewAdapter(Context c, List<Bean_LeaderboardUserList> entries) {
        this.entries = entries;
        this.context = c;
    }

    /**
     * Only countryName is used; position is ignored. The flag path is built from the file name
     * TblCountry returns for the country.
     */
    private void setImage(String countryName, int position, ViewHolder viewHolder) {
        String flagPath = "file:///android_asset/country_flags/" + TblCountry.getInstance().getCountryFlagSrc(countryName);
        // Picasso loads the asset asynchronously. A later load or cancelRequest on the same
        // ImageView replaces this one, so a recycled row does not end up with a stale flag.
        Picasso.with(this.context).load(flagPath).into(viewHolder.imgCountry);
    }

    public int getItemCount() {
        return this.entries.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Positions 99 and above, meaning rank 100 onwards, get 25sp text so three digits fit, and
        // the others the layout's 24sp, also on a recycled holder.
        if (position + 1 > 99)
            viewHolder.tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
        else
            viewHolder.tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        // The rank is prefixed with a hash sign, so rank 7 shows as "#7".
        viewHolder.tvRank.setText("#" + this.entries.get(position).getRankAchieved());
        viewHolder.tvLeaderboardID.setText("" + this.entries.get(position).getLeaderboardID());
        viewHolder.tvUserUniqueID.setText(this.entries.get(position).getUserUniqueID());
        // Name and country are joined, so name N and country C give "N (C)".
        viewHolder.tvUserName.setText(this.entries.get(position).getUserName() + " (" + this.entries.get(position).getCountryName() + ")");
        viewHolder.tvSpeed.setText(this.entries.get(position).getSpeed() + " WPM");
        viewHolder.tvDate.setText(this.entries.get(position).getTypingDate());
        // intValue cuts accuracy to its integer part, so 97.8 shows as "@ 97% Accuracy", and a
        // null accuracy throws.
        viewHolder.tvAccuracy.setText("@ " + this.entries.get(position).getAccuracy().intValue() + "% Accuracy");
        // The word counts are turned into Strings by concatenation before they reach setText.
        viewHolder.tvRightWord.setText("" + this.entries.get(position).getWordCorrect());
        viewHolder.tvWrongWord.setText("" + this.entries.get(position).getWordWrong());
        // Rows from "Other" load no flag, so a recycled holder's pending load is cancelled and its
        // flag cleared. A null country name throws here.
        if (!this.entries.get(position).getCountryName().equalsIgnoreCase("Other"))
            setImage(this.entries.get(position).getCountryName(), position, viewHolder);
        else {
            Picasso.with(this.context).cancelRequest(viewHolder.imgCountry);
            viewHolder.imgCountry.setImageDrawable(null);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the
        // parent, while RecyclerView itself adds the view.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_leaderboard_records, viewGroup, false));
    }
}
