/*
 * Connects AddCardActivity's annotated fields and its onViewClicked handler to the views of the
 * layout. The constructor finds each view by id in source, casts it to the field's type and
 * assigns it on target. For the back, NFC and bind views it also attaches a
 * DebouncingOnClickListener that forwards clicks to onViewClicked. unbind reverses all of this: it
 * clears the fields, detaches the three listeners and drops target, so it can succeed only once.
 */
package com.daldeto.sqsmk.activity;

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

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners from the same view objects they were set
   * on.
   */
  private View menuBackView;
  private View nfcReadView;
  private View doView;

  @UiThread
  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from source, so a
    // layout that lacks a bound id fails here rather than at the first use of the field.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    menuBackView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mCardNumTv = Utils.findRequiredViewAsType(source, R.id.card_num_tv, "field 'mCardNumTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nfc_read_bt, "field 'mNfcReadBt' and method 'onViewClicked'");
    target.mNfcReadBt = Utils.castView(view, R.id.nfc_read_bt, "field 'mNfcReadBt'", Button.class);
    nfcReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mKzNameTv = Utils.findRequiredViewAsType(source, R.id.kz_name_tv, "field 'mKzNameTv'", TextView.class);
    target.mSfzNumTv = Utils.findRequiredViewAsType(source, R.id.sfz_num_tv, "field 'mSfzNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.do_bt, "field 'mDoBt' and method 'onViewClicked'");
    target.mDoBt = Utils.castView(view, R.id.do_bt, "field 'mDoBt'", Button.class);
    doView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zjlxTv = Utils.findRequiredViewAsType(source, R.id.zjlx_tv, "field 'zjlxTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, which is how repeated unbinding is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mCardNumTv = null;
    target.mNfcReadBt = null;
    target.mKzNameTv = null;
    target.mSfzNumTv = null;
    target.mDoBt = null;
    target.zjlxTv = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners, which keep a reference to target.
    menuBackView.setOnClickListener(null);
    menuBackView = null;
    nfcReadView.setOnClickListener(null);
    nfcReadView = null;
    doView.setOnClickListener(null);
    doView = null;

    this.target = null;
  }
}
