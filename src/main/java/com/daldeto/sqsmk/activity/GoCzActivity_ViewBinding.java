/*
 * Binds the step view of a GoCzActivity from its layout and clears it on unbind. It registers no
 * click handlers, so unbind only nulls the field and the stored target, and throws if already
 * cleared.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;

public class GoCzActivity_ViewBinding<T extends GoCzActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoCzActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStepView = null;

    this.target = null;
  }
}
