/*
 * Connects YhczyyActivity2's views to its fields and its click handler. The constructor finds each
 * required view by id in source, casts it to the field's type and stores it on target. It gives
 * the back, confirm and menu_layout views a debouncing listener that forwards to onViewClicked.
 * unbind clears the fields and the three listeners; calling it a second time throws.
 */
package com.daldeto.sqsmk.activity.xcxy;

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

public class YhczyyActivity2_ViewBinding<T extends YhczyyActivity2> implements Unbinder {
  /**
   * Activity receiving the bindings; it is set to null in unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewLayoutMenuBack;

  private View viewNextBt;

  private View viewMenuLayout;

  /**
   * findRequiredView and findRequiredViewAsType take a description naming the field and method,
   * which identifies the binding if the view is missing or has the wrong type.
   */
  @UiThread
  public YhczyyActivity2_ViewBinding(final T target, View source) {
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
    target.mJeRl = Utils.findRequiredViewAsType(source, R.id.je_rl, "field 'mJeRl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
    target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
    viewNextBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mZrjeStrTv = Utils.findRequiredViewAsType(source, R.id.zrje_str_tv, "field 'mZrjeStrTv'", TextView.class);
    target.mYyCardNameTv = Utils.findRequiredViewAsType(source, R.id.yy_card_name_tv, "field 'mYyCardNameTv'", TextView.class);
    target.tvYhyyLevel = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_level, "field 'tvYhyyLevel'", TextView.class);
    target.tvYhyyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_integral, "field 'tvYhyyIntegral'", TextView.class);
    target.tvYhyyDiscount = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_discount, "field 'tvYhyyDiscount'", TextView.class);
    target.tvYhyyYue = Utils.findRequiredViewAsType(source, R.id.tv_yhyy_yue, "field 'tvYhyyYue'", TextView.class);
    target.tvCzje = Utils.findRequiredViewAsType(source, R.id.tv_czje, "field 'tvCzje'", TextView.class);
    target.tvSjje = Utils.findRequiredViewAsType(source, R.id.tv_sjje, "field 'tvSjje'", TextView.class);
    // menu_layout has no field on the activity; it is only looked up to attach the click listener.
    view = Utils.findRequiredView(source, R.id.menu_layout, "method 'onViewClicked'");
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mJeRl = null;
    target.mNextBt = null;
    target.mZrjeStrTv = null;
    target.mYyCardNameTv = null;
    target.tvYhyyLevel = null;
    target.tvYhyyIntegral = null;
    target.tvYhyyDiscount = null;
    target.tvYhyyYue = null;
    target.tvCzje = null;
    target.tvSjje = null;

    // Removing the listeners keeps the views from calling onViewClicked on an activity whose
    // bindings are cleared.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewNextBt.setOnClickListener(null);
    viewNextBt = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;

    this.target = null;
  }
}
