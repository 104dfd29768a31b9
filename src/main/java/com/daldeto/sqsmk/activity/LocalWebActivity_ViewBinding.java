/*
 * Wires LocalWebActivity's back control, title text and WebView to views in its layout, and sends
 * back clicks to onViewClicked. The constructor looks up each id under source and throws if a view
 * is missing or has the wrong type. unbind reverses every step and may run only once, because a
 * second call finds target null and throws.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class LocalWebActivity_ViewBinding<T extends LocalWebActivity> implements Unbinder {
  protected T target;

  private View layoutMenuBackView;

  @UiThread
  public LocalWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
    target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
    // Kept so unbind can detach the click listener after the target's own field has been cleared.
    layoutMenuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutMenuBack = null;
    target.topTitleTv = null;
    target.webView = null;

    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;

    this.target = null;
  }
}
