/*
 * Sends a finished test's score to a leaderboard endpoint through Retrofit and reports the
 * server's verdict in toasts. Every step reads or changes views on the activity returned by
 * TestActivityNew.getInstance(), so it only works while that activity exists. validateData is the
 * entry point. It reads accuracy and speed back from the result views and checks the accuracy bar
 * and connectivity. Then callRequest shows a progress dialog and enqueues the call, whose
 * callbacks close that dialog and either finish the activity or show the submit section again for
 * another try.
 */
package com.garvonor.typingnew.test;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garvonor.Api.ApiClient;
import com.garvonor.Api.ApiInterface;
import com.garvonor.AppController;
import com.garvonor.Bean.Bean_ApiResponse;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.R;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallApi {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns a new object on every call, so no state carries over between submissions.
     */
    public static CallApi getInstance() {
        return new CallApi();
    }

    /**
     * Method to return test mode name according to the spinner position
     */
    String getTestModeName() {
        // Positions 0, 1 and 2 map to easy, medium and hard; any other value, including -1 when
        // nothing is selected, falls back to easy.
        switch (TestActivityNew.getInstance().spTestMode.getSelectedItemPosition()) {
            case 0:
                return AppController.getInstance().getString(R.string.test_mode_easy);
            case 1:
                return AppController.getInstance().getString(R.string.test_mode_medium);
            case 2:
                return AppController.getInstance().getString(R.string.test_mode_hard);
            default:
                return AppController.getInstance().getString(R.string.test_mode_easy);
        }
    }

    public void callRequest(final String accuracy, String speed, String correctWordCount, String wrongWordCount) {
        TestActivityNew.getInstance().showProgressDialog(R.string.please_wait_progress);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The mode is sent as the raw spinner index as text, the date as year-month-day, and the
        // user id, name and country come from TblUser for the current user id.
        Call<Bean_ApiResponse> call = apiInterface.insertToLeaderboard(
                "1234",
                String.valueOf(TblUser.getInstance().getUserID()),
                TblUser.getInstance().getUserName(TblUser.getInstance().getUserID()),
                accuracy,
                speed,
                correctWordCount,
                wrongWordCount,
                dateFormat.format(System.currentTimeMillis()),
                String.valueOf(TestActivityNew.getInstance().spTestMode.getSelectedItemPosition()),
                TblUser.getInstance().getCountryName(TblUser.getInstance().getUserID())
        );

        // enqueue sends the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on it, so the toasts and view changes below run on the UI thread.
        call.enqueue(new Callback<Bean_ApiResponse>() {
            @Override
            public void onResponse(Call<Bean_ApiResponse> call, Response<Bean_ApiResponse> response) {
                try {
                    // Result 1 means a new entry, 2 an updated one and -1 an existing score at
                    // least as high; any other value shows no toast but still closes the progress
                    // dialog and the activity. A response with no body throws here and lands in
                    // the catch branch.
                    if (response.body().getIsResult() == 1) {
                        Toast.makeText(TestActivityNew.getInstance(), "Inserted successfully. You can check your score in Score Board.", Toast.LENGTH_LONG).show();
                    } else if (response.body().getIsResult() == 2) {
                        Toast.makeText(TestActivityNew.getInstance(), "Your score has been updated in Score Board.", Toast.LENGTH_LONG).show();
                    } else if (response.body().getIsResult() == -1) {
                        Toast.makeText(TestActivityNew.getInstance(), "You already have higher/equal score submitted to Score Board in " + getTestModeName() + " mode.", Toast.LENGTH_LONG).show();
                    }
                    TestActivityNew.getInstance().dismissProgressDialog();
                    TestActivityNew.getInstance().finish();
                } catch (Exception e) {
                    TestActivityNew.getInstance().dismissProgressDialog();
                    Toast.makeText(TestActivityNew.getInstance(), "Make sure you've active internet connection.", Toast.LENGTH_SHORT).show();
                    // Showing the submit section again lets the user retry after an unreadable or
                    // failed response.
                    TestActivityNew.getInstance().llSubmitToScoreBoard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Bean_ApiResponse> call, Throwable t) {
                TestActivityNew.getInstance().dismissProgressDialog();
                Toast.makeText(TestActivityNew.getInstance(), "Error occurred, try again.", Toast.LENGTH_SHORT).show();
                TestActivityNew.getInstance().llSubmitToScoreBoard.setVisibility(View.VISIBLE);
            }
        });
    }

    public void validateData() {
        // Keeps only the text before the first '%' and before the first space, so "82%" gives "82"
        // and "45 wpm" gives "45".
        String accuracy = TestActivityNew.getInstance().tvShowAccuracy.getText().toString().split("%")[0];
        String speed = TestActivityNew.getInstance().tvShowSpeed.getText().toString().split(" ")[0];

        // Only accuracy strictly above 75 is submitted: 76 goes ahead, while 75 or lower returns
        // with no message. parseInt throws NumberFormatException if the text before '%' is not a
        // whole number.
        if (Integer.parseInt(accuracy) > 75) {
            if (TestActivityNew.getInstance().isOnline()) {
                callRequest(accuracy, speed, TestActivityNew.getInstance().tvRightWordCount.getText().toString(), TestActivityNew.getInstance().tvWrongWordCount.getText().toString());
            } else {
                // When offline, the alert cannot be dismissed by tapping outside it; its OK button
                // makes the submit section visible again instead of sending.
                new AlertDialog.Builder(TestActivityNew.getInstance())
                        .setMessage("Check Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TestActivityNew.getInstance().llSubmitToScoreBoard.setVisibility(View.VISIBLE);
                            }
                        })
                        .show();
            }
        }
    }

}
