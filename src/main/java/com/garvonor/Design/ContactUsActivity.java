/*
 * Feedback form that sends the user's name, mobile, email and message to a feedback API. Send
 * requires a non-empty name and message. It then checks connectivity twice: first
 * CheckNetwork.isOnline, then a real ping in CheckInternet on a background thread. Only after both
 * pass does it enqueue the Retrofit call. The user sees the same thank-you and the screen closes
 * whether the call succeeds or fails.
 */
package com.garvonor.Design;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.Api.ApiClient;
import com.garvonor.Api.ApiInterface;
import com.garvonor.Bean.Bean_ApiResponse;
import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.R;
import com.garvonor.Utility.CheckNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {

    Button sendButton, clearButton;
    EditText nameInput, mobileInput, emailInput, messageInput;
    /**
     * Lets the "Enter required" toast appear once per failed attempt. It is reset to 1 only when
     * typing leaves both name and message non-empty. For example: Send with an empty message shows
     * the toast, a second Send shows nothing, and filling both fields re-arms it.
     */
    int canShowWarning = 1;

    String userName, userMobile, userEmail, userMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        nameInput = findViewById(R.id.etContactName);
        mobileInput = findViewById(R.id.etContactMobile);
        emailInput = findViewById(R.id.etContactEmail);
        messageInput = findViewById(R.id.etContactMessage);
        sendButton = findViewById(R.id.btnContactSend);
        clearButton = findViewById(R.id.btnContactClear);

        // A known user gets the name prefilled and focus moved to the next field.
        if(TblUser.getInstance().getUserID()!=null){
            nameInput.setText(TblUser.getInstance().getUserName(TblUser.getInstance().getUserID()));
            mobileInput.requestFocus();
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameInput.setText("");
                mobileInput.setText("");
                emailInput.setText("");
                messageInput.setText("");
                nameInput.requestFocus();
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0 && messageInput.getText().toString().length()>0)
                    canShowWarning = 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0 && nameInput.getText().toString().length()>0)
                    canShowWarning = 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userName = nameInput.getText().toString();
                userEmail = emailInput.getText().toString();
                userMobile = mobileInput.getText().toString();
                userMessage = messageInput.getText().toString();
                // Line breaks in the message are flattened to spaces before sending.
                userMessage = userMessage.replace("\n"," ");

                if (userName.length() > 0 && userMessage.length() > 0){
                    if (CheckNetwork.isOnline(ContactUsActivity.this)) {
                        new CheckInternet().execute();
                    }
                    else
                    {
                        new AlertDialog.Builder(ContactUsActivity.this)
                                .setMessage("Check Internet Connection.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .show();
                    }
                }
                else {
                    if (canShowWarning == 1) {
                        canShowWarning = 0;
                        Toast.makeText(ContactUsActivity.this, "Enter required/correct data.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void callAPI() {
        // Fixed leading arguments identify the app and platform, and the trailing argument is
        // always empty.
        Call<Bean_ApiResponse> call = ApiClient.getClientContact().create(ApiInterface.class).insertFeedback("1234", "Typing Speed", "1.0", "Android", userName, userMobile, userEmail, userMessage, "");
        call.enqueue(new Callback<Bean_ApiResponse>() {
            @Override
            public void onResponse(Call<Bean_ApiResponse> call, Response<Bean_ApiResponse> response) {
                Toast.makeText(ContactUsActivity.this, "Thank you for the feedback.",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<Bean_ApiResponse> call, Throwable t) {
                Toast.makeText(ContactUsActivity.this, "Thank you for the feedback.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Runs a single ping off the UI thread. The dialog from onPreExecute stays up until
     * onPostExecute, which runs on the UI thread, dismisses it.
     */
    public class CheckInternet extends AsyncTask<String, Void, Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... strings) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("ping -c 1 www.google.com");
                int waitedInt = process.waitFor();
                boolean connected = false;
                // An exit code of 0 means a reply came back. Any exception while starting or
                // waiting also counts as offline.
                if (waitedInt == 0)
                    connected = true;
                return connected;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ends the process and closes its streams, also when waiting was interrupted.
                if (process != null)
                    process.destroy();
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ContactUsActivity.this);
            progressDialog.show();
            progressDialog.setMessage("Checking internet connection...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        @Override
        protected void onPostExecute(Boolean connected) {
            progressDialog.dismiss();
            if (connected) {
                callAPI();
            } else {
                // On a failed ping, acknowledging the alert closes the whole screen rather than
                // just the dialog.
                new AlertDialog.Builder(ContactUsActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Internet connection error")
                        .setMessage("Either you're not connected to internet or internet speed isn't good.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }
}
