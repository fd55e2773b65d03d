package com.garvonor.Design;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.Utility.Constant;

/*Shows the developer's contact details held in Constant*/
public class DeveloperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contact = new TextView(this);
        contact.setPadding(32, 32, 32, 32);
        contact.setText("Developed by the Typing Speed Test team.\n\nEmail: " + Constant.ASWDCEmailAddress
                + (Constant.AdminMobileNo.isEmpty() ? "" : "\nMobile: " + Constant.AdminMobileNo));
        Linkify.addLinks(contact, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        setContentView(contact);
    }
}
