/*
 * Builds a star-rating prompt that links to the app's store listing, and keeps showing it on later
 * calls until the user has once been sent to the store. A "rating" flag in default shared
 * preferences, set by the threshold listener, is what stops later calls from showing it. The
 * RatingDialog library handles the stars, the feedback form and the timing settings given to the
 * builder.
 */
package com.garvonor.typingnew.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.garvonor.R;
import com.codemybrainsout.ratingdialog.RatingDialog;

public class HelperDialog {

    public static void showAppRatingDialog(final Activity activity) {
        // The session and threshold values are passed to the library, which applies them; the
        // dialog is fully built on every call, even when the flag check below keeps it hidden.
        RatingDialog ratingDialog = new RatingDialog.Builder(activity)
                .feedbackTextColor(R.color.grey_600)
                .icon(ContextCompat.getDrawable(activity, R.mipmap.ic_logo))
                .session(10)
                .threshold(5)
                .title(activity.getResources().getString(R.string.rate_app))
                .titleTextColor(R.color.colorBlack)
                .positiveButtonText(activity.getResources().getString(R.string.rate_now))
                .negativeButtonText(activity.getResources().getString(R.string.rating_dialog_maybe_later))
                .positiveButtonTextColor(R.color.grey_800)
                .negativeButtonTextColor(R.color.grey_800)
                .formTitle(activity.getResources().getString(R.string.submit_feedback))
                .formHint(activity.getResources().getString(R.string.feedback_text))
                .formSubmitText(activity.getResources().getString(R.string.submit))
                .formCancelText(activity.getResources().getString(R.string.cancel))
                .ratingBarColor(R.color.green_500)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {

                    @Override
                    public void onThresholdCleared(RatingDialog ratingDialog, final float rating, boolean thresholdCleared) {
                        // The flag is written before leaving for the store, so the check at the
                        // bottom skips the dialog on every later call; apply() stores it
                        // asynchronously.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("rating", true).apply();

                        final String appPackageName = activity.getPackageName();
                        try
                        {
                            // The market scheme opens the store app; where nothing can handle it,
                            // startActivity throws ActivityNotFoundException and the same listing
                            // opens as an https web page instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        }
                        catch (android.content.ActivityNotFoundException anfe)
                        {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        ratingDialog.dismiss();
                    }
                }).build();

        // getBoolean defaults to false, so the dialog is shown until the listener above has stored
        // true.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rating", false)) {
            ratingDialog.show();
        }
    }
}
