/*
 * Connects a LanguageAdapter.LanguageViewHolder to its row view and later releases it. The
 * constructor looks up tvStickerName in the source view and stores it in the holder, and unbind
 * clears both the stored target and that field.
 */
package com.garvonor.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class LanguageAdapter$LanguageViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.LanguageViewHolder target;

    @UiThread
    public LanguageAdapter$LanguageViewHolder_ViewBinding(LanguageAdapter.LanguageViewHolder target, View source) {
        this.target = target;
        target.tvStickerName = (TextView) Utils.findRequiredViewAsType(source, R.id.tvStickerName, "field 'tvStickerName'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        LanguageAdapter.LanguageViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvStickerName = null;
    }
}
