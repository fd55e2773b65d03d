/*
 * Sets up a sentence practice screen. In any orientation other than portrait it hides the action
 * bar and goes full screen, and then it inflates the layout and binds the views into the fields
 * below. No text, listeners or scoring are set in this class; getInstance returns the most
 * recently created instance.
 */
package com.garvonor.typingnew;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvonor.Design.BaseActivity;
import com.garvonor.R;
import com.garvonor.Utility.CustomEditText;

public class PracticeActivity extends BaseActivity {

    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tvParagraph)
    TextView tvParagraph;
    @BindView(R.id.etUserInput)
    CustomEditText etUserInput;
    @BindView(R.id.tvRightWordCount)
    TextView tvRightWordCount;
    @BindView(R.id.tvWrongWordCount)
    TextView tvWrongWordCount;
    @BindView(R.id.tvShowAccuracy)
    TextView tvShowAccuracy;
    @BindView(R.id.tvShowSpeed)
    TextView tvShowSpeed;
    @BindView(R.id.tvInfoContent)
    TextView tvInfoContent;
    @BindView(R.id.tvOriginalString)
    TextView tvOriginalString;
    @BindView(R.id.tvEnteredString)
    TextView tvEnteredString;
    @BindView(R.id.llAnalysis)
    LinearLayout llAnalysis;
    @BindView(R.id.svMainSPA)
    ScrollView svMainSPA;
    @BindView(R.id.llMainLayout)
    LinearLayout llMainLayout;

    /**
     * Assigned in each onCreate, so it refers to the newest instance.
     */
    static PracticeActivity instance;

    public static PracticeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Landscape and any other non-portrait configuration all get the full-screen treatment.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_sentence_practice);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
