/*
 * Connects AddBankCardActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. It also
 * gives the back button and the submit menu a debouncing listener that forwards to onViewClicked.
 * Those two clickable views are kept here so unbind can detach their listeners; unbind then clears
 * every field and the target, and can only succeed once.
 */
package com.daldeto.sqsmk.activity.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener installed on it.
   */
  private View viewLayoutMenuBack;

  private View viewMenuLayout;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the inflated layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
    target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // finished handling the first, so one burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onViewClicked'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    viewMenuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardPersonEt = Utils.findRequiredViewAsType(source, R.id.card_person_et, "field 'cardPersonEt'", EditText.class);
    target.cardNumEt = Utils.findRequiredViewAsType(source, R.id.card_num_et, "field 'cardNumEt'", EditText.class);
    target.sfzEt = Utils.findRequiredViewAsType(source, R.id.sfz_et, "field 'sfzEt'", EditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutMenuBack = null;
    target.topTitleTv = null;
    target.topTv = null;
    target.menuLayout = null;
    target.cardPersonEt = null;
    target.cardNumEt = null;
    target.sfzEt = null;
    target.phoneNumEt = null;

    // Listeners are detached before the stored views are dropped, so these views no longer hold
    // references back to the target.
    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;

    this.target = null;
  }
}
