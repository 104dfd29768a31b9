/*
 * Connects a FeedbackActivity's fields to views in its layout, and sends clicks on the back and
 * menu layouts to its onViewClicked. The constructor looks up each required view by id under
 * source and casts it to the field's type. The two clickable views are also kept here, so that
 * unbind can detach their listeners before it clears every field. unbind works once: it sets
 * target to null, so a second call throws IllegalStateException.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener that the constructor set on this
     * view.
     */
    private View layoutMenuBackView;

    private View menuLayoutView;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when source has no view with this id. The quoted text names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap calls onViewClicked only once.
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
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        // The view under this id must be a MaterialSpinner, or the cast fails here instead of
        // failing later in the activity.
        target.mSp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'mSp'", MaterialSpinner.class);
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
        target.mEtPhone = null;
        target.mEtName = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mSp = null;

        // The listeners capture target, so they are removed before the references are dropped.
        // After that, these views no longer reach the activity.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        menuLayoutView.setOnClickListener(null);
        menuLayoutView = null;

        this.target = null;
    }
}
