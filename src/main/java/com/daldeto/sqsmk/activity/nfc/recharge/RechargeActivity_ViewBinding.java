/*
 * Binds the activity's block4 field to the EditText with id block4 on construction and clears it
 * on unbind.
 */
package com.daldeto.sqsmk.activity.nfc.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.block4 = Utils.findRequiredViewAsType(source, R.id.block4, "field 'block4'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.block4 = null;

    this.target = null;
  }
}
