/*
 * Binds the views of a CzActivity to its fields and sends clicks from four of those views to the
 * activity's onViewClicked. The constructor finds each view by id in the given root and casts it
 * to the field's type. For each clickable view it also keeps a private reference, so that unbind
 * can detach the listener later. unbind clears all nine target fields, removes the four listeners
 * and drops the target, so a second call throws.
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

import com.ixvivo.wlcookies.customer.StatusChangeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldeto.sqsmk.R;

public class CzActivity_ViewBinding<T extends CzActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as the target's field so unbind can still reach it after that field is
   * nulled; the other three private View fields serve the same purpose.
   */
  private View viewLayoutMenuBack;

  private View viewMenuLayout;

  private View viewYyczBt;

  private View viewNextBt;

  @UiThread
  public CzActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // The debouncing listener filters rapid repeat clicks. All four clickable views share one
    // handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.onViewClicked(v);
              }
            });
    // Views that have no click handler are found and cast in a single call and need no saved
    // reference.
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
    target.mRecyclerYyList = Utils.findRequiredViewAsType(source, R.id.recycler_yy_list, "field 'mRecyclerYyList'", RecyclerView.class);
    target.mScv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'mScv'", StatusChangeView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.yycz_bt, "field 'mYyczBt' and method 'onViewClicked'");
    target.mYyczBt = Utils.castView(view, R.id.yycz_bt, "field 'mYyczBt'", Button.class);
    viewYyczBt = view;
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
    // A null target means unbind already ran, so the binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mTopTv = null;
    target.mMenuLayout = null;
    target.mRecyclerYyList = null;
    target.mScv = null;
    target.mRefreshLayout = null;
    target.mYyczBt = null;
    target.mNextBt = null;

    // Listeners are removed through the saved views because the target's fields were already
    // nulled above.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewYyczBt.setOnClickListener(null);
    viewYyczBt = null;
    viewNextBt.setOnClickListener(null);
    viewNextBt = null;

    // Nulling the target last makes any later unbind call fail at the guard.
    this.target = null;
  }
}
