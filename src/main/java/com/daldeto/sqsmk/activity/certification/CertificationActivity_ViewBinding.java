/*
 * Connects CertificationActivity's fields to views under the given root and sends clicks on five
 * of those views to onViewClicked through debouncing listeners. The constructor looks up each
 * view, failing if it is missing, and keeps each clickable view in a private field. unbind then
 * clears the activity's fields and those listeners, and it can run successfully only once.
 */
package com.daldeto.sqsmk.activity.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

/**
 * The type parameter lets this binding also serve subclasses of the activity.
 */
public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only so that unbind can remove the listeners it attached.
   */
  private View layoutMenuBackView;

  private View smkcerLayoutView;

  private View sfzscLayoutView;

  private View zfbLayoutView;

  private View smrzbymfLayoutView;

  @UiThread
  public CertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that includes the quoted description if the id is not
    // in the layout, so the layout and the fields must be kept in step.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'mLayoutMenuBack' and method 'onViewClicked'");
    target.mLayoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'mLayoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable
    // message posted by the first click. This keeps a fast double tap from starting the
    // verification flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title has no click handler, so it is looked up and cast in a single step and no view
    // reference is kept for it.
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zfb_layout, "field 'mZfbLayout' and method 'onViewClicked'");
    target.mZfbLayout = Utils.castView(view, R.id.zfb_layout, "field 'mZfbLayout'", LinearLayout.class);
    zfbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sfzsc_layout, "field 'mSfzscLayout' and method 'onViewClicked'");
    target.mSfzscLayout = Utils.castView(view, R.id.sfzsc_layout, "field 'mSfzscLayout'", LinearLayout.class);
    sfzscLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.smrzbymf_layout, "field 'smrzbymfLayout' and method 'onViewClicked'");
    target.smrzbymfLayout = Utils.castView(view, R.id.smrzbymf_layout, "", LinearLayout.class);
    smrzbymfLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.smkcer_layout, "field 'smkcerLayout' and method 'onViewClicked'");
    target.smkcerLayout = Utils.castView(view, R.id.smkcer_layout, "field 'smkcerLayout'", LinearLayout.class);
    smkcerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMenuBack = null;
    target.mTopTitleTv = null;
    target.mZfbLayout = null;
    target.mSfzscLayout = null;
    target.smrzbymfLayout = null;
    target.smkcerLayout = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into an activity that has been unbound.
    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    zfbLayoutView.setOnClickListener(null);
    zfbLayoutView = null;
    sfzscLayoutView.setOnClickListener(null);
    sfzscLayoutView = null;
    smrzbymfLayoutView.setOnClickListener(null);
    smrzbymfLayoutView = null;
    smkcerLayoutView.setOnClickListener(null);
    smkcerLayoutView = null;

    this.target = null;
  }
}
