/*
 * Assigns ParagraphListActivity's paragraph list and its two spinners from the view tree, and
 * clears them on unbind. A lookup fails with the field name if the id is missing or the view has
 * the wrong class.
 */
package com.garvonor.typingnew;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class ParagraphListActivity_ViewBinding implements Unbinder {
  private ParagraphListActivity target;

  @UiThread
  public ParagraphListActivity_ViewBinding(ParagraphListActivity target) {
    // Uses the window's view tree, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParagraphListActivity_ViewBinding(ParagraphListActivity target, View source) {
    this.target = target;

    target.rcvParagraphs = Utils.findRequiredViewAsType(source, R.id.rcvParagraphs, "field 'rcvParagraphs'", RecyclerView.class);
    target.spLanguages = Utils.findRequiredViewAsType(source, R.id.spLanguages, "field 'spLanguages'", Spinner.class);
    target.spTestMode = Utils.findRequiredViewAsType(source, R.id.spTestMode, "field 'spTestMode'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParagraphListActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvParagraphs = null;
    target.spLanguages = null;
    target.spTestMode = null;
  }
}
