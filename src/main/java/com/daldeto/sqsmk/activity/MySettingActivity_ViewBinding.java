/*
 * Connects MySettingActivity to its inflated layout. The constructor stores the back layout, title
 * and switch in the activity's fields and routes back-layout clicks to onViewClicked through a
 * debouncing listener. unbind clears the fields and that listener, and may run only once.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class MySettingActivity_ViewBinding<T extends MySettingActivity> implements Unbinder {
  protected T target;

  /**
   * The back layout is the only clicked view here, so it is the only one whose listener unbind
   * must detach.
   */
  private View menuBackView;

  @UiThread
  public MySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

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
    // The switch is only looked up; its checked-change listener is installed by the activity in
    // initView.
    target.mMsgSwitch = Utils.findRequiredViewAsType(source, R.id.msg_switch, "field 'mMsgSwitch'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mMsgSwitch = null;

    menuBackView.setOnClickListener(null);
    menuBackView = null;

    this.target = null;
  }
}
