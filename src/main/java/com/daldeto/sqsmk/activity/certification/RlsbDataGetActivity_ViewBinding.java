/*
 * Binds RlsbDataGetActivity's view fields and click handlers from a source view and clears them on
 * unbind. The constructor looks up each required view by id, casts it to the field type, and gives
 * layoutMenuBack, menuLayout and yhsqs debouncing click listeners that all forward to
 * onViewClicked. Those three clickable views are kept in their own fields so unbind can detach
 * their listeners after it nulls the activity's fields.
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

public class RlsbDataGetActivity_ViewBinding<T extends RlsbDataGetActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here, apart from the activity's fields, so their listeners can still
   * be removed after those fields are nulled.
   */
  private View layoutMenuBackView;

  private View menuLayoutView;

  private View yhsqsView;

  @UiThread
  public RlsbDataGetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout or has the wrong type, instead of leaving a null field.
    target.topBackBt = Utils.findRequiredViewAsType(source, R.id.top_back_bt, "field 'topBackBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
    target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
    layoutMenuBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a fast double tap
    // on submit starts one round.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onViewClicked'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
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

    // Removing the listeners drops their references to the activity, which they captured as
    // target.
    layoutMenuBackView.setOnClickListener(null);
    layoutMenuBackView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    yhsqsView.setOnClickListener(null);
    yhsqsView = null;

    this.target = null;
  }
}
