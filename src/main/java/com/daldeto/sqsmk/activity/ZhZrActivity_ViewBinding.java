/*
 * Implements ButterKnife's Unbinder for ZhZrActivity. The constructor looks up each bound view in
 * the source view, casts it to the field's type and stores it in the activity, failing with a
 * message that names the field if the view is missing. The back, menu and next views also get a
 * debouncing click listener that forwards to onViewClicked, and they are kept so unbind can detach
 * those listeners. unbind nulls every field and listener and may be called only once.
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

public class ZhZrActivity_ViewBinding<T extends ZhZrActivity> implements Unbinder {
    /**
     * Nulled by unbind; a null value here marks the bindings as already released.
     */
    protected T target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View layoutMenuBackView;
    private View menuLayoutView;
    private View nextButtonView;

    @UiThread
    public ZhZrActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.mJeRl = Utils.findRequiredViewAsType(source, R.id.je_rl, "field 'mJeRl'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
        target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_layout, "field 'mMenuLayout' and method 'onViewClicked'");
        target.mMenuLayout = Utils.castView(view, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
        menuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mZsNameTv = Utils.findRequiredViewAsType(source, R.id.zs_name_tv, "field 'mZsNameTv'", TextView.class);
        target.mZjNumberTv = Utils.findRequiredViewAsType(source, R.id.zj_number_tv, "field 'mZjNumberTv'", TextView.class);
        target.mJeTv = Utils.findRequiredViewAsType(source, R.id.je_tv, "field 'mJeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
        target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mZjYeTv = Utils.findRequiredViewAsType(source, R.id.zj_ye_tv, "field 'mZjYeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mJeRl = null;
        target.mLayoutMenuBack = null;
        target.mTopTitleTv = null;
        target.mTopTv = null;
        target.mMenuLayout = null;
        target.mZsNameTv = null;
        target.mZjNumberTv = null;
        target.mJeTv = null;
        target.mNextBt = null;
        target.mZjYeTv = null;

        // Clearing each listener drops the anonymous listener's reference to target along with it.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        menuLayoutView.setOnClickListener(null);
        menuLayoutView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        this.target = null;
    }
}
