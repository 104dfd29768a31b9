/*
 * Binds the back and menu views and two title TextViews of YhCzCardInfoQueryNewActivity, and
 * forwards clicks on the back and menu views to its onViewClicked, which switches on the view id.
 * unbind nulls those four fields, removes both listeners and may be called only once.
 */
package com.daldeto.sqsmk.activity.xcxy.yhcz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class YhCzCardInfoQueryNewActivity_ViewBinding<T extends YhCzCardInfoQueryNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; the TextViews get no listener and are not
   * stored.
   */
  private View layoutMenuBackView;

  private View menuLayoutView;

  @UiThread
  public YhCzCardInfoQueryNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // Both listeners call the same onViewClicked, so a new clickable id needs a matching case in
    // that switch.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target cleared and throws here, before it reaches the views it already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mTopTv = null;
    target.mMenuLayout = null;

    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    this.target = null;
  }
}
