/*
 * Binds NewsFragment's four view fields to views found in the inflated layout and clears them
 * again in unbind; a missing id or a view of the wrong class makes the constructor throw.
 */
package com.daldeto.sqsmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.wlcookies.customer.StatusChangeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldeto.sqsmk.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread after inflation, since it looks up each id under source.
   */
  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mScv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'mScv'", StatusChangeView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so NewsFragment must unbind only once per
    // bind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopTitleTv = null;
    target.mRv = null;
    target.mScv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
