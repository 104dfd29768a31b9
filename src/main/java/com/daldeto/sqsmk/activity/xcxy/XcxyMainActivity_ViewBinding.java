/*
 * Connects XcxyMainActivity's view fields and click handling to a layout root. The constructor
 * looks up four clickable containers and the title text by id and stores each one on the target.
 * Each clickable container gets its own debounced listener, and every listener forwards to the
 * single onViewClicked, which tells them apart by view id. A separate reference to each clickable
 * view is kept so that unbind can detach its listener after the matching target field has been
 * cleared. unbind nulls the fields, the listeners and the target in one pass, so calling it a
 * second time throws IllegalStateException.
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

public class XcxyMainActivity_ViewBinding<T extends XcxyMainActivity> implements Unbinder {
    protected T target;

    /**
     * These four references exist only so unbind can detach listeners; the title view has none.
     */
    private View layoutMenuBackView;

    private View cxyfLayoutView;

    private View yhczyyLayoutView;

    private View yhczLayoutView;

    @UiThread
    public XcxyMainActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // view0 is reused for each clickable lookup in turn, and its current value is saved into
        // the matching field before the next lookup.
        View view0;
        view0 = Utils.findRequiredView(view, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
        target.layoutMenuBack = Utils.castView(view0, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is bound as a plain TextView with no click handling.
        target.topTitleTv = Utils.findRequiredViewAsType(view, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
        // Each description names both the field and the handler, so a missing id reports
        // everything that depends on it.
        view0 = Utils.findRequiredView(view, R.id.cxyf_layout, "field 'cxyfLayout' and method 'onViewClicked'");
        target.cxyfLayout = Utils.castView(view0, R.id.cxyf_layout, "field 'cxyfLayout'", LinearLayout.class);
        cxyfLayoutView = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view0 = Utils.findRequiredView(view, R.id.yhcz_layout, "field 'yhczLayout' and method 'onViewClicked'");
        target.yhczLayout = Utils.castView(view0, R.id.yhcz_layout, "field 'yhczLayout'", LinearLayout.class);
        yhczLayoutView = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view0 = Utils.findRequiredView(view, R.id.yhczyy_layout, "field 'yhczyyLayout' and method 'onViewClicked'");
        target.yhczyyLayout = Utils.castView(view0, R.id.yhczyy_layout, "field 'yhczyyLayout'", LinearLayout.class);
        yhczyyLayoutView = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutMenuBack = null;
        target.topTitleTv = null;
        target.cxyfLayout = null;
        target.yhczLayout = null;
        target.yhczyyLayout = null;

        // Listeners are detached before the references are dropped, so a view that outlives the
        // activity no longer calls back into it.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        cxyfLayoutView.setOnClickListener(null);
        cxyfLayoutView = null;
        yhczLayoutView.setOnClickListener(null);
        yhczLayoutView = null;
        yhczyyLayoutView.setOnClickListener(null);
        yhczyyLayoutView = null;

        this.target = null;
    }
}
