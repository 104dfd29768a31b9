/*
 * Connects ModifyPwdActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's field, and routes clicks on the back layout and the submit
 * button to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fields and detaching the listeners, and may run only once.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach this listener after the activity's own field has been cleared.
   */
  private View menuBackView;

  private View modifyPwdView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these views fails at bind time rather than at first use.
    View menuBackItem = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(menuBackItem, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    menuBackView = menuBackItem;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call onViewClicked twice.
    menuBackItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mUsernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUsernameEt'", EditText.class);
    target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'mOldPasswordEt'", EditText.class);
    target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'mNewPasswordEt'", EditText.class);
    target.mAgainNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.again_new_password_et, "field 'mAgainNewPasswordEt'", EditText.class);

    View modifyPwdItem = Utils.findRequiredView(source, R.id.modify_pwd_bt, "field 'mModifyPwdBt' and method 'onViewClicked'");
    target.mModifyPwdBt = Utils.castView(modifyPwdItem, R.id.modify_pwd_bt, "field 'mModifyPwdBt'", Button.class);
    modifyPwdView = modifyPwdItem;
    modifyPwdItem.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mUsernameEt = null;
    target.mOldPasswordEt = null;
    target.mNewPasswordEt = null;
    target.mAgainNewPasswordEt = null;
    target.mModifyPwdBt = null;

    // Removing the listeners drops the views' references back to the activity.
    menuBackView.setOnClickListener(null);
    menuBackView = null;

    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;

    this.target = null;
  }
}
