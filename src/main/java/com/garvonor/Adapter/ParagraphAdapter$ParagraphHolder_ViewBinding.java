/*
 * Wires a ParagraphAdapter.ParagraphHolder to its row view. The constructor looks up the title and
 * text TextViews and the ivNewPara ImageView in the source view, each one required and checked for
 * type, and unbind clears them again.
 */
package com.garvonor.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class ParagraphAdapter$ParagraphHolder_ViewBinding implements Unbinder {
    private ParagraphAdapter.ParagraphHolder target;

    @UiThread
    public ParagraphAdapter$ParagraphHolder_ViewBinding(ParagraphAdapter.ParagraphHolder target, View source) {
        this.target = target;
        target.tvParagraphTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvParagraphTitle, "field 'tvParagraphTitle'", TextView.class);
        target.tvParagraphText = (TextView) Utils.findRequiredViewAsType(source, R.id.tvParagraphText, "field 'tvParagraphText'", TextView.class);
        target.ivNewPara = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivNewPara, "field 'ivNewPara'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        ParagraphAdapter.ParagraphHolder target = this.target;
        // Target is nulled on the first unbind, so a repeated call throws, and because the check
        // comes first a failed call changes no fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvParagraphTitle = null;
        target.tvParagraphText = null;
        target.ivNewPara = null;
    }
}
