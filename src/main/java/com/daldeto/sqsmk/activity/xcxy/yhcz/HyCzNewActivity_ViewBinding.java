/*
 * Wires the views of a HyCzNewActivity layout into the target's fields and routes clicks on three
 * of them to the target's onViewClicked. unbind undoes both. The constructor looks up each view by
 * id under the given source view and fails if one is missing. unbind clears the same fields and
 * listeners and may run only once per instance.
 */
package com.daldeto.sqsmk.activity.xcxy.yhcz;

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

public class HyCzNewActivity_ViewBinding<T extends HyCzNewActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  private View layoutMenuBackView;

  private View menuLayoutView;

  private View doBtView;

  @UiThread
  public HyCzNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. It captures the
    // final target parameter, so it keeps forwarding to the same activity until the listener is
    // removed.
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
    target.mCardNumTv = Utils.findRequiredViewAsType(source, R.id.card_num_tv, "field 'mCardNumTv'", TextView.class);
    target.mCardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'mCardTypeTv'", TextView.class);
    target.mYxqTv = Utils.findRequiredViewAsType(source, R.id.yxq_tv, "field 'mYxqTv'", TextView.class);
    target.mYeNumTv = Utils.findRequiredViewAsType(source, R.id.ye_num_tv, "field 'mYeNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.do_bt, "field 'mDoBt' and method 'onViewClicked'");
    // mDoBt must be a Button and the other two clickable views LinearLayouts; a type mismatch
    // fails here, at bind time.
    target.mDoBt = Utils.castView(view, R.id.do_bt, "field 'mDoBt'", Button.class);
    doBtView = view;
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
    // Once unbind has run, target is null, so a second call throws.
    T target = this.target;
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

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reference it.
    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    doBtView.setOnClickListener(null);
    doBtView = null;
    this.target = null;
  }
}
