/*
 * Shows ParagraphListItem entries in a RecyclerView, each with a title and paragraph text drawn in
 * the font picked for the language selected in ParagraphListActivity's spLanguages spinner.
 * onCreateViewHolder inflates a view_row_paragraph_list row and binds a ParagraphHolder to it.
 * onBindViewHolder fills the row and hides ivNewPara. A listener set through
 * setOnParagraphClickListener receives the clicked position.
 */
package com.garvonor.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.AppController;
import com.garvonor.Bean.ParagraphListItem;
import com.garvonor.R;
import com.garvonor.Utility.Utility;
import com.garvonor.typingnew.ParagraphListActivity;

import java.util.ArrayList;

public class ParagraphAdapter extends RecyclerView.Adapter<ParagraphAdapter.ParagraphHolder> {

    OnParagraphClick clickListener;
    Context context;
    ArrayList<ParagraphListItem> paragraphs;

    public ParagraphAdapter(Context context, ArrayList<ParagraphListItem> paragraphs) {
        this.context = context;
        this.paragraphs = paragraphs;
    }

    public int getItemCount() {
        return this.paragraphs.size();
    }

    public void setOnParagraphClickListener(OnParagraphClick listener) {
        clickListener = listener;
    }

    public ParagraphHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ParagraphHolder(LayoutInflater.from(this.context).inflate(R.layout.view_row_paragraph_list, null));
    }

    public void onBindViewHolder(@NonNull ParagraphHolder holder, int position) {
        // The spinner's selected position indexes AppController's languagesLists, so the two must
        // stay aligned and the activity instance must exist while rows bind. The same lookup is
        // repeated for the log and for each TextView.
        Log.d("languagesLists:::",""+
                AppController.getInstance().languagesLists.get(ParagraphListActivity.getInstance().spLanguages.getSelectedItemPosition()));
        holder.tvParagraphTitle.setTypeface(Utility.getInstance().getFont(AppController.getInstance().languagesLists.get(ParagraphListActivity.getInstance().spLanguages.getSelectedItemPosition()).getName()));
        holder.tvParagraphText.setTypeface(Utility.getInstance().getFont(AppController.getInstance().languagesLists.get(ParagraphListActivity.getInstance().spLanguages.getSelectedItemPosition()).getName()));


        holder.tvParagraphTitle.setText(paragraphs.get(position).getTitle());
        holder.tvParagraphText.setText(paragraphs.get(position).getParagraph());
        // ivNewPara is hidden on every bind, recycled holders included.
        holder.ivNewPara.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the row is clicked, not when it is bound, so setting or
            // replacing it later still reaches rows already bound.
            OnParagraphClick listener = clickListener;
            if (listener != null)
                listener.OnClick(position);
        });
    }

    public interface OnParagraphClick {
        void OnClick(int i);
    }

    class ParagraphHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivNewPara)
        ImageView ivNewPara;

        @BindView(R.id.tvParagraphText)
        TextView tvParagraphText;

        @BindView(R.id.tvParagraphTitle)
        TextView tvParagraphTitle;

        public ParagraphHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
