/*
 * Connects a HYGoCzActivity to its layout: the constructor finds the required step_view in source
 * and stores it in the target's mStepView. unbind clears that field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.daldeto.sqsmk.activity.xcxy.yhcz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;

public class HYGoCzActivity_ViewBinding<T extends HYGoCzActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HYGoCzActivity_ViewBinding(T target, View source) {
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
