/*
 * Shows the splash layout in portrait for SPLASH_TIME_OUT milliseconds. It then refreshes the
 * shared language list in AppController from TblLanguage and opens DashboardActivity, removing
 * itself from the back stack. onCreate configures the window and text before it schedules the
 * delayed navigation.
 */
package com.garvonor.Design;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.AppController;
import com.garvonor.DBHelper.tables.TblLanguage;
import com.garvonor.R;

/*This class inflates activity_splash.xml*/
public class SplashActivity extends AppCompatActivity {

    TextView appInfoTextView;
    /**
     * The delay in milliseconds before proceedToDashboard runs.
     */
    private static int SPLASH_TIME_OUT = 2000;
    Handler handler;

    void scheduleNavigation() {
        // A Handler created here in onCreate is bound to the main thread's looper, so the
        // navigation runs on the UI thread.
        handler = new Handler();
        handler.postDelayed(() -> {
            proceedToDashboard();
        }, SPLASH_TIME_OUT);
    }

    void setupAppInfo() {
        appInfoTextView = findViewById(R.id.tvAppInfo);
        appInfoTextView.setText("v1.0" );
    }

    void configureWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
    }

    void proceedToDashboard() {
        // Clearing before addAll stops the shared list from holding duplicates if this runs again.
        // Later screens, such as the history spinner, index into this list.
        AppController.getInstance().languagesLists.clear();
        AppController.getInstance().languagesLists.addAll(TblLanguage.getInstance().getLanguages());
        Intent intent = new Intent(this, DashboardActivity.class);
        // Marks the launch with the "fromSplash" extra for DashboardActivity.
        intent.putExtra("fromSplash", "True");
        startActivity(intent);
        // finish stops back navigation from returning to the splash.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        configureWindow();
        setupAppInfo();
        scheduleNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the splash, or a recreated instance that posts its own, leaves no pending
        // navigation behind.
        handler.removeCallbacksAndMessages(null);
    }

}
