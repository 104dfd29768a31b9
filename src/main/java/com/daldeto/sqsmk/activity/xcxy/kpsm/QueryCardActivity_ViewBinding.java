/*
 * Connects QueryCardActivity's annotated fields and its click handler to the views of an inflated
 * layout. The constructor finds each view by id, casts it to the field's type and assigns it. For
 * the back, NFC-read and query views it also installs a debouncing click listener that forwards to
 * onViewClicked. Those three views are kept so that unbind can detach their listeners. unbind
 * clears every field, listener and the target, and a second call throws IllegalStateException.
 */
package com.daldeto.sqsmk.activity.xcxy.kpsm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class QueryCardActivity_ViewBinding<T extends QueryCardActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener; the activity's own field for this view is set
     * to null separately.
     */
    private View layoutMenuBackView;
    private View nfcReadView;
    private View doView;

    @UiThread
    public QueryCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the click method, so a layout without
        // this id fails at bind time with a message naming what required it.
        view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
        target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
        layoutMenuBackView = view;
        // The debouncing listener ignores clicks that arrive too close together, so one double tap
        // cannot start two queries or two NFC screens; all three listeners share the activity's
        // single onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
        target.mCardNumTv = Utils.findRequiredViewAsType(source, R.id.card_num_tv, "field 'mCardNumTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.nfc_read_bt, "field 'mNfcReadBt' and method 'onViewClicked'");
        target.mNfcReadBt = Utils.castView(view, R.id.nfc_read_bt, "field 'mNfcReadBt'", Button.class);
        nfcReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mKzNameTv = Utils.findRequiredViewAsType(source, R.id.kz_name_tv, "field 'mKzNameTv'", TextView.class);
        target.mSfzNumTv = Utils.findRequiredViewAsType(source, R.id.sfz_num_tv, "field 'mSfzNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.do_bt, "field 'mDoBt' and method 'onViewClicked'");
        target.mDoBt = Utils.castView(view, R.id.do_bt, "field 'mDoBt'", Button.class);
        doView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.zjlxTv = Utils.findRequiredViewAsType(source, R.id.zjlx_tv, "field 'zjlxTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutMenuBack = null;
        target.mTopTitleTv = null;
        target.mCardNumTv = null;
        target.mNfcReadBt = null;
        target.mKzNameTv = null;
        target.mSfzNumTv = null;
        target.mDoBt = null;
        target.zjlxTv = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        layoutMenuBackView.setOnClickListener(null);
        layoutMenuBackView = null;
        nfcReadView.setOnClickListener(null);
        nfcReadView = null;
        doView.setOnClickListener(null);
        doView = null;

        this.target = null;
    }
}
