/*
 * Wires the views of a CharacterPracticeActivityNew into its fields and clears them again later.
 * One constructor looks the views up under the activity's window decor view. The other accepts any
 * root view, so the same lookups can run against a given layout. Each lookup by resource id must
 * find a view of the stated class, or it fails with the field name in its message. unbind may run
 * only once after binding: it first drops the held target and then nulls every field, so the
 * activity keeps no view references.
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

public class CharacterPracticeActivityNew_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound and is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private CharacterPracticeActivityNew target;

  @UiThread
  public CharacterPracticeActivityNew_ViewBinding(CharacterPracticeActivityNew target) {
    // Binds against the whole window, so setContentView must already have run on the target or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacterPracticeActivityNew_ViewBinding(CharacterPracticeActivityNew target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the tree or the view is of another
    // class; the quoted field name appears in that error.
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.llChNoteSection = Utils.findRequiredViewAsType(source, R.id.llChNoteSection, "field 'llChNoteSection'", LinearLayout.class);
    target.tvRightCharacterCount = Utils.findRequiredViewAsType(source, R.id.tvRightCharacterCount, "field 'tvRightCharacterCount'", TextView.class);
    target.tvWrongCharacterCount = Utils.findRequiredViewAsType(source, R.id.tvWrongCharacterCount, "field 'tvWrongCharacterCount'", TextView.class);
    target.tvShowAccuracy = Utils.findRequiredViewAsType(source, R.id.tvShowAccuracy, "field 'tvShowAccuracy'", TextView.class);
    target.tvShowSpeed = Utils.findRequiredViewAsType(source, R.id.tvShowSpeed, "field 'tvShowSpeed'", TextView.class);
    target.tvInfoContent = Utils.findRequiredViewAsType(source, R.id.tvInfoContent, "field 'tvInfoContent'", TextView.class);
    target.tvParagraph = Utils.findRequiredViewAsType(source, R.id.tvParagraph, "field 'tvParagraph'", TextView.class);
    target.etUserInput = Utils.findRequiredViewAsType(source, R.id.etUserInput, "field 'etUserInput'", EditText.class);
    target.llETContainer = Utils.findRequiredViewAsType(source, R.id.llETContainer, "field 'llETContainer'", LinearLayout.class);
    target.tvOriginalString = Utils.findRequiredViewAsType(source, R.id.tvOriginalString, "field 'tvOriginalString'", TextView.class);
    target.tvEnteredString = Utils.findRequiredViewAsType(source, R.id.tvEnteredString, "field 'tvEnteredString'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.llAnalysis, "field 'llAnalysis'", LinearLayout.class);
    target.svMainCPA = Utils.findRequiredViewAsType(source, R.id.svMainCPA, "field 'svMainCPA'", ScrollView.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterPracticeActivityNew target = this.target;
    // The first call sets target to null, so any second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, so that no views stay reachable through the
    // activity; any field bound above must also be nulled here.
    target.tvNote = null;
    target.llChNoteSection = null;
    target.tvRightCharacterCount = null;
    target.tvWrongCharacterCount = null;
    target.tvShowAccuracy = null;
    target.tvShowSpeed = null;
    target.tvInfoContent = null;
    target.tvParagraph = null;
    target.etUserInput = null;
    target.llETContainer = null;
    target.tvOriginalString = null;
    target.tvEnteredString = null;
    target.llAnalysis = null;
    target.svMainCPA = null;
    target.llMainLayout = null;
  }
}
