/*
 * Connects PayResultActivity to its inflated layout. The constructor stores the title, icon,
 * status and amount views in the activity's fields and routes clicks on the back layout and both
 * buttons to onViewClicked through debouncing listeners. unbind clears every field, detaches all
 * three listeners and may run only once.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  private View menuBackView;

  /**
   * Holds the confirm button so unbind can remove its listener after the activity field has been
   * cleared.
   */
  private View confirmView;

  /**
   * Holds the look button for the same reason.
   */
  private View lookView;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the id is missing, so a layout
    // lacking any of these views fails at bind time.
    View menuBackItem = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(menuBackItem, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    menuBackView = menuBackItem;
    menuBackItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mZfIcIv = Utils.findRequiredViewAsType(source, R.id.zf_ic_iv, "field 'mZfIcIv'", ImageView.class);
    target.mZfStatusTv = Utils.findRequiredViewAsType(source, R.id.zf_status_tv, "field 'mZfStatusTv'", TextView.class);
    target.mZfjeTv = Utils.findRequiredViewAsType(source, R.id.zfje_tv, "field 'mZfjeTv'", TextView.class);

    // The confirm button is both stored in mQdBt and wired to onViewClicked, which needs the
    // clicked view's id.
    View confirmItem = Utils.findRequiredView(source, R.id.qd_bt, "field 'mQdBt' and method 'onViewClicked'");
    target.mQdBt = Utils.castView(confirmItem, R.id.qd_bt, "field 'mQdBt'", Button.class);
    confirmView = confirmItem;
    confirmItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    View lookItem = Utils.findRequiredView(source, R.id.look_bt, "field 'mLookBt' and method 'onViewClicked'");
    target.mLookBt = Utils.castView(lookItem, R.id.look_bt, "field 'mLookBt'", Button.class);
    lookView = lookItem;
    // The debouncing listener drops taps in quick succession, so the look button does not open two
    // screens.
    lookItem.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mZfIcIv = null;
    target.mZfStatusTv = null;
    target.mZfjeTv = null;
    target.mQdBt = null;
    target.mLookBt = null;

    // Detaching all three listeners drops the views' references back to the activity.
    menuBackView.setOnClickListener(null);
    menuBackView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    lookView.setOnClickListener(null);
    lookView = null;

    this.target = null;
  }
}
