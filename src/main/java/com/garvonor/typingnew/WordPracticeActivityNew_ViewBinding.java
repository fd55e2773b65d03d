/*
 * Connects each view field of WordPracticeActivityNew to its layout view and clears the fields
 * again. The constructor looks up every id under a root view and assigns the typed view to the
 * matching field; ButterKnife.bind(activity) uses the constructor that takes the activity alone.
 * unbind sets every field to null and detaches the target.
 */
package com.garvonor.typingnew;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class WordPracticeActivityNew_ViewBinding implements Unbinder {
    private WordPracticeActivityNew target;

    @UiThread
    public WordPracticeActivityNew_ViewBinding(WordPracticeActivityNew target) {
        // With only the activity, lookup starts at the window's decor view, so the layout must
        // already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WordPracticeActivityNew_ViewBinding(WordPracticeActivityNew target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.llWdNoteSection = Utils.findRequiredViewAsType(source, R.id.llWdNoteSection, "field 'llWdNoteSection'", LinearLayout.class);
        target.tvRightWordCount = Utils.findRequiredViewAsType(source, R.id.tvRightWordCount, "field 'tvRightWordCount'", TextView.class);
        target.tvWrongWordCount = Utils.findRequiredViewAsType(source, R.id.tvWrongWordCount, "field 'tvWrongWordCount'", TextView.class);
        target.tvShowAccuracy = Utils.findRequiredViewAsType(source, R.id.tvShowAccuracy, "field 'tvShowAccuracy'", TextView.class);
        target.tvShowSpeed = Utils.findRequiredViewAsType(source, R.id.tvShowSpeed, "field 'tvShowSpeed'", TextView.class);
        target.tvInfoContent = Utils.findRequiredViewAsType(source, R.id.tvInfoContent, "field 'tvInfoContent'", TextView.class);
        target.tvParagraph = Utils.findRequiredViewAsType(source, R.id.tvParagraph, "field 'tvParagraph'", TextView.class);
        target.etUserInput = Utils.findRequiredViewAsType(source, R.id.etUserInput, "field 'etUserInput'", EditText.class);
        target.tvOriginalString = Utils.findRequiredViewAsType(source, R.id.tvOriginalString, "field 'tvOriginalString'", TextView.class);
        target.tvEnteredString = Utils.findRequiredViewAsType(source, R.id.tvEnteredString, "field 'tvEnteredString'", TextView.class);
        target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.llAnalysis, "field 'llAnalysis'", LinearLayout.class);
        target.svMainWPA = Utils.findRequiredViewAsType(source, R.id.svMainWPA, "field 'svMainWPA'", ScrollView.class);
        target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordPracticeActivityNew target = this.target;
        // A second unbind throws, since the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNote = null;
        target.llWdNoteSection = null;
        target.tvRightWordCount = null;
        target.tvWrongWordCount = null;
        target.tvShowAccuracy = null;
        target.tvShowSpeed = null;
        target.tvInfoContent = null;
        target.tvParagraph = null;
        target.etUserInput = null;
        target.tvOriginalString = null;
        target.tvEnteredString = null;
        target.llAnalysis = null;
        target.svMainWPA = null;
        target.llMainLayout = null;
    }
}
