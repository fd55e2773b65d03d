/*
 * Stand-in for the rating dialog library (its served 1.0.8 is built on the retired support library and
 * can't run beside AndroidX). A small working dialog with only the members the app calls: it counts
 * the calls to show() and appears on the session-th; a rating at or over the threshold calls the
 * threshold-cleared listener, a lower one turns the dialog into the feedback form.
 */
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public class RatingDialog extends AppCompatDialog {

    static final String PREFS = "RatingDialog", SESSION_COUNT = "session_count";
    final Builder builder;
    final LinearLayout layout;
    final RatingBar ratingBar;

    RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.icon);
        layout.addView(icon);
        layout.addView(text(builder.title, builder.titleTextColor));
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(color(builder.ratingBarColor)));
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, wrap);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(builder.negativeText, builder.negativeTextColor, () -> dismiss()));
        buttons.addView(button(builder.positiveText, builder.positiveTextColor, this::rate));
        layout.addView(buttons);
        setContentView(layout);
    }

    int color(int resource) {
        return ContextCompat.getColor(getContext(), resource);
    }

    TextView text(String value, int colorResource) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color(colorResource));
        return view;
    }

    Button button(String label, int colorResource, Runnable action) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setTextColor(color(colorResource));
        button.setOnClickListener(view -> action.run());
        return button;
    }

    void rate() {
        float rating = ratingBar.getRating();
        if (rating >= builder.threshold) {
            // With no threshold listener this stub only dismisses, and playstoreUrl is stored but
            // never read; the library's dialog opens the store page at that URL instead.
            if (builder.listener != null)
                builder.listener.onThresholdCleared(this, rating, true);
            else
                dismiss();
            return;
        }
        layout.removeAllViews();
        layout.addView(text(builder.formTitle, builder.titleTextColor));
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.formHint);
        feedback.setTextColor(color(builder.feedbackTextColor));
        layout.addView(feedback);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(button(builder.formCancelText, builder.negativeTextColor, () -> dismiss()));
        buttons.addView(button(builder.formSubmitText, builder.positiveTextColor, () -> dismiss()));
        layout.addView(buttons);
    }

    /**
     * Counts this call as a session and shows the dialog on the session-th one; the count then
     * starts over.
     */
    @Override
    public void show() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(SESSION_COUNT, 0) + 1;
        if (count >= builder.session) {
            prefs.edit().putInt(SESSION_COUNT, 0).apply();
            super.show();
        } else {
            prefs.edit().putInt(SESSION_COUNT, count).apply();
        }
    }

    public static class Builder {
        final Context context;
        Drawable icon;
        int session = 1, titleTextColor, positiveTextColor, negativeTextColor, feedbackTextColor, ratingBarColor;
        float threshold = 1;
        String title, positiveText, negativeText, formTitle, formHint, formSubmitText, formCancelText, playstoreUrl;
        RatingThresholdClearedListener listener;

        public interface RatingThresholdClearedListener {
            void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder feedbackTextColor(int color) { feedbackTextColor = color; return this; }
        public Builder icon(Drawable drawable) { icon = drawable; return this; }
        public Builder session(int count) { session = count; return this; }
        public Builder threshold(float value) { threshold = value; return this; }
        public Builder title(String text) { title = text; return this; }
        public Builder titleTextColor(int color) { titleTextColor = color; return this; }
        public Builder positiveButtonText(String text) { positiveText = text; return this; }
        public Builder negativeButtonText(String text) { negativeText = text; return this; }
        public Builder positiveButtonTextColor(int color) { positiveTextColor = color; return this; }
        public Builder negativeButtonTextColor(int color) { negativeTextColor = color; return this; }
        public Builder formTitle(String text) { formTitle = text; return this; }
        public Builder formHint(String text) { formHint = text; return this; }
        public Builder formSubmitText(String text) { formSubmitText = text; return this; }
        public Builder formCancelText(String text) { formCancelText = text; return this; }
        public Builder ratingBarColor(int color) { ratingBarColor = color; return this; }
        public Builder playstoreUrl(String url) { playstoreUrl = url; return this; }
        public Builder onThresholdCleared(RatingThresholdClearedListener thresholdClearedListener) { listener = thresholdClearedListener; return this; }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
