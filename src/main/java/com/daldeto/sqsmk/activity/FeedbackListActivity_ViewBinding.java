/*
 * Connects a FeedbackListActivity's fields to views in its layout, and sends clicks on the back
 * and new-item layouts to its onViewClicked. Each required view is looked up by id under source
 * and cast to the field's type; a missing view or a wrong class fails with the quoted description.
 * The two click targets are kept so that unbind can remove their listeners before it clears every
 * field. unbind then sets target to null, so a second call throws IllegalStateException.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.wlcookies.customer.StatusChangeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldeto.sqsmk.R;

public class FeedbackListActivity_ViewBinding<T extends FeedbackListActivity> implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is what the check in unbind tests.
     */
    protected T target;

    /**
     * Held only so that unbind can clear this view's click listener.
     */
    private View layoutMenuBackView;

    private View menuLayoutView;

    @UiThread
    public FeedbackListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        // The debounced listener ignores a second click that comes right after the first, so a
        // double tap runs onViewClicked once.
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
        // The list, status and refresh views are bound before the activity uses them in onCreate,
        // which calls ButterKnife.bind first.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mScv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'mScv'", StatusChangeView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutMenuBack = null;
        target.mTopTitleTv = null;
        target.mTopTv = null;
        target.mMenuLayout = null;
        target.mRv = null;
        target.mScv = null;
        target.mRefreshLayout = null;

        // The listeners capture target, so they are detached before the view references are
        // dropped.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        menuLayoutView.setOnClickListener(null);
        menuLayoutView = null;

        this.target = null;
    }
}
