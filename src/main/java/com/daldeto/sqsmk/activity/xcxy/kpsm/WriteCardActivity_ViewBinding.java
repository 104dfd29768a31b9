/*
 * Binds and clears the activity's step view. The constructor looks up R.id.step_view as a StepView
 * and stores it in the target. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.daldeto.sqsmk.activity.xcxy.kpsm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;

public class WriteCardActivity_ViewBinding<T extends WriteCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WriteCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStepView = null;

    this.target = null;
  }
}
