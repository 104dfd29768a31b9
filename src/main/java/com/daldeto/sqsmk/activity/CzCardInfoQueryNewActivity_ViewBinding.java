/*
 * Binds the four header views of a CzCardInfoQueryNewActivity to its fields and routes clicks on
 * the back and menu layouts to the activity's onViewClicked. The two clickable views are also kept
 * in private fields so unbind can detach their listeners after it has nulled the target's fields.
 * A second unbind throws because the target has already been cleared.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class CzCardInfoQueryNewActivity_ViewBinding<T extends CzCardInfoQueryNewActivity> implements Unbinder {
  protected T target;

  private View viewLayoutMenuBack;

  private View viewMenuLayout;

  @UiThread
  public CzCardInfoQueryNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // The debounced listener filters rapid repeat taps before they reach the shared click handler.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mTopTv = null;
    target.mMenuLayout = null;

    // The saved views are used here because the target's fields were already cleared.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;

    this.target = null;
  }
}
