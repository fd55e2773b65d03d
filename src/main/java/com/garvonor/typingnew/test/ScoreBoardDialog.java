/*
 * Shows a non-cancelable dialog over the test activity with the current user's name; its submit
 * button hands off to CallApi.validateData and its cancel button just closes it. The single
 * instance is created lazily and holds no other state.
 */
package com.garvonor.typingnew.test;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvonor.DBHelper.tables.TblUser;
import com.garvonor.R;

public class ScoreBoardDialog {

    static ScoreBoardDialog instance;

    public static ScoreBoardDialog getInstance() {
        if (instance == null) {
            instance = new ScoreBoardDialog();
        }

        return instance;
    }

    public void showDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(TestActivityNew.getInstance())
                .setView(R.layout.dialog_test_result_submit)
                .setCancelable(false)
                .create();

        // The views from the layout given to setView exist only after show() installs the content,
        // so these findViewById calls must come after it or they return null.
        dialog.show();
        TextView tvUserName = dialog.findViewById(R.id.tvUserName);
        TextView tvSubmit = dialog.findViewById(R.id.userinfo_btnSubmit);
        TextView tvCancel = dialog.findViewById(R.id.btnCancel);

        tvUserName.setText(TblUser.getInstance().getUserName(TblUser.getInstance().getUserID()));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes whether or not validateData sends anything, for example when
                // accuracy is 75 or below.
                CallApi.getInstance().validateData();
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
