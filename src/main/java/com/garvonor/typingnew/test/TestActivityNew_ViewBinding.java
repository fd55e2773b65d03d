/*
 * Binds the typing test activity's view fields to views in its layout and later clears them again.
 * The constructor looks up each id under a source view with Butterknife's
 * Utils.findRequiredViewAsType, which throws if the view is missing or has another type, and
 * writes the result straight into the matching field of TestActivityNew. unbind undoes this once:
 * it drops its own reference to the activity first, then nulls every field it set, so a second
 * call throws instead of clearing anything. The binding has to be made after the activity's layout
 * is in place, and unbound at most once.
 */
package com.garvonor.typingnew.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class TestActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set by the constructor and set to null by unbind, which
   * is how a repeated unbind is detected.
   */
  private TestActivityNew target;

  @UiThread
  public TestActivityNew_ViewBinding(TestActivityNew target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivityNew_ViewBinding(TestActivityNew target, View source) {
    // Kept before any lookup so that unbind can later reach the same activity whose fields are
    // written below.
    this.target = target;

    // Each call searches source for the id and casts the view to the given class; the quoted text
    // names the field in the exception thrown when the id is absent, so every id listed here must
    // exist in the layout.
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.llNoteSection = Utils.findRequiredViewAsType(source, R.id.llNoteSection, "field 'llNoteSection'", LinearLayout.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btnStop, "field 'btnStop'", Button.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", Button.class);
    target.llStopReset = Utils.findRequiredViewAsType(source, R.id.llStopReset, "field 'llStopReset'", LinearLayout.class);
    target.spTestMode = Utils.findRequiredViewAsType(source, R.id.spTestMode, "field 'spTestMode'", Spinner.class);
    target.spTimer = Utils.findRequiredViewAsType(source, R.id.spTimer, "field 'spTimer'", Spinner.class);
    target.llSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.llSpinnerContainer, "field 'llSpinnerContainer'", LinearLayout.class);
    target.rbOneMinute = Utils.findRequiredViewAsType(source, R.id.rbOneMinute, "field 'rbOneMinute'", RadioButton.class);
    target.rbTwoMinutes = Utils.findRequiredViewAsType(source, R.id.rbTwoMinutes, "field 'rbTwoMinutes'", RadioButton.class);
    target.rbFiveMinutes = Utils.findRequiredViewAsType(source, R.id.rbFiveMinutes, "field 'rbFiveMinutes'", RadioButton.class);
    target.rgTimer = Utils.findRequiredViewAsType(source, R.id.rgTimer, "field 'rgTimer'", RadioGroup.class);
    target.tvParagraph = Utils.findRequiredViewAsType(source, R.id.tvParagraph, "field 'tvParagraph'", TextView.class);
    target.llResultTitle = Utils.findRequiredViewAsType(source, R.id.llResultTitle, "field 'llResultTitle'", LinearLayout.class);
    target.tvRightWordCount = Utils.findRequiredViewAsType(source, R.id.tvRightWordCount, "field 'tvRightWordCount'", TextView.class);
    target.tvWrongWordCount = Utils.findRequiredViewAsType(source, R.id.tvWrongWordCount, "field 'tvWrongWordCount'", TextView.class);
    target.tvShowAccuracy = Utils.findRequiredViewAsType(source, R.id.tvShowAccuracy, "field 'tvShowAccuracy'", TextView.class);
    target.tvShowSpeed = Utils.findRequiredViewAsType(source, R.id.tvShowSpeed, "field 'tvShowSpeed'", TextView.class);
    target.llResultData = Utils.findRequiredViewAsType(source, R.id.llResultData, "field 'llResultData'", LinearLayout.class);
    target.tvInfoContent = Utils.findRequiredViewAsType(source, R.id.tvInfoContent, "field 'tvInfoContent'", TextView.class);
    target.tvOriginalString = Utils.findRequiredViewAsType(source, R.id.tvOriginalString, "field 'tvOriginalString'", TextView.class);
    target.tvEnteredString = Utils.findRequiredViewAsType(source, R.id.tvEnteredString, "field 'tvEnteredString'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.llAnalysis, "field 'llAnalysis'", LinearLayout.class);
    target.btnSaveToggle = Utils.findRequiredViewAsType(source, R.id.btnSaveToggle, "field 'btnSaveToggle'", Button.class);
    // The id here is local_etUserName while the field is localEtUserName; the error text names the
    // field, not the id.
    target.localEtUserName = Utils.findRequiredViewAsType(source, R.id.local_etUserName, "field 'localEtUserName'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.llSaveData = Utils.findRequiredViewAsType(source, R.id.llSaveData, "field 'llSaveData'", LinearLayout.class);
    target.btnSubmitToScoreBoard = Utils.findRequiredViewAsType(source, R.id.btnSubmitToScoreBoard, "field 'btnSubmitToScoreBoard'", Button.class);
    target.llSubmitToScoreBoard = Utils.findRequiredViewAsType(source, R.id.llSubmitToScoreBoard, "field 'llSubmitToScoreBoard'", LinearLayout.class);
    target.svMainTestA = Utils.findRequiredViewAsType(source, R.id.svMainTestA, "field 'svMainTestA'", ScrollView.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
    // The lookups are independent assignments, so their order does not matter; a failure on any
    // one leaves the fields before it already set.
    target.spTestLng = Utils.findRequiredViewAsType(source, R.id.spTestLng, "field 'spTestLng'", Spinner.class);
  }

  /**
   * The local copy lets this.target be cleared before the fields are, so a second call finds null
   * and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the activity's references to each bound view; code that touches any of these fields
    // after unbind gets null.
    target.tvNote = null;
    target.llNoteSection = null;
    target.btnStop = null;
    target.tvTimer = null;
    target.btnReset = null;
    target.llStopReset = null;
    target.spTestMode = null;
    target.spTimer = null;
    target.llSpinnerContainer = null;
    target.rbOneMinute = null;
    target.rbTwoMinutes = null;
    target.rbFiveMinutes = null;
    target.rgTimer = null;
    target.tvParagraph = null;
    target.llResultTitle = null;
    target.tvRightWordCount = null;
    target.tvWrongWordCount = null;
    target.tvShowAccuracy = null;
    target.tvShowSpeed = null;
    target.llResultData = null;
    target.tvInfoContent = null;
    target.tvOriginalString = null;
    target.tvEnteredString = null;
    target.llAnalysis = null;
    target.btnSaveToggle = null;
    target.localEtUserName = null;
    target.btnSave = null;
    target.llSaveData = null;
    target.btnSubmitToScoreBoard = null;
    target.llSubmitToScoreBoard = null;
    target.svMainTestA = null;
    target.llMainLayout = null;
    target.spTestLng = null;
  }
}
