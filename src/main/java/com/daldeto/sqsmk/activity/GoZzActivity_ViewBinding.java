/*
 * Binds the transfer screen's back layout, payment-method list, confirm button and three summary
 * text views to a GoZzActivity. Clicks on the back layout and the confirm button go to the
 * activity's onViewClicked handler. The constructor needs the inflated layout to contain every id,
 * because each lookup is required. unbind clears the fields and detaches both listeners, and may
 * run only once.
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

public class GoZzActivity_ViewBinding<T extends GoZzActivity> implements Unbinder {
  protected T target;

  private View layoutMenuBackView;

  /**
   * Kept so unbind can detach the confirm button's listener; this and layoutMenuBackView are the
   * only views given listeners.
   */
  private View qrBtView;

  @UiThread
  public GoZzActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mZzfsRl = Utils.findRequiredViewAsType(source, R.id.zzfs_rl, "field 'mZzfsRl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qr_bt, "field 'mQrBt' and method 'onViewClicked'");
    target.mQrBt = Utils.castView(view, R.id.qr_bt, "field 'mQrBt'", Button.class);
    qrBtView = view;
    // The debouncing listener ignores clicks until its reset, posted to the main thread, runs, so
    // a tap repeated before then does not start a second order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZsNameTv = Utils.findRequiredViewAsType(source, R.id.zs_name_tv, "field 'mZsNameTv'", TextView.class);
    target.mZjNumberTv = Utils.findRequiredViewAsType(source, R.id.zj_number_tv, "field 'mZjNumberTv'", TextView.class);
    target.mJeTv = Utils.findRequiredViewAsType(source, R.id.je_tv, "field 'mJeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mZzfsRl = null;
    target.mQrBt = null;
    target.mZsNameTv = null;
    target.mZjNumberTv = null;
    target.mJeTv = null;

    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    qrBtView.setOnClickListener(null);
    qrBtView = null;

    this.target = null;
  }
}
