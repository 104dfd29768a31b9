/*
 * Butter Knife view binding for UploadSfzActivity. The constructor looks up each required view in
 * the source tree and stores it in the activity's fields. It wires four of them (the back layout,
 * the menu layout and the two CardViews) to the activity's single onViewClicked(View) through
 * debouncing listeners. unbind() reverses this by nulling the fields and detaching those
 * listeners, and it works only once per binding, since a second call finds target cleared and
 * throws.
 */
package com.daldeto.sqsmk.activity.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;

public class UploadSfzActivity_ViewBinding<T extends UploadSfzActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each clickable view is also kept here as a plain View so unbind() can remove its listener
   * after the target's fields are nulled.
   */
  private View viewLayoutMenuBack;

  private View viewMenuLayout;

  private View viewSfzZmLy;

  private View viewSfzFmLy;

  /**
   * Must run on the main thread. A missing id or a view of the wrong class makes the Utils lookups
   * throw at bind time, naming the quoted field, instead of leaving a null field.
   */
  @UiThread
  public UploadSfzActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view both fills a field and gets a click handler, so it is found once as a View and
    // then cast rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // All four listeners forward to the same onViewClicked, so that method has to tell the sources
    // apart from the view it receives, for example by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'mMenuLayout' and method 'onViewClicked'");
    target.mMenuLayout = Utils.castView(view, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
    viewMenuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mSpZjhType = Utils.findRequiredViewAsType(source, R.id.sp_zjh_type, "field 'mSpZjhType'", MaterialSpinner.class);
    target.mEtZjhm = Utils.findRequiredViewAsType(source, R.id.et_zjhm, "field 'mEtZjhm'", EditText.class);
    target.mSfzZmIv = Utils.findRequiredViewAsType(source, R.id.sfz_zm_iv, "field 'mSfzZmIv'", ImageView.class);
    target.mSfzZmTv = Utils.findRequiredViewAsType(source, R.id.sfz_zm_tv, "field 'mSfzZmTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sfz_zm_ly, "field 'mSfzZmLy' and method 'onViewClicked'");
    target.mSfzZmLy = Utils.castView(view, R.id.sfz_zm_ly, "field 'mSfzZmLy'", CardView.class);
    viewSfzZmLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSfzFmIv = Utils.findRequiredViewAsType(source, R.id.sfz_fm_iv, "field 'mSfzFmIv'", ImageView.class);
    target.mSfzFmTv = Utils.findRequiredViewAsType(source, R.id.sfz_fm_tv, "field 'mSfzFmTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sfz_fm_ly, "field 'mSfzFmLy' and method 'onViewClicked'");
    target.mSfzFmLy = Utils.castView(view, R.id.sfz_fm_ly, "field 'mSfzFmLy'", CardView.class);
    viewSfzFmLy = view;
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
    // Without this check, a second call would reach the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mTopTv = null;
    target.mMenuLayout = null;
    target.mEtName = null;
    target.mSpZjhType = null;
    target.mEtZjhm = null;
    target.mSfzZmIv = null;
    target.mSfzZmTv = null;
    target.mSfzZmLy = null;
    target.mSfzFmIv = null;
    target.mSfzFmTv = null;
    target.mSfzFmLy = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // these views no longer reach it.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewSfzZmLy.setOnClickListener(null);
    viewSfzZmLy = null;
    viewSfzFmLy.setOnClickListener(null);
    viewSfzFmLy = null;

    // Cleared last, so the check at the top treats this binding as spent.
    this.target = null;
  }
}
