/*
 * Wires the views in CzSelectJeActivity's layout into its fields, sends their clicks to
 * onViewClicked, and undoes all of this in unbind. The constructor finds each required id in
 * source and casts it into the matching field. For the three clickable ids it also keeps the view,
 * so unbind can later remove its listener. unbind clears the fields, detaches the listeners and
 * drops target; a second call throws.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class CzSelectJeActivity_ViewBinding<T extends CzSelectJeActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  private View layoutMenuBackView;

  private View nextButtonView;

  /**
   * menu_layout has no field in the activity. This reference exists only so its click listener can
   * be removed.
   */
  private View menuLayoutView;

  @UiThread
  public CzSelectJeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mJeTv = Utils.findRequiredViewAsType(source, R.id.je_tv, "field 'mJeTv'", TextView.class);
    target.mJeRl = Utils.findRequiredViewAsType(source, R.id.je_rl, "field 'mJeRl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
    target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZrjeStrTv = Utils.findRequiredViewAsType(source, R.id.zrje_str_tv, "field 'mZrjeStrTv'", TextView.class);
    target.mYyCardNameTv = Utils.findRequiredViewAsType(source, R.id.yy_card_name_tv, "field 'mYyCardNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_layout, "method 'onViewClicked'");
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mJeTv = null;
    target.mJeRl = null;
    target.mNextBt = null;
    target.mZrjeStrTv = null;
    target.mYyCardNameTv = null;

    // Each listener is cleared before its view reference is dropped, so the views stop calling
    // into the released activity.
    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;

    this.target = null;
  }
}
