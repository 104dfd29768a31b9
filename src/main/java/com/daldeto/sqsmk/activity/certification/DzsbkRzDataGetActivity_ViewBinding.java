/*
 * Binds DzsbkRzDataGetActivity's ten annotated fields to views under source. Clicks on the back
 * control, the submit area and the authorization link all go to the single onViewClicked(View),
 * which switches on the view id. Every lookup throws if its id is missing or has the wrong type,
 * so the layout must contain all ten views. The three clickable views are also kept in fields, so
 * unbind can remove their listeners after nulling the target's fields. A second unbind throws.
 */
package com.daldeto.sqsmk.activity.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class DzsbkRzDataGetActivity_ViewBinding<T extends DzsbkRzDataGetActivity> implements Unbinder {
  protected T target;

  private View layoutMenuBackView;

  private View menuLayoutView;

  private View yhsqsView;

  @UiThread
  public DzsbkRzDataGetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topBackBt = Utils.findRequiredViewAsType(source, R.id.top_back_bt, "field 'topBackBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
    target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the activity's switch can tell the three sources
        // apart.
        target.onViewClicked(v);
      }
    });
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onViewClicked'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    menuLayoutView = view;
    // The submit area starts the token request, so it gets the same debounced listener as the back
    // control.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSfzhm = Utils.findRequiredViewAsType(source, R.id.et_sfzhm, "field 'etSfzhm'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.wyyd = Utils.findRequiredViewAsType(source, R.id.wyyd, "field 'wyyd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.yhsqs, "field 'yhsqs' and method 'onViewClicked'");
    target.yhsqs = Utils.castView(view, R.id.yhsqs, "field 'yhsqs'", TextView.class);
    yhsqsView = view;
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
    // A null target means unbind already ran, because it is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBackBt = null;
    target.layoutMenuBack = null;
    target.topTitleTv = null;
    target.topTv = null;
    target.menuLayout = null;
    target.etName = null;
    target.etSfzhm = null;
    target.etPhone = null;
    target.wyyd = null;
    target.yhsqs = null;

    // Listeners are removed through the kept views, since the target's matching fields were nulled
    // just above.
    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    yhsqsView.setOnClickListener(null);
    yhsqsView = null;

    // Clearing target last is what makes a repeated unbind throw instead of touching the views
    // again.
    this.target = null;
  }
}
