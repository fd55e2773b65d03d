/*
 * Lets the user rename one saved result. The record id arrives as the "strRecordID" intent extra,
 * and the record is read through TblResult to prefill the name box. The save button writes the new
 * name back through TblResult.updateRow and then closes the screen. A touch listener on the root
 * layout takes focus off the name box and hides the soft keyboard.
 */
package com.garvonor.Design;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.Bean.Bean_Record;
import com.garvonor.DBHelper.tables.TblResult;
import com.garvonor.R;

/*This class controls activity_edit_name.xml*/
public class EditNameActivity extends AppCompatActivity {
    EditText nameEditText;
    Button saveButton;
    String recordId;
    LinearLayout mainLayout;
    Bean_Record selectedRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        nameEditText = findViewById(R.id.userinfo_etUserName);
        saveButton = findViewById(R.id.btnSave);
        mainLayout = findViewById(R.id.llMainLayout);
        selectedRecord = new Bean_Record();
        // The extra must hold a decimal integer string, because the next line parses it. The
        // unparsed string is kept for updateRow.
        recordId = getIntent().getStringExtra("strRecordID");
        selectedRecord = TblResult.getInstance().selectByID(Integer.parseInt(recordId));
        nameEditText.setText(selectedRecord.getRecordName());
        nameEditText.setSingleLine();
        nameEditText.requestFocus();

        //To hide Keyboard focus when user taps anywhere on screen
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (nameEditText.isFocused()) {
                    nameEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)
                            view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the layout's normal handling
                // still runs.
                return false;
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty name is refused. A name made only of spaces passes and is
                // saved as typed.
                if (nameEditText.getText().toString().equals("")) {
                    nameEditText.setError("Enter name first");
                } else {
                    TblResult.getInstance().updateRow(recordId, nameEditText.getText().toString());
                    Toast.makeText(getApplicationContext(), "Record updated successfully.", Toast.LENGTH_SHORT).show();
                    // finish returns to the launching screen, and the record is already updated by
                    // then.
                    finish();
                }
            }
        });
    }
}
