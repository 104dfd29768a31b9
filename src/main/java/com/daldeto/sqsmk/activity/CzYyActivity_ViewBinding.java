/*
 * Wires CzYyActivity's fields to views in its layout. Text views and two MaterialSpinners are
 * looked up and cast by id. Four views (back, menu, card-name input button and next) receive
 * debounced listeners that all call onViewClicked. Each of those views is also kept in a field so
 * unbind can remove its listener. unbind nulls every assigned field, detaches the four listeners
 * and clears target, throwing if it was already cleared.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;

/**
 * Generic over T so fields of CzYyActivity or any subtype can be assigned.
 */
public class CzYyActivity_ViewBinding<T extends CzYyActivity> implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    protected T target;
    private View layoutMenuBackView;
    private View menuLayoutView;
    private View inputCardnameBtView;
    private View nextBtView;

    /**
     * Runs on the UI thread after the layout is inflated. Every lookup is required and throws when
     * its view is missing.
     */
    @UiThread
    public CzYyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // castView checks that the found view is a LinearLayout and throws with the field name if
        // it is not.
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
        target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
        // menu_layout is both stored in mMenuLayout and made clickable, so the activity can change
        // it and also react to taps.
        view = Utils.findRequiredView(source, R.id.menu_layout, "field 'mMenuLayout' and method 'onViewClicked'");
        target.mMenuLayout = Utils.castView(view, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
        menuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mYyCardNameTv = Utils.findRequiredViewAsType(source, R.id.yy_card_name_tv, "field 'mYyCardNameTv'", TextView.class);
        // Both spinners are only assigned here, with no listeners attached, so any selection
        // handling is left to the activity.
        target.mCykSp = Utils.findRequiredViewAsType(source, R.id.cyk_sp, "field 'mCykSp'", MaterialSpinner.class);
        target.mYbdcSp = Utils.findRequiredViewAsType(source, R.id.ybdc_sp, "field 'mYbdcSp'", MaterialSpinner.class);
        // The card-name input button and the next button share the single onViewClicked entry
        // point, which tells views apart by id.
        view = Utils.findRequiredView(source, R.id.input_cardname_bt, "field 'mInputCardnameBt' and method 'onViewClicked'");
        target.mInputCardnameBt = Utils.castView(view, R.id.input_cardname_bt, "field 'mInputCardnameBt'", Button.class);
        inputCardnameBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
        target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
        nextBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutMenuBack = null;
        target.mTopTitleTv = null;
        target.mTopTv = null;
        target.mMenuLayout = null;
        target.mYyCardNameTv = null;
        target.mCykSp = null;
        target.mYbdcSp = null;
        target.mInputCardnameBt = null;
        target.mNextBt = null;

        // Each listener is detached before its reference is dropped, so none of the four views
        // keeps the activity reachable through a click listener.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        menuLayoutView.setOnClickListener(null);
        menuLayoutView = null;
        inputCardnameBtView.setOnClickListener(null);
        inputCardnameBtView = null;
        nextBtView.setOnClickListener(null);
        nextBtView = null;

        this.target = null;
    }
}
