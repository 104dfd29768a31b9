/*
 * Binds the layout's views to CardInfoQueryNewActivity. The constructor looks up the back layout
 * and the title text, stores them in the activity's fields, and routes back-layout clicks to
 * onViewClicked. unbind undoes each of these steps.
 */
package com.daldeto.sqsmk.activity.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class CardInfoQueryNewActivity_ViewBinding<T extends CardInfoQueryNewActivity> implements Unbinder {
  protected T target;

  private View layoutMenuBackView;

  @UiThread
  public CardInfoQueryNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;

    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;

    this.target = null;
  }
}
