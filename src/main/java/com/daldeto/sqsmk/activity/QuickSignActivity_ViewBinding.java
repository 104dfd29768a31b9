/*
 * Connects QuickSignActivity's fields to the views in its layout and sends clicks on the back bar,
 * the code view and the register button to onViewClicked. The constructor finds each view by id
 * and casts it, keeping the three clickable views so that unbind can later clear their listeners
 * and null every field. unbind may run only once.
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

public class QuickSignActivity_ViewBinding<T extends QuickSignActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener; the target's fields are nulled
   * separately.
   */
  private View viewLayoutMenuBack;

  private View viewValidationCode;

  private View viewRegister;

  /**
   * findRequiredView throws when an id is missing from the layout, and the quoted text names the
   * field and method in that error. A layout that drops one of these ids therefore fails at bind
   * time.
   */
  @UiThread
  public QuickSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, which helps keep a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mUsernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUsernameEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validation_code_tv, "field 'mValidationCodeTv' and method 'onViewClicked'");
    target.mValidationCodeTv = Utils.castView(view, R.id.validation_code_tv, "field 'mValidationCodeTv'", TextView.class);
    viewValidationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mAgainPasswordEt = Utils.findRequiredViewAsType(source, R.id.again_password_et, "field 'mAgainPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'mRegisterBt' and method 'onViewClicked'");
    target.mRegisterBt = Utils.castView(view, R.id.register_bt, "field 'mRegisterBt'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
  }

  /**
   * target is nulled at the end, so a second call throws IllegalStateException. The fields are
   * nulled first, then the three listeners are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mUsernameEt = null;
    target.mCodeEt = null;
    target.mValidationCodeTv = null;
    target.mPasswordEt = null;
    target.mAgainPasswordEt = null;
    target.mRegisterBt = null;
    target.mPhoneEt = null;

    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewValidationCode.setOnClickListener(null);
    viewValidationCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
