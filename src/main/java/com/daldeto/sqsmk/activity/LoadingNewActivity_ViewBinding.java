/*
 * Binds the activity's three views from the given root view and sends clicks on tg_layout to
 * onViewClicked. unbind nulls those fields, detaches the listener and can be called only once.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class LoadingNewActivity_ViewBinding<T extends LoadingNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View tgLayoutView;

  @UiThread
  public LoadingNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tg_layout, "field 'mTgLayout' and method 'onViewClicked'");
    target.mTgLayout = Utils.castView(view, R.id.tg_layout, "field 'mTgLayout'", LinearLayout.class);
    this.tgLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so onViewClicked is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'mLoadingImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTv = null;
    target.mTgLayout = null;
    target.mLoadingImg = null;

    tgLayoutView.setOnClickListener(null);
    tgLayoutView = null;

    this.target = null;
  }
}
