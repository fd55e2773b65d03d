/*
 * Shows one saved typing-test result and lets the user rename it or share a screenshot of it.
 * setData reads the record id from the launching intent, loads that row through TblResult, fills
 * the text views and then calls highlightWrongWord, which recolors entered words that differ from
 * the original. onCreate binds the views first, and onResume repeats setData so a name changed in
 * EditNameActivity appears on return. Sharing runs takeScreenshot, saveBitmap and shareIt in that
 * order, because shareIt sends the file that saveBitmap records in screenshotFile; without storage
 * permission the same chain waits for onRequestPermissionsResult.
 */
package com.garvonor.Design;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.garvonor.Bean.Bean_Record;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.R;
import com.garvonor.Utility.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestHistoryDetailsActivity extends BaseActivity {
    TextView idView;
    TextView nameView, testModeView, testDurationView;
    TextView dateView, speedView, accuracyView;
    TextView correctWordView, wrongWordView;
    TextView originalDataView, enteredDataView;

    /**
     * Row currently on screen; setData replaces it with a fresh database read on every call, and
     * recordId keeps the intent extra it was found by.
     */
    Bean_Record testRecord;
    String recordId;
    boolean storagePermissionGranted;
    /**
     * Set by saveBitmap and read by shareIt, so it stays null until a first screenshot has been
     * saved.
     */
    File screenshotFile;
    ScrollView scrollView;

    /**
     * Compares original and entered text word by word at the same position and paints each
     * differing entered word red, leaving the rest of the entered text as it is. It reads both
     * strings back from the views, so it must run after setData has filled them.
     */
    private void highlightWrongWord(){
        String strOriginalData = originalDataView.getText().toString();
        String strEnteredData = enteredDataView.getText().toString();

        SpannableStringBuilder finalSpannableString = new SpannableStringBuilder();
        SpannableString spn = new SpannableString( strEnteredData );

        // Splitting on runs of whitespace makes double spaces or line breaks count as one
        // separator when pairing words.
        String[] originalWords = strOriginalData.split("\\s+");
        String[] enteredWords = strEnteredData.split("\\s+");

        int startIndex = 0;
        int endIndex = 0;

        // Only entered words are walked, each matched with the original word at the same index.
        for( int i=0; i<enteredWords.length; i++ )
        {
            if( i== 0 ){
                startIndex = 0;
                endIndex = enteredWords[i].length();
            }
            else{
                // Example: entered "the bat sat"; word 0 spans 0 to 3, word 1 is found from 3 on,
                // at 4, and ends at 7. Searching the text keeps the offsets right for any spacing.
                startIndex = strEnteredData.indexOf(enteredWords[i], endIndex);
                endIndex = startIndex+ enteredWords[i].length();
            }

            // equals is exact and case-sensitive, so "The" typed for "the" is marked wrong; words
            // typed past the end of the original are wrong too.
            if( i >= originalWords.length || !originalWords[i].equals(enteredWords[i])){
                // The span covers startIndex up to but not including endIndex, exactly the
                // characters of that one word.
                spn.setSpan( new ForegroundColorSpan( Color.parseColor("RED") ), startIndex, endIndex, 0 );
            }
        }

        finalSpannableString.append( spn );
        // The SPANNABLE buffer type keeps the color spans attached to the displayed text.
        enteredDataView.setText( finalSpannableString, TextView.BufferType.SPANNABLE );
    }

    private void setData(){
        recordId = getIntent().getStringExtra( "strRecordID" );
        // parseInt throws NumberFormatException if the extra is missing or not numeric.
        testRecord = TblResult.getInstance().selectByID( Integer.parseInt(recordId) );

        //set font-family
        nameView.setTypeface( Utility.getInstance().getFont( getLanguageName() ) );
        // The font follows getLanguageName for the three views that show the name and typed text.
        originalDataView.setTypeface( Utility.getInstance().getFont( getLanguageName() ) );
        enteredDataView.setTypeface( Utility.getInstance().getFont( getLanguageName() ) );

        //set data from db
        idView.setText(testRecord.getRecordID() + "");
        nameView.setText(testRecord.getRecordName());
        speedView.setText(testRecord.getRecordSpeed());
        accuracyView.setText(testRecord.getRecordAccuracy());
        correctWordView.setText(testRecord.getRecordCorrectWord());
        wrongWordView.setText(testRecord.getRecordWrongWord());
        dateView.setText(testRecord.getRecordDate());
        originalDataView.setText(testRecord.getRecordOriginalData());
        enteredDataView.setText(testRecord.getRecordEnteredData());
        testModeView.setText(testRecord.getRecordTestMode());
        testDurationView.setText(testRecord.getRecordTestDuration());

        // Runs last because it works on the text just placed in the two data views.
        highlightWrongWord();
    }

    /**
     * Sends screenshotFile as an image attachment through the system chooser; saveBitmap must have
     * run first so the file exists.
     */
    private void shareIt()
    {
        Uri uri = Uri.fromFile(screenshotFile);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra( Intent.EXTRA_SUBJECT, "My score" );
        sharingIntent.putExtra( Intent.EXTRA_TEXT,"My score in Typing Speed Test App http://" );
        sharingIntent.putExtra( Intent.EXTRA_STREAM, uri );
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Returns true when writing to external storage is allowed; the share action uses it to choose
     * between sharing now and asking first.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_test_history_details );

        nameView = findViewById( R.id.test_history_name );
        dateView = findViewById( R.id.test_history_date );
        speedView = findViewById( R.id.test_history_speed );
        accuracyView = findViewById( R.id.test_history_accuracy );
        correctWordView = findViewById( R.id.test_history_right_word );
        wrongWordView = findViewById( R.id.test_history_wrong_word );
        idView = findViewById( R.id.test_history_id );
        originalDataView = findViewById( R.id.test_history_original_data );
        enteredDataView = findViewById( R.id.test_history_entered_data );
        Button buttonEditName = findViewById(R.id.btnEditName);
        scrollView = findViewById(R.id.test_history_sv_main);
        Button buttonShare = findViewById(R.id.btnShare);
        LinearLayout llEditShare = findViewById(R.id.llEditShare);

        testModeView = findViewById( R.id.test_history_test_mode );
        testDurationView =  findViewById( R.id.test_history_test_duration );

        // Lets each data box scroll its own long text inside the scrolling page.
        originalDataView.setMovementMethod( new ScrollingMovementMethod() );
        enteredDataView.setMovementMethod( new ScrollingMovementMethod() );

        // Touching the page itself lets the ScrollView intercept gestures again, undoing the block
        // the text boxes set; returning false keeps normal touch handling.
        scrollView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            originalDataView.getParent().requestDisallowInterceptTouchEvent( false);
            enteredDataView.getParent().requestDisallowInterceptTouchEvent( false);
            return false;
            }
        } );

        // Touching a text box stops the parent from taking the gesture, so a drag scrolls the text
        // inside the box rather than the whole page.
        originalDataView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            originalDataView.getParent().requestDisallowInterceptTouchEvent( true);
            return false;
            }
        } );

        enteredDataView.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            enteredDataView.getParent().requestDisallowInterceptTouchEvent( true);
            return false;
            }
        } );

        testRecord = new Bean_Record(  );
        setData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_share, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        String strID;

        // Sends the id shown in idView under the same extra key this activity reads, so
        // EditNameActivity works on this row.
        if (id == R.id.action_edit) {
            strID = idView.getText().toString();

            Intent intent = new Intent( TestHistoryDetailsActivity.this, EditNameActivity.class );
            intent.putExtra( "strRecordID", strID );
            startActivity( intent );
        }
        else if (id == R.id.action_share) {

            // With permission the capture, save and share chain runs at once; otherwise a request
            // with code 1 is made and the chain continues in onRequestPermissionsResult.
            storagePermissionGranted = isStoragePermissionGranted();
            if (storagePermissionGranted) {
                //take screenshot here
                saveBitmap(takeScreenshot());
                //launch share intent
                shareIt();
            } else if (!storagePermissionGranted) {
                //request for permission
                ActivityCompat.requestPermissions(TestHistoryDetailsActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so any first result that is granted starts the chain; a
        // denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //take screenshot here
            saveBitmap(takeScreenshot());
            //launch share intent
            shareIt();
        }
    }

    @Override
    protected void onResume() {
        // Reloads the row each time the screen comes back, so a name saved in EditNameActivity is
        // shown.
        setData();
        super.onResume();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Every share writes to the same path in the external storage root, replacing the previous
        // screenshot.
        screenshotFile = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile);
            // If writing fails the error is only logged under the GREC tag, screenshotFile still
            // holds the path, and the caller goes on to share.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    /**
     * Captures the whole window through the root view's drawing cache; the cache is left enabled
     * after the call.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

}
