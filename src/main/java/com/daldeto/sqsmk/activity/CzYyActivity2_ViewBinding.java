/*
 * Connects CzYyActivity2 to its inflated layout. The constructor looks up each required view by
 * id, casts it into the activity's fields and attaches debounced click listeners that forward to
 * onViewClicked. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind then clears every field it set and the target, and a second call throws.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

/**
 * Generic over T so the same binder can assign fields on CzYyActivity2 or a subtype.
 */
public class CzYyActivity2_ViewBinding<T extends CzYyActivity2> implements Unbinder {
    protected T target;

    private View layoutMenuBackView;
    private View nextBtView;
    private View menuLayoutView;

    @UiThread
    public CzYyActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the id is absent from the
        // layout, so the layout and the annotated fields must stay in step.
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
        target.mJeTv = Utils.findRequiredViewAsType(source, R.id.je_tv, "field 'mJeTv'", TextView.class);
        target.mJeRl = Utils.findRequiredViewAsType(source, R.id.je_rl, "field 'mJeRl'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
        target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
        nextBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mZrjeStrTv = Utils.findRequiredViewAsType(source, R.id.zrje_str_tv, "field 'mZrjeStrTv'", TextView.class);
        target.mYyCardNameTv = Utils.findRequiredViewAsType(source, R.id.yy_card_name_tv, "field 'mYyCardNameTv'", TextView.class);
        // menu_layout gets only a click listener and no field; its clicks go to onViewClicked like
        // the others.
        view = Utils.findRequiredView(source, R.id.menu_layout, "method 'onViewClicked'");
        menuLayoutView = view;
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
        // A null target means unbind already ran, so a repeated call fails instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutMenuBack = null;
        target.mTopTitleTv = null;
        target.mJeTv = null;
        target.mJeRl = null;
        target.mNextBt = null;
        target.mZrjeStrTv = null;
        target.mYyCardNameTv = null;

        // Listeners are removed so these views no longer hold a reference back to the activity
        // after unbinding.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        nextBtView.setOnClickListener(null);
        nextBtView = null;
        menuLayoutView.setOnClickListener(null);
        menuLayoutView = null;

        this.target = null;
    }
}
