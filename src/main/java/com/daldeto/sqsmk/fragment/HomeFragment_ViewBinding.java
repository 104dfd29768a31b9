/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor finds the banner,
 * two recycler lists, the refresh layout, the marquee and the "more" text by id in the source view
 * and stores them in the fragment's fields. Clicks on that text go to the fragment's no-argument
 * onViewClicked. unbind reverses all of this and may run only once per binding, because a second
 * call finds target null and throws.
 */
package com.daldeto.sqsmk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.daldeto.sqsmk.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View tvZxhdMoreView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", ConvenientBanner.class);
    target.mFRl = Utils.findRequiredViewAsType(source, R.id.f_rl, "field 'mFRl'", RecyclerView.class);
    target.mHdRl = Utils.findRequiredViewAsType(source, R.id.hd_rl, "field 'mHdRl'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    // Looked up once as a plain View so the same instance can be cast into the field, kept for
    // unbind and given the listener; a missing id throws with this description.
    View view = Utils.findRequiredView(source, R.id.tv_zxhd_more, "field 'mTvZxhdMore' and method 'onViewClicked'");
    target.mTvZxhdMore = Utils.castView(view, R.id.tv_zxhd_more, "field 'mTvZxhdMore'", TextView.class);
    tvZxhdMoreView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails the check above instead of
    // touching the fragment again.
    this.target = null;

    target.mHomeBanner = null;
    target.mFRl = null;
    target.mHdRl = null;
    target.mRefreshLayout = null;
    target.marqueeView = null;
    target.mTvZxhdMore = null;

    tvZxhdMoreView.setOnClickListener(null);
    tvZxhdMoreView = null;
  }
}
