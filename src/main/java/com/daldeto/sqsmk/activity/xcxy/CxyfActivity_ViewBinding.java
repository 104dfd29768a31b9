/*
 * Connects CxyfActivity's view fields to a layout root. The constructor finds each required view
 * by id, casts it and stores it on the target. It also gives the back button a debounced click
 * listener that forwards to onViewClicked. unbind reverses all of this in one pass by clearing the
 * fields, the listener and the target, so each binding can be unbound only once.
 */
package com.daldeto.sqsmk.activity.xcxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class CxyfActivity_ViewBinding<T extends CxyfActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can remove the click listener after the target's field has been
     * cleared.
     */
    private View layoutMenuBackView;

    @UiThread
    public CxyfActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        // The debounced listener drops quick repeat clicks before doClick forwards to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // If a required view is missing or of another type, the lookup fails with an error that
        // carries the quoted field description.
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
        target.tvYhyyLevel = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_level, "field 'tvYhyyLevel'", TextView.class);
        target.tvYhyyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_integral, "field 'tvYhyyIntegral'", TextView.class);
        target.tvYhyyDiscount = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_discount, "field 'tvYhyyDiscount'", TextView.class);
        target.tvYhyyYue = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_yue, "field 'tvYhyyYue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutMenuBack = null;
        target.mTopTitleTv = null;
        target.tvYhyyLevel = null;
        target.tvYhyyIntegral = null;
        target.tvYhyyDiscount = null;
        target.tvYhyyYue = null;

        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;

        this.target = null;
    }
}
