/*
 * Connects CzNewActivity's layout to its annotated fields and click handler. The constructor finds
 * each required view in source, casts it to the field's type and stores it. It also hooks the back
 * area, menu area and main button to onViewClicked through debouncing listeners. unbind reverses
 * this by clearing every field and listener, and may run only once per binding.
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

import com.daldeto.sqsmk.R;

public class CzNewActivity_ViewBinding<T extends CzNewActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewLayoutMenuBack;

  private View viewMenuLayout;

  private View viewDoBt;

  @UiThread
  public CzNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout lacks this id, so a
    // missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls onViewClicked once.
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
    viewMenuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCardNumTv = Utils.findRequiredViewAsType(source, R.id.card_num_tv, "field 'mCardNumTv'", TextView.class);
    target.mCardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'mCardTypeTv'", TextView.class);
    target.mYxqTv = Utils.findRequiredViewAsType(source, R.id.yxq_tv, "field 'mYxqTv'", TextView.class);
    target.mYeNumTv = Utils.findRequiredViewAsType(source, R.id.ye_num_tv, "field 'mYeNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.do_bt, "field 'mDoBt' and method 'onViewClicked'");
    target.mDoBt = Utils.castView(view, R.id.do_bt, "field 'mDoBt'", Button.class);
    viewDoBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mTopTv = null;
    target.mMenuLayout = null;
    target.mCardNumTv = null;
    target.mCardTypeTv = null;
    target.mYxqTv = null;
    target.mYeNumTv = null;
    target.mDoBt = null;

    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewDoBt.setOnClickListener(null);
    viewDoBt = null;

    this.target = null;
  }
}
