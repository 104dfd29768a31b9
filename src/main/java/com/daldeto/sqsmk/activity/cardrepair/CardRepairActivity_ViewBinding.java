/*
 * Binds CardRepairActivity's step view field to the step_view view and clears it again on unbind;
 * findRequiredViewAsType throws if that view is missing or of another type.
 */
package com.daldeto.sqsmk.activity.cardrepair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;

public class CardRepairActivity_ViewBinding<T extends CardRepairActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CardRepairActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mStepView = null;

        this.target = null;
    }
}
