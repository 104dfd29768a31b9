/*
 * Connects a MyFragment instance to its inflated layout: the constructor finds each required view
 * by id, checks its class, stores it in the fragment's fields and, for clickable views, installs a
 * debouncing listener that forwards the click to the fragment's onViewClicked. Every view that
 * received a listener is also kept in a private field here, because the fragment's own fields do
 * not cover all of them and unbind needs those references to detach the listeners. The constructor
 * runs on the UI thread once the layout exists. unbind may be called only once; after it the
 * fragment's bound fields are null and a second call fails.
 */
package com.daldeto.sqsmk.fragment;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so a subclass of MyFragment can reuse these bindings; target stays set from
 * construction until unbind, and target being null is what marks the binding as cleared.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field below holds a clickable view only so unbind can remove its listener;
   * all of them are null after unbind.
   */
  private View editInfoView;

  private View yeLayoutView;

  private View rzLayoutView;

  private View modifyPwdLayoutView;

  private View userFeedbackLayoutView;

  private View aboutLayoutView;

  private View cleanCacheLayoutView;

  private View versionInfoLayoutView;

  private View nfcLayoutView;

  private View alipayLayoutView;

  private View exitBtView;

  private View clickLoginView;

  private View userInfoView;

  private View modifyBindPhoneLayoutView;

  private View cardRepairLayoutView;

  private View bankCardLayoutView;

  /**
   * Kept only for listener removal: read_card_layout and user_setting_layout get a click handler
   * but have no matching field on the fragment.
   */
  private View readCardLayoutView;

  private View userSettingLayoutView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found untyped so the same View can be cast into the fragment field
    // and then receive the listener.
    view = Utils.findRequiredView(source, R.id.edit_info_img, "field 'mEditInfoImg' and method 'onViewClicked'");
    target.mEditInfoImg = Utils.castView(view, R.id.edit_info_img, "field 'mEditInfoImg'", ImageView.class);
    editInfoView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled in the same frame, so a rapid double tap reaches onViewClicked once;
    // every listener here passes v, so the single onViewClicked receives each source view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound as typed fields with no listener and no private reference, so
    // unbind only nulls them on the fragment.
    target.mUserTxImg = Utils.findRequiredViewAsType(source, R.id.user_tx_img, "field 'mUserTxImg'", CircleImageView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'mUsernameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mYeTv = Utils.findRequiredViewAsType(source, R.id.ye_tv, "field 'mYeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ye_layout, "field 'mYeLayout' and method 'onViewClicked'");
    target.mYeLayout = Utils.castView(view, R.id.ye_layout, "field 'mYeLayout'", LinearLayout.class);
    yeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRzImg = Utils.findRequiredViewAsType(source, R.id.rz_img, "field 'mRzImg'", ImageView.class);
    target.mRzInfoTv = Utils.findRequiredViewAsType(source, R.id.rz_info_tv, "field 'mRzInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rz_layout, "field 'mRzLayout' and method 'onViewClicked'");
    target.mRzLayout = Utils.castView(view, R.id.rz_layout, "field 'mRzLayout'", LinearLayout.class);
    rzLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pwd_layout, "field 'mModifyPwdLayout' and method 'onViewClicked'");
    target.mModifyPwdLayout = Utils.castView(view, R.id.modify_pwd_layout, "field 'mModifyPwdLayout'", LinearLayout.class);
    modifyPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_feedback_layout, "field 'mUserFeedbackLayout' and method 'onViewClicked'");
    target.mUserFeedbackLayout = Utils.castView(view, R.id.user_feedback_layout, "field 'mUserFeedbackLayout'", LinearLayout.class);
    userFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLoginFunctionLayout, like mExitLayout further down, is only a container field and gets no
    // click handler.
    target.mLoginFunctionLayout = Utils.findRequiredViewAsType(source, R.id.login_function_layout, "field 'mLoginFunctionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'mAboutLayout' and method 'onViewClicked'");
    target.mAboutLayout = Utils.castView(view, R.id.about_layout, "field 'mAboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache_layout, "field 'mCleanCacheLayout' and method 'onViewClicked'");
    target.mCleanCacheLayout = Utils.castView(view, R.id.clean_cache_layout, "field 'mCleanCacheLayout'", LinearLayout.class);
    cleanCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_info_layout, "field 'mVersionInfoLayout' and method 'onViewClicked'");
    target.mVersionInfoLayout = Utils.castView(view, R.id.version_info_layout, "field 'mVersionInfoLayout'", LinearLayout.class);
    versionInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nfc_layout, "field 'mNfcLayout' and method 'onViewClicked'");
    target.mNfcLayout = Utils.castView(view, R.id.nfc_layout, "field 'mNfcLayout'", LinearLayout.class);
    nfcLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment field is named alipay_layout as written, so a rename on the fragment side has
    // to be repeated here, in the cast below and in unbind.
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipay_layout' and method 'onViewClicked'");
    target.alipay_layout = Utils.castView(view, R.id.alipay_layout, "field 'alipay_layout'", LinearLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mExitLayout = Utils.findRequiredViewAsType(source, R.id.exit_layout, "field 'mExitLayout'", LinearLayout.class);
    target.mCacheInfoTv = Utils.findRequiredViewAsType(source, R.id.cache_info_tv, "field 'mCacheInfoTv'", TextView.class);
    target.mVersionInfoTv = Utils.findRequiredViewAsType(source, R.id.version_info_tv, "field 'mVersionInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_bt, "field 'mExitBt' and method 'onViewClicked'");
    target.mExitBt = Utils.castView(view, R.id.exit_bt, "field 'mExitBt'", Button.class);
    exitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // click_login is wired to two handlers: each debounced click first calls onViewClicked(v) and
    // then the no-argument onViewClicked(), in that order.
    view = Utils.findRequiredView(source, R.id.click_login, "field 'mClickLogin', method 'onViewClicked', and method 'onViewClicked'");
    target.mClickLogin = Utils.castView(view, R.id.click_login, "field 'mClickLogin'", LinearLayout.class);
    clickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info, "field 'mUserInfo' and method 'onViewClicked'");
    target.mUserInfo = Utils.castView(view, R.id.user_info, "field 'mUserInfo'", LinearLayout.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_bind_phone_layout, "field 'modifyBindPhoneLayout' and method 'onViewClicked'");
    target.modifyBindPhoneLayout = Utils.castView(view, R.id.modify_bind_phone_layout, "field 'modifyBindPhoneLayout'", LinearLayout.class);
    modifyBindPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_repair_layout, "field 'cardRepairLayout' and method 'onViewClicked'");
    target.cardRepairLayout = Utils.castView(view, R.id.card_repair_layout, "field 'cardRepairLayout'", LinearLayout.class);
    cardRepairLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_layout, "field 'bankCardLayout' and method 'onViewClicked'");
    target.bankCardLayout = Utils.castView(view, R.id.bank_card_layout, "field 'bankCardLayout'", LinearLayout.class);
    bankCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listener only: no fragment field is set for this view or for user_setting_layout, so unbind
    // has no matching null assignment for either.
    view = Utils.findRequiredView(source, R.id.read_card_layout, "method 'onViewClicked'");
    readCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_layout, "method 'onViewClicked'");
    userSettingLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the old view tree be released when the fragment's
    // view is destroyed while the fragment object itself lives on.
    target.mEditInfoImg = null;
    target.mUserTxImg = null;
    target.mUsernameTv = null;
    target.mPhoneTv = null;
    target.mYeTv = null;
    target.mYeLayout = null;
    target.mRzImg = null;
    target.mRzInfoTv = null;
    target.mRzLayout = null;
    target.mModifyPwdLayout = null;
    target.mUserFeedbackLayout = null;
    target.mLoginFunctionLayout = null;
    target.mAboutLayout = null;
    target.mCleanCacheLayout = null;
    target.mVersionInfoLayout = null;
    target.mNfcLayout = null;
    target.alipay_layout = null;
    target.mExitLayout = null;
    target.mCacheInfoTv = null;
    target.mVersionInfoTv = null;
    target.mExitBt = null;
    target.mClickLogin = null;
    target.mUserInfo = null;
    target.modifyBindPhoneLayout = null;
    target.cardRepairLayout = null;
    target.bankCardLayout = null;

    // Removing each listener matters because the anonymous listeners capture the final target; a
    // view that outlived the binding would otherwise keep the fragment reachable and still forward
    // clicks to it.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    yeLayoutView.setOnClickListener(null);
    yeLayoutView = null;
    rzLayoutView.setOnClickListener(null);
    rzLayoutView = null;
    modifyPwdLayoutView.setOnClickListener(null);
    modifyPwdLayoutView = null;
    userFeedbackLayoutView.setOnClickListener(null);
    userFeedbackLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    cleanCacheLayoutView.setOnClickListener(null);
    cleanCacheLayoutView = null;
    versionInfoLayoutView.setOnClickListener(null);
    versionInfoLayoutView = null;
    nfcLayoutView.setOnClickListener(null);
    nfcLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    exitBtView.setOnClickListener(null);
    exitBtView = null;
    clickLoginView.setOnClickListener(null);
    clickLoginView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    modifyBindPhoneLayoutView.setOnClickListener(null);
    modifyBindPhoneLayoutView = null;
    cardRepairLayoutView.setOnClickListener(null);
    cardRepairLayoutView = null;
    bankCardLayoutView.setOnClickListener(null);
    bankCardLayoutView = null;
    readCardLayoutView.setOnClickListener(null);
    readCardLayoutView = null;
    userSettingLayoutView.setOnClickListener(null);
    userSettingLayoutView = null;

    this.target = null;
  }
}
