/*
 * Builds its screen in code rather than from a layout: one padded TextView showing the contact
 * email and, when AdminMobileNo is non-empty, a second line with the mobile number.
 */
package com.garvonor.Design;

import android.os.Bundle;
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
        // An empty AdminMobileNo drops the whole Mobile line, newline included, so no blank label
        // is left.
        contact.setText("Email: " + Constant.ASWDCEmailAddress
                + (Constant.AdminMobileNo.isEmpty() ? "" : "\nMobile: " + Constant.AdminMobileNo));
        setContentView(contact);
    }
}
