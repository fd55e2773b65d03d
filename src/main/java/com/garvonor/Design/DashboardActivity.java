/*
 * Runs the app's home screen: it wires the practice, test, history and navigation buttons, fills a
 * language spinner whose selected position is passed to the practice screens, and shows the user's
 * scoreboard ranks and best local score. On a launch that carries the "fromSplash" extra it also
 * checks the server for maintenance, an app update or newer database queries. When it is launched
 * with "fromSplash" set to "True" and no stored user, it shows a registration dialog for name and
 * country. Rank data is fetched once and handed to the next instance across configuration changes
 * through the retained non-configuration object, so a rotation does not fetch it again.
 */
package com.garvonor.Design;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.Adapter.AutoLanguageAdapter;
import com.garvonor.Api.ApiClient;
import com.garvonor.Api.ApiInterface;
import com.garvonor.AppController;
import com.garvonor.Bean.Bean_UserRankScoreBoard;
import com.garvonor.Bean.Bean_UserRankScoreBoardList;
import com.garvonor.Bean.Bean_WebMasterDB;
import com.garvonor.Bean.Bean_WebMasterDBList;
import com.garvonor.Bean.Bean_WebVersion;
import com.garvonor.Bean.Bean_WebVersionList;
import com.garvonor.DBHelper.DBsampleData;
import com.garvonor.DBHelper.tables.TblCountry;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.DBHelper.tables.TblVersion;
import com.garvonor.R;
import com.garvonor.Utility.CheckNetwork;
import com.garvonor.Utility.Constant;
import com.garvonor.Utility.Utility;
import com.garvonor.typingnew.CharacterPracticeActivityNew;
import com.garvonor.typingnew.ParagraphListActivity;
import com.garvonor.typingnew.SentencePracticeActivityNew;
import com.garvonor.typingnew.WordPracticeActivityNew;
import com.garvonor.typingnew.custom_paragraph.CustomTypeActivity;
import com.garvonor.typingnew.dialog.HelperDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Depends on the layout providing the share button and single high-score views only in landscape;
 * those fields stay null in portrait, so every use of them is guarded by isPortrait.
 */
public class DashboardActivity extends BaseActivity {

    EditText nameEditText;
    Button submitButton;
    Button skipButton;
    Button charPracticeButton;
    Button wordPracticeButton;
    Button sentencePracticeButton;
    Button giveTestButton;
    Button testHistoryButton;
    AutoCompleteTextView countryAutoComplete;
    LinearLayout highScoreLayout;
    LinearLayout rankScoreboardLayout;
    LinearLayout scoreboardRank3Layout;
    LinearLayout scoreboardRank2Layout;
    LinearLayout scoreboardRank1Layout;
    LinearLayout easyMode3Layout;
    LinearLayout mediumMode3Layout;
    LinearLayout hardMode3Layout;
    TextView easyRank3Text;
    TextView mediumRank3Text;
    TextView hardRank3Text;
    LinearLayout easyMode2Layout;
    LinearLayout mediumMode2Layout;
    LinearLayout hardMode2Layout;
    TextView easyRank2Text;
    TextView mediumRank2Text;
    TextView hardRank2Text;
    LinearLayout easyMode1Layout;
    LinearLayout mediumMode1Layout;
    LinearLayout hardMode1Layout;
    TextView easyRank1Text;
    TextView mediumRank1Text;
    TextView hardRank1Text;
    TextView highScoreLocalText;
    /**
     * Found only when isPortrait is false, so null in portrait.
     */
    LinearLayout highScoreSingleLayout;  //For mobile landscape mode
    TextView highScoreSingleText;      //For mobile landscape mode
    Button leaderboardButton;
    Button shareButton;
    Button profileButton;
    Button contactUsButton;
    Button developerButton;
    /**
     * Null when the launching intent has no "fromSplash" extra; any non-null value triggers the
     * server check, but only "True" (any case) can open the registration dialog.
     */
    String fromSplash;
    /**
     * Null until a user is stored or the registration form is submitted; a null value skips both
     * the rank request and the stored-name lookup.
     */
    String userId = null;
    String userName;
    String countryName;
    /**
     * Zero means no valid country has been chosen; checkCountry and the item click listener set it
     * from TblCountry.
     */
    int countryId;
    @BindView(R.id.spLanguages)
    Spinner spLanguages;
    /**
     * Loaded only when the registration dialog is built, and read by checkCountry, so checkCountry
     * must not run before loadCountryAutoComplete.
     */
    List<String> countryNames;
    List<Bean_WebMasterDBList> masterDbList;
    /**
     * Set by the version reply and read later by updateLocalDB, which therefore must only be
     * started after that reply has been stored.
     */
    Bean_WebVersionList webVersion;
    /**
     * Read from TblVersion before the version request and compared with the server's master
     * version when the reply arrives.
     */
    int localDbVersion;
    boolean backPressedOnce = false; //to implement app exit
    /**
     * Read once in onCreate; a rotation recreates the activity, so the value always matches the
     * current layout.
     */
    boolean isPortrait;  //To check if the device is in portrait mode or landscape mode(for mobile devices only)
    /**
     * True when no scoreboard rank could be shown (null list or failed request); set false as soon
     * as one ranked mode is found, and it picks which high-score panel is used.
     */
    boolean rankUnavailable;
    /**
     * 0 until the user presses Skip or Submit, then 1; saved in onSaveInstanceState so a recreated
     * activity does not reopen the registration dialog.
     */
    int registrationDialogShown;
    /**
     * Any submitted name that contains one of these strings, found with String.contains, is
     * refused with a toast.
     */
    String[] bad_words = {"fuck","boob","sex","porn","chodino","chodina",
            "madarchod","bhosdina","pikina"};
    /**
     * Created non-cancelable in init and shared by the version check and the database update,
     * which both dismiss it when their replies arrive.
     */
    ProgressDialog updateProgressDialog;
    /**
     * Static, so one list is shared by every instance of this activity; it holds one entry per
     * mode with the rank reached in that mode.
     */
    public static List<Bean_UserRankScoreBoardList> userRankList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        HelperDialog.showAppRatingDialog(this);

        //Checks if the device is portrait or not in case of Phones
        isPortrait = getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT;

        // Must run before the retained list is read below, because init assigns userRankList a
        // fresh empty list that the retained value then replaces.
        init();
        userId = TblUser.getInstance().getUserID();
        boolean rankLoaded = false;
        try {
            // Returns what onRetainCustomNonConfigurationInstance handed over before a
            // configuration change; on a first launch it is null.
            userRankList = (List<Bean_UserRankScoreBoardList>) getLastCustomNonConfigurationInstance();
            if (userRankList != null) {
                rankLoaded = true;
            }

            try {
                // With a null list this only sets rankUnavailable to true; with a retained list it
                // redraws the rank panels without a network call.
                setRankfromScoreBoard();
            } catch (NullPointerException e) {

            }
        } catch (NullPointerException e) {

        }  //If rank has already been downloaded in that session

        try {
            // savedInstanceState is null on a first creation, so the call throws, the exception is
            // caught and the value stays at the 0 that init set.
            registrationDialogShown = savedInstanceState.getInt("regDialogShown");
        }catch (Exception e){}

        // The request is skipped when the ranks came from the retained instance, and also when no
        // user exists, since the server call needs a user ID.
        if (userId != null && !rankLoaded) {
            getUserRankAPI(userId);
        }

        // All three rank panels open the same rank screen; only one of them is made visible at a
        // time by setRankfromScoreBoard.
        scoreboardRank3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(UserRankActivity.class);
            }
        });

        scoreboardRank2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(UserRankActivity.class);
            }
        });

        scoreboardRank1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(UserRankActivity.class);
            }
        });


        //Check DB version
        fromSplash = getIntent().getStringExtra("fromSplash");
        // The server check runs only when the splash screen started this activity, not when the
        // user returns here from another screen.
        if (fromSplash != null) {
            dbAppUpdate();
        }

        if (userId != null) {
            userName = TblUser.getInstance().getUserName(userId);
        } else if (fromSplash != null && fromSplash.equalsIgnoreCase("True") && registrationDialogShown==0) {
            // Non-cancelable, so the dialog closes only through Skip or a confirmed Submit.
            final AlertDialog dialog = new AlertDialog.Builder(DashboardActivity.this).setView(R.layout.dialog_userinfo).setCancelable(false).create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    InputMethodManager keyboard = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Opens the soft keyboard as soon as the dialog appears so the name can be
                    // typed at once.
                    keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            });
            dialog.show();

            // The dialog's views exist only after show() has inflated its layout, which is why the
            // lookups come after the show call.
            nameEditText = dialog.findViewById(R.id.userinfo_etUserName);
            submitButton = dialog.findViewById(R.id.userinfo_btnSubmit);
            skipButton = dialog.findViewById(R.id.userinfo_btnSkip);
            countryAutoComplete = dialog.findViewById(R.id.userinfo_actvCountry);
            nameEditText.setSingleLine();

            loadCountryAutoComplete();
            //countryAutoComplete Hint
            countryAutoComplete.setThreshold(1);
            countryAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        // Leaving the field keeps the text only if it exactly matches a known
                        // country; otherwise checkCountry clears it.
                        checkCountry();
                    }
                }
            });
            countryAutoComplete.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    countryAutoComplete.showDropDown();
                    // Returning false lets the view still handle the touch (focus, cursor) after
                    // the drop-down is forced open.
                    return false;
                }
            });

            countryAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a suggestion fills both the name and the ID, so the submit check on
                    // countryId passes without further typing.
                    countryName = adapterView.getItemAtPosition(i).toString();
                    countryId = TblCountry.getInstance().getCountryID(countryName);
                }
            });

            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the dialog as handled even though no user is stored, so it is not
                    // shown again in this task.
                    registrationDialogShown = 1;
                    dialog.dismiss();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before validation, so a refused entry also counts as handled if the
                    // activity is recreated.
                    registrationDialogShown = 1;
                    String tempUserName = nameEditText.getText().toString();
                    if (tempUserName.equals("")) {
                        nameEditText.setError("Enter your Name");
                    } else {
                        // The name must begin with an ASCII letter; for example "Anu" passes,
                        // while "9Anu" or " Anu" gets the "Enter valid Name" error.
                        if(tempUserName.matches("^[A-Za-z].*$")){
                            userName = nameEditText.getText().toString();
                            // The user ID is taken from Utility.getIMEI here; the confirmation
                            // dialog below is only offered when this returns non-null.
                            userId = Utility.getIMEI(DashboardActivity.this);
                        }else{
                            nameEditText.setError("Enter valid Name");
                            return;
                        }
                        // Re-validates the typed country in case the field still has focus and the
                        // focus listener has not run yet; an unknown country leaves countryId at 0
                        // and fails the next check.
                        checkCountry();
                        for(int i=0;i<bad_words.length;i++) {
                            if(userName.contains(bad_words[i])) {
                                Toast.makeText(DashboardActivity.this,"Enter valid name",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Blocks submission until the text matches a listed country; for example
                        // typing "india" when the list holds "India" is cleared by checkCountry
                        // and hits this error.
                        if(countryAutoComplete.getText().toString().length() <= 0 || countryId == 0) {
                            countryAutoComplete.setError("Select Country");
                            return;
                        }
                        if (userId != null) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashboardActivity.this);
                            alertDialog.setTitle("Confirm");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Have you entered correct information?");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The user row is written only after the second confirmation;
                                    // pressing No closes just the confirmation and leaves the
                                    // registration dialog open for edits.
                                    TblUser.getInstance().insertUser(userId, userName, countryName, String.valueOf(countryId));
                                    Toast.makeText(DashboardActivity.this, "Your profile is saved.", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                    }
                }
            });
        }
        // Runs on every creation, whether or not the registration dialog was shown.
        loadLanguageSpinner();

        btnClickEvents();
    }

    /**
     * Requests the user's ranks asynchronously; Retrofit delivers the callbacks on the main
     * thread, so they may update views directly.
     */
    private void getUserRankAPI(final String userId) {
        ApiInterface taskService = ApiClient.getClient().create(ApiInterface.class);
        Call<Bean_UserRankScoreBoard> call = taskService.getUserRank("1234", String.valueOf(userId));
        call.enqueue(new Callback<Bean_UserRankScoreBoard>() {
            @Override
            public void onResponse(Call<Bean_UserRankScoreBoard> call, Response<Bean_UserRankScoreBoard> response) {
                try {
                    // body() is null for an unsuccessful HTTP reply, so the NullPointerException
                    // is absorbed by the catch and the ranks stay as they were.
                    if (response.body().getIsResult() == 1) {

                        userRankList = response.body().getResultList();

                        setRankfromScoreBoard();

                    }

                } catch (Exception ex) {
                }

            }

            @Override
            public void onFailure(Call<Bean_UserRankScoreBoard> call, Throwable t) {
                // Without ranks the space is given to the local best score, using the single
                // landscape panel or the regular one in portrait.
                rankUnavailable = true;

                if (rankUnavailable && !isPortrait) {
                    setHighScoreLocal(true);
                } else {
                    setHighScoreLocal(false);
                }
            }
        });
    }

    /**
     * Binds the views used outside the registration dialog and resets the per-creation state;
     * onCreate relies on it running before anything else reads these fields.
     */
    private void init() {

        charPracticeButton = findViewById(R.id.btnCharPrac);
        wordPracticeButton = findViewById(R.id.btnWordPrac);
        sentencePracticeButton = findViewById(R.id.btnSentPrac);
        giveTestButton = findViewById(R.id.btnGiveATest);
        testHistoryButton = findViewById(R.id.btnTestHistory);
        highScoreLayout = findViewById(R.id.dashboard_ll_highscore);
        highScoreLocalText = findViewById(R.id.dashboard_tv_highscore_local);

        rankScoreboardLayout = findViewById(R.id.dashboard_ll_rankInScoreBoard);

        scoreboardRank3Layout = findViewById(R.id.dashboard_ll_scoreboardRanking3);
        scoreboardRank2Layout = findViewById(R.id.dashboard_ll_scoreboardRanking2);
        scoreboardRank1Layout = findViewById(R.id.dashboard_ll_scoreboardRanking1);
        easyMode3Layout = findViewById(R.id.dashboard_ll_easyMode3);
        mediumMode3Layout = findViewById(R.id.dashboard_ll_mediumMode3);
        hardMode3Layout = findViewById(R.id.dashboard_ll_hardMode3);
        easyRank3Text = findViewById(R.id.dashboard_tv_easyModeRank3);
        mediumRank3Text = findViewById(R.id.dashboard_tv_mediumModeRank3);
        hardRank3Text = findViewById(R.id.dashboard_tv_hardModeRank3);

        easyMode2Layout = findViewById(R.id.dashboard_ll_easyMode2);
        mediumMode2Layout = findViewById(R.id.dashboard_ll_mediumMode2);
        hardMode2Layout = findViewById(R.id.dashboard_ll_hardMode2);
        easyRank2Text = findViewById(R.id.dashboard_tv_easyModeRank2);
        mediumRank2Text = findViewById(R.id.dashboard_tv_mediumModeRank2);
        hardRank2Text = findViewById(R.id.dashboard_tv_hardModeRank2);

        easyMode1Layout = findViewById(R.id.dashboard_ll_easyMode1);
        mediumMode1Layout = findViewById(R.id.dashboard_ll_mediumMode1);
        hardMode1Layout = findViewById(R.id.dashboard_ll_hardMode1);
        easyRank1Text = findViewById(R.id.dashboard_tv_easyModeRank1);
        mediumRank1Text = findViewById(R.id.dashboard_tv_mediumModeRank1);
        hardRank1Text = findViewById(R.id.dashboard_tv_hardModeRank1);

        // Starts empty so later code never sees a stale list from another instance; onCreate then
        // replaces it with the retained value, which may be null.
        userRankList = new ArrayList<Bean_UserRankScoreBoardList>();

        // These views exist only in the landscape layout, so they are looked up only then and left
        // null in portrait.
        if (!isPortrait) {
            shareButton = findViewById(R.id.btnShare);
            highScoreSingleLayout = findViewById(R.id.dashboard_ll_highscoreSingle);
            highScoreSingleText = findViewById(R.id.dashboard_tv_highscore_localSingle);
        }
        leaderboardButton = findViewById(R.id.btnLeaderboard);
        profileButton = findViewById(R.id.btnProfile);
        contactUsButton = findViewById(R.id.btnContactUs);
        developerButton = findViewById(R.id.btnDeveloper);

        fromSplash = "";
        // Built once here and reused by both server requests; being non-cancelable, only a reply
        // or failure callback closes it.
        updateProgressDialog = new ProgressDialog(this);
        updateProgressDialog.setIndeterminate(true);
        updateProgressDialog.setMessage("Loading...");
        updateProgressDialog.setCancelable(false);
        // Overwritten from the saved state in onCreate when the activity is being recreated.
        registrationDialogShown = 0;
    }

    private void loadCountryAutoComplete() {
        // The same list feeds the suggestions and the exact-match check in checkCountry.
        countryNames = TblCountry.getInstance().getCountryNames();
        // simple_selectable_list_item gives each suggestion a single-line text row with touch
        // feedback.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(DashboardActivity.this, android.R.layout.simple_selectable_list_item, countryNames);
        countryAutoComplete.setAdapter(arrayAdapter);

    }

    /**
     * Compares the typed text with each country name, case-sensitive and exact; on a match it
     * stores the name and its ID, otherwise it clears the field and sets countryId to 0.
     */
    private void checkCountry() {
        for (int i = 0; i < countryNames.size(); i++) {
            if (countryAutoComplete.getText().toString().compareTo(countryNames.get(i)) == 0) {
                countryName = countryAutoComplete.getText().toString();
                countryId = TblCountry.getInstance().getCountryID(countryName);
                return;
            }
        }
        countryAutoComplete.setText("");
        countryId = 0;
    }

    private void dbAppUpdate() {
        // Created before reading so the version lookup does not fail on a database that lacks the
        // table.
        TblVersion.getInstance().createVersionTable();
        localDbVersion = TblVersion.getInstance().getLocalDBVersion();
        // Without a connection the whole server check is skipped silently and the local database
        // stays as it is.
        if (CheckNetwork.checkInternetNoDialog(DashboardActivity.this)) {
            // The reply, or its failure, closes the dialog.
            updateProgressDialog.show();
            getAndUpdateAppData();
        }
    }

    /**
     * Checks the server state in a fixed order: maintenance closes the screen, a reported Android
     * version above 1 forces an update, and only otherwise is the database version compared.
     */
    private void getAndUpdateAppData() {
        ApiInterface Service = ApiClient.getClientContact().create(ApiInterface.class);
        Call<Bean_WebVersion> call = Service.getVersionDetails("1234", "TypingSpeedOffline");

        call.enqueue(new Callback<Bean_WebVersion>() {
            @Override
            public void onResponse(Call<Bean_WebVersion> call, Response<Bean_WebVersion> response) {
                if (updateProgressDialog.isShowing()) {
                    updateProgressDialog.dismiss();
                }
                try {
                    if (response.body().getIsResult() == 1) {
                        // Only the first entry of the result list is used; an empty list throws,
                        // and the catch shows the connection toast.
                        webVersion = response.body().getResultList().get(0);
                        //Website under maintenance.(IsUnderMaintenance=1)
                        if (webVersion.getUnderMaintenance() == 1) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(DashboardActivity.this);
                            alert.setTitle("Typing Speed Test").setMessage("App is under maintenance. Please try after sometime.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // finish() closes only this activity, and the dialog cannot be
                                    // dismissed without pressing OK.
                                    finish();
                                }
                            }).show();
                        } else if (webVersion.getAndroidVersion() > 1) {  //Update the App.
                            AlertDialog.Builder alert = new AlertDialog.Builder(DashboardActivity.this);
                            alert.setTitle("Update").setMessage("Please Update the App!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the store page for this package, then closes the
                                    // screen so it cannot be used before updating.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                        } else if (localDbVersion < webVersion.getDBVersionMaster()) {
                            updateLocalDB();
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(DashboardActivity.this, "Make sure you've active internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Bean_WebVersion> call, Throwable t) {
                if (updateProgressDialog.isShowing()) {
                    updateProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the highest local score: isMobile true uses the landscape single panel and hides the
     * regular one, false uses the regular panel and hides the single one if it was showing.
     */
    private void setHighScoreLocal(boolean isMobile) {
        ArrayList<Integer> highScoreArray = TblResult.getInstance().getHighscoreLocal();

        // A null list means there are no saved results, so both panels are hidden; the single
        // panel is touched only in landscape, where it exists.
        if (highScoreArray == null) {
            highScoreLayout.setVisibility(View.GONE);

            if (!isPortrait) {
                highScoreSingleLayout.setVisibility(View.GONE);
            }

        } else {

            if (isMobile) {
                // Collections.max picks the best score; for scores 40, 55 and 32 the panel shows
                // "55". A non-null list must hold at least one value, since max throws on an empty
                // one.
                highScoreSingleText.setText(Collections.max(highScoreArray) + "");
                highScoreSingleLayout.setVisibility(View.VISIBLE);
                highScoreLayout.setVisibility(View.GONE);
            } else {
                // Guarded by isPortrait because in portrait the single panel was never looked up.
                if (!isPortrait && (highScoreSingleLayout.getVisibility() == View.VISIBLE)) {
                    highScoreSingleLayout.setVisibility(View.GONE);
                }
                highScoreLocalText.setText(Collections.max(highScoreArray) + "");
                if (highScoreLayout.getVisibility() == View.GONE) {
                    highScoreLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Collects the rank for each mode and shows the panel sized for how many modes have one; modes
     * must be 0, 1 or 2, because they index isRank directly.
     */
    private void setRankfromScoreBoard() {
        int easyModeRank = 0;
        int mediumModeRank = 0;
        int hardModeRank = 0;

        // One flag per mode: index 0 easy, 1 medium, 2 hard, as the switch below assigns them.
        boolean[] isRank = new boolean[3];

        if(userRankList!=null) {

            for (int i = 0; i < userRankList.size(); i++) {
                // Entries without a rank are skipped, so a mode the user has not ranked in leaves
                // its flag false.
                if (userRankList.get(i).getRankAchieved() != null) {
                    isRank[userRankList.get(i).getMode()] = true;
                    // Cleared once any ranked mode is found; with an empty list or no ranked
                    // entries it keeps its previous value.
                    rankUnavailable = false;

                    switch (userRankList.get(i).getMode()) {
                        case 0:
                            easyModeRank = userRankList.get(i).getRankAchieved();
                            break;

                        case 1:
                            mediumModeRank = userRankList.get(i).getRankAchieved();
                            break;

                        case 2:
                            hardModeRank = userRankList.get(i).getRankAchieved();
                            break;

                    }
                }
            }

            // Runs before the rank panels are chosen, so the high-score panel reflects whether any
            // rank exists.
            if (rankUnavailable && !isPortrait) {
                setHighScoreLocal(true);
            } else {
                setHighScoreLocal(false);
            }

            // Exactly one of the three branches applies; for example ranks 12 in easy and 40 in
            // hard choose the two-mode panel, showing "#12" and "#40" with the medium row hidden.
            if (isRank[0] && isRank[1] && isRank[2]) {
                rankScoreboardLayout.setVisibility(View.VISIBLE);
                scoreboardRank3Layout.setVisibility(View.VISIBLE);

                easyMode3Layout.setVisibility(View.VISIBLE);
                mediumMode3Layout.setVisibility(View.VISIBLE);
                hardMode3Layout.setVisibility(View.VISIBLE);

                easyRank3Text.setText("#" + easyModeRank);
                mediumRank3Text.setText("#" + mediumModeRank);
                hardRank3Text.setText("#" + hardModeRank);

            } else if ((isRank[0] && isRank[1]) || (isRank[1] && isRank[2]) || (isRank[0] && isRank[2])) {
                rankScoreboardLayout.setVisibility(View.VISIBLE);
                scoreboardRank2Layout.setVisibility(View.VISIBLE);

                if (isRank[0]) {
                    easyMode2Layout.setVisibility(View.VISIBLE);
                    easyRank2Text.setText("#" + easyModeRank);
                } else {
                    easyMode2Layout.setVisibility(View.GONE);
                }
                if (isRank[1]) {
                    mediumMode2Layout.setVisibility(View.VISIBLE);
                    mediumRank2Text.setText("#" + mediumModeRank);
                } else {
                    mediumMode2Layout.setVisibility(View.GONE);
                }
                if (isRank[2]) {
                    hardMode2Layout.setVisibility(View.VISIBLE);
                    hardRank2Text.setText("#" + hardModeRank);
                } else {
                    hardMode2Layout.setVisibility(View.GONE);
                }


            } else if (isRank[0] || isRank[1] || isRank[2]) {
                rankScoreboardLayout.setVisibility(View.VISIBLE);
                scoreboardRank1Layout.setVisibility(View.VISIBLE);

                if (isRank[0]) {
                    easyMode1Layout.setVisibility(View.VISIBLE);
                    easyRank1Text.setText("#" + easyModeRank);
                } else {
                    easyMode1Layout.setVisibility(View.GONE);
                }
                if (isRank[1]) {
                    mediumMode1Layout.setVisibility(View.VISIBLE);
                    mediumRank1Text.setText("#" + mediumModeRank);
                } else {
                    mediumMode1Layout.setVisibility(View.GONE);
                }
                if (isRank[2]) {
                    hardMode1Layout.setVisibility(View.VISIBLE);
                    hardRank1Text.setText("#" + hardModeRank);
                } else {
                    hardMode1Layout.setVisibility(View.GONE);
                }
            }
        } else {
            // Reached when no retained list exists; onResume then shows the local best score in
            // place of the ranks.
            rankUnavailable = true;
        }
    }

    /**
     * Downloads the database queries, applies them through DBsampleData and records the new
     * version; it reuses the progress dialog, reopening it because the version reply already
     * closed it.
     */
    private void updateLocalDB() {
        if (!updateProgressDialog.isShowing()) {
            updateProgressDialog.show();
        }
        // Shown again, with its own message, while the queries are fetched and applied.
        updateProgressDialog.setMessage("Please wait while Database is being updated...");

        ApiInterface taskService = ApiClient.getClient().create(ApiInterface.class);
        new ArrayList<>();
        Call<Bean_WebMasterDB> call = taskService.getDBQueries("1234");

        call.enqueue(new Callback<Bean_WebMasterDB>() {
            @Override
            public void onResponse(Call<Bean_WebMasterDB> call, Response<Bean_WebMasterDB> response) {
                try {
                    if (response.body().getIsResult() == 1) {
                        masterDbList = response.body().getResultList();
                        // The new version is recorded only once the queries are applied, so a
                        // failed update is fetched again on a later launch.
                        new DBsampleData(DashboardActivity.this).updateLocalDB(masterDbList);
                        // webVersion comes from the version reply that started this update, so the
                        // recorded version is the master version compared there.
                        TblVersion.getInstance().updateLocalDBVersion(webVersion.getDBVersionMaster());
                    }
                } catch (Exception ex) {
                    // Any failure while applying, including a null body, reaches this toast and
                    // leaves the stored version unchanged.
                    Toast.makeText(DashboardActivity.this, "Make sure you've active internet connection.", Toast.LENGTH_SHORT).show();
                }

                // The dialog is closed on every reply, whether the update succeeded or not;
                // dismissing can throw if the activity's window is already gone, which is why it
                // is wrapped.
                try {
                    if(updateProgressDialog!=null) {
                        if (updateProgressDialog.isShowing()) {
                            updateProgressDialog.dismiss();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Bean_WebMasterDB> call, Throwable t) {
                try {
                    // A failed request leaves the version unchanged, so the next splash launch
                    // tries the update again.
                    Toast.makeText(DashboardActivity.this, "Internet is too slow, Please retry.", Toast.LENGTH_LONG).show();
                    if(updateProgressDialog!=null) {
                        if (updateProgressDialog.isShowing()) {
                            updateProgressDialog.dismiss();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up the button handlers; the three practice screens and the test list also receive the
     * spinner's selected language position.
     */
    private void btnClickEvents() {


        charPracticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntentWithLanguage(CharacterPracticeActivityNew.class);
            }
        });

        wordPracticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntentWithLanguage(WordPracticeActivityNew.class);
            }
        });

        sentencePracticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntentWithLanguage(SentencePracticeActivityNew.class);
            }
        });

        giveTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentParagraphList = new Intent(DashboardActivity.this, ParagraphListActivity.class);

                // The test list additionally gets "reset" set to "no", which the other practice
                // screens do not receive.
                intentParagraphList.putExtra("SelectedLanguagePosition", spLanguages.getSelectedItemPosition());
                intentParagraphList.putExtra("reset", "no");
                DashboardActivity.this.startActivity(intentParagraphList);
            }
        });

        testHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(TestHistoryActivity.class);
            }
        });

        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(LeaderboardActivity.class);
            }
        });


        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(ProfileActivity.class);
            }
        });

        contactUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(ContactUsActivity.class);
            }
        });

        developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(DeveloperActivity.class);
            }
        });


        // The share button exists only in the landscape layout; in portrait sharing is reached
        // through the options menu instead.
        if (!isPortrait) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, Constant.SHARE_MESSAGE);
                    startActivity(share);
                }
            });
        }

    }

    /**
     * Starts the given screen with no extras.
     */
    public void callIntent(Class className) {
        Intent intent = new Intent(this, className);
        startActivity(intent);
    }

    public void callIntentWithLanguage(Class className) {
        Intent intent = new Intent(this, className);
        // Passes the spinner position, not the language itself, so the receiving screen must index
        // the same list from AppController.
        intent.putExtra("SelectedLanguagePosition", spLanguages.getSelectedItemPosition());
        startActivity(intent);
    }

    /**
     * The spinner shows the languages already held by AppController; their order defines the
     * positions sent to the practice screens.
     */
    void loadLanguageSpinner() {

        Log.d("languagesLists:::", "" + AppController.getInstance().languagesLists.size());
        AutoLanguageAdapter autoLanguageAdapter = new AutoLanguageAdapter(AppController.getInstance().languagesLists);
        spLanguages.setAdapter(autoLanguageAdapter);
    }

    //If back button is pressed twice in DashboardActivity then it exits the app
    @Override
    public void onBackPressed() {

        // A second press within the window falls through to the default behaviour, which finishes
        // this activity.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        AppController.getInstance().showToast(R.string.press_again_exit);

        // Clears the flag after 2000 ms, so a press followed by another after, say, 3 seconds
        // shows the toast again instead of exiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    //Creates the top right corner menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    //Determines which item on menu is selected and calls corresponding intent
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.main_profile:
                startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
                break;

            case R.id.main_custom_paragraph:
                startActivity(new Intent(DashboardActivity.this, CustomTypeActivity.class));
                break;

            case R.id.main_rate_app:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;

            case R.id.main_contact_us:
                startActivity(new Intent(DashboardActivity.this, ContactUsActivity.class));
                break;

            case R.id.main_share:
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, Constant.SHARE_MESSAGE);
                startActivity(i);
                break;

            case R.id.main_developer:
                startActivity(new Intent(DashboardActivity.this, DeveloperActivity.class));
                break;
        }

        // Each handled item still falls through to the superclass, so its return value is what the
        // framework receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on each return from another screen, so a score saved by a test
        // or practice run appears when the user comes back here.
        if (rankUnavailable && !isPortrait) {
            setHighScoreLocal(true);
        } else {
            setHighScoreLocal(false);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the dialog flag across recreation; without it a rotation would reopen the
        // registration dialog, since the launching intent still carries "fromSplash".
        outState.putInt("regDialogShown", registrationDialogShown);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the rank list to the instance created after a configuration change, where onCreate
        // reads it instead of calling the server again.
        return userRankList;
    }

}
