/*
 * Attaches and detaches the two ImageView fields of a KeyboardDisplayActivity. The constructors
 * look each view up by id in a root view and assign it to the field. unbind clears both fields so
 * the activity's views are no longer held here.
 */
package com.garvonor.Design;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class KeyboardDisplayActivity_ViewBinding implements Unbinder {
  private KeyboardDisplayActivity target;

  @UiThread
  public KeyboardDisplayActivity_ViewBinding(KeyboardDisplayActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyboardDisplayActivity_ViewBinding(KeyboardDisplayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.ivKeyboard, "field 'ivKeyboard'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyboardDisplayActivity target = this.target;
    // A second unbind throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKeyboard = null;
    target.ivClose = null;
  }
}
