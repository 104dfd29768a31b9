/*
 * Connects QuickSignOrBindActivity's fields to its layout and routes clicks on the back bar and
 * the two action buttons to onViewClicked, which tells them apart by id. The constructor finds and
 * casts six views and remembers the three clickable ones. unbind nulls the fields, clears those
 * listeners and refuses a second call.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuickSignOrBindActivity_ViewBinding<T extends QuickSignOrBindActivity> implements Unbinder {
  protected T target;

  private View viewLayoutMenuBack;

  private View viewQuickSign;

  private View viewUserBind;

  /**
   * findRequiredViewAsType finds and casts in one step for views that take no clicks, such as the
   * image and the nickname label. A missing id or a different widget type throws at bind time.
   */
  @UiThread
  public QuickSignOrBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mQsobIv = Utils.findRequiredViewAsType(source, R.id.qsob_iv, "field 'mQsobIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.quick_sign_bt, "field 'mQuickSignBt' and method 'onViewClicked'");
    target.mQuickSignBt = Utils.castView(view, R.id.quick_sign_bt, "field 'mQuickSignBt'", Button.class);
    viewQuickSign = view;
    // Debounced, so a quick second tap on the button is dropped rather than starting
    // QuickSignActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bind_bt, "field 'mUserBindBt' and method 'onViewClicked'");
    target.mUserBindBt = Utils.castView(view, R.id.user_bind_bt, "field 'mUserBindBt'", Button.class);
    viewUserBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mZhTvBt = Utils.findRequiredViewAsType(source, R.id.zh_tv, "field 'mZhTvBt'", TextView.class);
  }

  /**
   * May be called at most once; the null check on target turns a second call into an
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mQsobIv = null;
    target.mQuickSignBt = null;
    target.mUserBindBt = null;
    target.mZhTvBt = null;

    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewQuickSign.setOnClickListener(null);
    viewQuickSign = null;
    viewUserBind.setOnClickListener(null);
    viewUserBind = null;

    this.target = null;
  }
}
