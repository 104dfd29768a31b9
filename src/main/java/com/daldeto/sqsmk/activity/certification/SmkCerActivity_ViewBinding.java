/*
 * Connects SmkCerActivity's seven fields to views under the given root, and sends clicks on the
 * back and confirm layouts to onViewClicked through debouncing listeners. unbind clears the fields
 * and listeners, and it can run successfully only once.
 */
package com.daldeto.sqsmk.activity.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class SmkCerActivity_ViewBinding<T extends SmkCerActivity> implements Unbinder {
  protected T target;

  /**
   * The only two views that receive listeners, kept so that unbind can detach them.
   */
  private View layoutMenuBackView;

  private View menuLayoutView;

  @UiThread
  public SmkCerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without click handlers are looked up and cast in one step. A missing id throws, so
    // each of these ids must exist in the layout.
    target.topBackBt = Utils.findRequiredViewAsType(source, R.id.top_back_bt, "field 'topBackBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
    target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onViewClicked'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    menuLayoutView = view;
    // The debounced listener ignores a second tap until the main thread re-enables clicks, so a
    // double tap on confirm sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSfzhm = Utils.findRequiredViewAsType(source, R.id.et_sfzhm, "", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBackBt = null;
    target.layoutMenuBack = null;
    target.topTitleTv = null;
    target.topTv = null;
    target.menuLayout = null;
    target.etName = null;
    target.etSfzhm = null;

    // Detaches the listeners before dropping the references, so the views stop calling into the
    // unbound activity.
    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;

    this.target = null;
  }
}
