/*
 * Connects LoginActivity's layout views to its fields and sends clicks on five of them to
 * onViewClicked. The constructor looks up each required view in source, casts it to the field's
 * type, and keeps the clickable ones so unbind can detach their listeners. unbind clears every
 * field and listener and can run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  private View viewLayoutMenuBack;

  private View viewLoginBt;

  private View viewRegisterBtn;

  private View viewForgetpaswBtn;

  private View viewLoginZfb;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method affected, for that error message.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only assigned to fields and get no click listener.
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mUsernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUsernameEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'mLoginBt' and method 'onViewClicked'");
    target.mLoginBt = Utils.castView(view, R.id.login_bt, "field 'mLoginBt'", Button.class);
    viewLoginBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", TextView.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpasw_btn, "field 'mForgetpaswBtn' and method 'onViewClicked'");
    target.mForgetpaswBtn = Utils.castView(view, R.id.forgetpasw_btn, "field 'mForgetpaswBtn'", TextView.class);
    viewForgetpaswBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_zfb, "field 'mLoginZfb' and method 'onViewClicked'");
    target.mLoginZfb = Utils.castView(view, R.id.login_zfb, "field 'mLoginZfb'", CircleImageView.class);
    viewLoginZfb = view;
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
    // A second call throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mUsernameEt = null;
    target.mPasswordEt = null;
    target.mLoginBt = null;
    target.mRegisterBtn = null;
    target.mForgetpaswBtn = null;
    target.mLoginZfb = null;

    // Removes each listener as well as the reference, so the views no longer hold the activity
    // through their listener.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewLoginBt.setOnClickListener(null);
    viewLoginBt = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewForgetpaswBtn.setOnClickListener(null);
    viewForgetpaswBtn = null;
    viewLoginZfb.setOnClickListener(null);
    viewLoginZfb = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
