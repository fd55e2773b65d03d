/*
 * A full-screen viewer that shows a keyboard layout image chosen by the current language id.
 * Picasso loads the image into ivKeyboard, and ivClose closes the screen.
 */
package com.garvonor.Design;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.R;
import com.garvonor.Utility.Constant;
import com.squareup.picasso.Picasso;

/*Controller for keyboard_imageviewer.xml*/
public class KeyboardDisplayActivity extends BaseActivity {

    @BindView(R.id.ivKeyboard)
    ImageView ivKeyboard;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    void hideActionBar() {
        getSupportActionBar().hide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_imageviewer);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        hideActionBar();
        // Language ids 11 and 12 each pick their own image. Every other id falls back to the
        // krutidev_remington image.
        if (getLanguageId() == Constant.MANGAL)
            Picasso.with(this).load(R.drawable.mangal_inscript_keyboard).into(ivKeyboard);
        else if (getLanguageId() == Constant.MANGAL_REMINGTON) {
            Picasso.with(this).load(R.drawable.remington_gail_keyboard).into(ivKeyboard);
        } else {
            Picasso.with(this).load(R.drawable.krutidev_remington_keyboard).into(ivKeyboard);
        }
        ivClose.setOnClickListener(view -> finish());
    }
}
