/*
 * Binds an SmCardFragment's view fields to views found under a root view and routes clicks on
 * three of them back to the fragment. The constructor looks up each id, assigns the fragment's
 * fields and attaches debouncing click listeners. It keeps the three clickable views in its own
 * fields so that unbind can detach their listeners later. unbind reverses all of this and clears
 * target, so it can run only once per binding; a second call throws.
 */
package com.daldeto.sqsmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldeto.sqsmk.R;

public class SmCardFragment_ViewBinding<T extends SmCardFragment> implements Unbinder {
  protected T target;

  private View viewAddNameCard;

  private View viewMenuLayout;

  private View viewKpsm;

  @UiThread
  public SmCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type, so the layout must contain every one of these ids.
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_name_card, "field 'mLayoutAddNameCard' and method 'onViewClicked'");
    target.mLayoutAddNameCard = Utils.castView(view, R.id.layout_add_name_card, "field 'mLayoutAddNameCard'", LinearLayout.class);
    viewAddNameCard = view;
    // This listener and the menu listener both pass the clicked view, so the fragment's
    // onViewClicked(View) must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerCardList = Utils.findRequiredViewAsType(source, R.id.recycler_card_list, "field 'mRecyclerCardList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutMenuBack = Utils.findRequiredViewAsType(source, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.layout_kpsm, "field 'layoutKpsm' and method 'onViewClicked'");
    target.layoutKpsm = Utils.castView(view, R.id.layout_kpsm, "field 'layoutKpsm'", LinearLayout.class);
    viewKpsm = view;
    // Unlike the other two listeners, this one calls the no-argument onViewClicked overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopTitleTv = null;
    target.mLayoutAddNameCard = null;
    target.mRecyclerCardList = null;
    target.mRefreshLayout = null;
    target.mLayoutMenuBack = null;
    target.mTopTv = null;
    target.mMenuLayout = null;
    target.layoutKpsm = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the fragment.
    viewAddNameCard.setOnClickListener(null);
    viewAddNameCard = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewKpsm.setOnClickListener(null);
    viewKpsm = null;

    this.target = null;
  }
}
