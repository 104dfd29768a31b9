/*
 * Connects YhczyyActivity's views to its fields and click handler, including two MaterialSpinner
 * fields. The constructor finds each required view by id in source, casts it and stores it on
 * target. It gives the back, menu_layout, input_cardname_bt and confirm views a debouncing
 * listener that forwards to onViewClicked. unbind must come after the constructor and may run only
 * once. It nulls the nine fields, removes the four listeners and clears target.
 */
package com.daldeto.sqsmk.activity.xcxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;

public class YhczyyActivity_ViewBinding<T extends YhczyyActivity> implements Unbinder {
  /**
   * Activity receiving the bindings; it is set to null in unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  private View viewLayoutMenuBack;

  private View viewMenuLayout;

  /**
   * The four clickable views are kept so unbind can detach their listeners even after the target's
   * fields are nulled.
   */
  private View viewInputCardnameBt;

  private View viewNextBt;

  /**
   * Views that need both a field and a click handler are found once with findRequiredView, then
   * cast with castView, so a single lookup serves both.
   */
  @UiThread
  public YhczyyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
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
    target.mYyCardNameTv = Utils.findRequiredViewAsType(source, R.id.yy_card_name_tv, "field 'mYyCardNameTv'", TextView.class);
    // Both spinners are found by id and type-checked as MaterialSpinner; a missing view or wrong
    // type fails here with the given field description.
    target.mCykSp = Utils.findRequiredViewAsType(source, R.id.cyk_sp, "field 'mCykSp'", MaterialSpinner.class);
    target.mYbdcSp = Utils.findRequiredViewAsType(source, R.id.ybdc_sp, "field 'mYbdcSp'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.input_cardname_bt, "field 'mInputCardnameBt' and method 'onViewClicked'");
    target.mInputCardnameBt = Utils.castView(view, R.id.input_cardname_bt, "field 'mInputCardnameBt'", Button.class);
    viewInputCardnameBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
    target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
    viewNextBt = view;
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mTopTv = null;
    target.mMenuLayout = null;
    target.mYyCardNameTv = null;
    target.mCykSp = null;
    target.mYbdcSp = null;
    target.mInputCardnameBt = null;
    target.mNextBt = null;

    // Removing the listeners keeps clicks from reaching onViewClicked on an activity whose fields
    // have been cleared.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewInputCardnameBt.setOnClickListener(null);
    viewInputCardnameBt = null;
    viewNextBt.setOnClickListener(null);
    viewNextBt = null;

    this.target = null;
  }
}
