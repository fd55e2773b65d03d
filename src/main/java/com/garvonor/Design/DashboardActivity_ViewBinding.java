/*
 * ButterKnife view binding that assigns DashboardActivity.spLanguages from the view tree, throwing
 * if the required view is missing. The one-argument constructor binds from the window's decor
 * view. unbind nulls the field and the target, so a second call throws.
 */
package com.garvonor.Design;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvonor.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.spLanguages = Utils.findRequiredViewAsType(source, R.id.spLanguages, "field 'spLanguages'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spLanguages = null;
  }
}
