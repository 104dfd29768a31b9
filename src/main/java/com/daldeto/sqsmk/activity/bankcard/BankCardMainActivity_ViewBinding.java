/*
 * Connects BankCardMainActivity's annotated fields and click handler to its inflated layout.
 * Required views are looked up by id and cast into the activity's fields, and the back button and
 * the add-card row get debouncing listeners that call onViewClicked. Those two clickable views are
 * kept so unbind can remove their listeners before it clears the fields and the target.
 */
package com.daldeto.sqsmk.activity.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class BankCardMainActivity_ViewBinding<T extends BankCardMainActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener that is set on it here.
   */
  private View viewLayoutMenuBack;

  private View viewAddBankCard;

  @UiThread
  public BankCardMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
    target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
    viewLayoutMenuBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    // The list view gets no listener here; its per-row delete buttons are wired in the adapter's
    // convert method.
    target.bankCardList = Utils.findRequiredViewAsType(source, R.id.bank_card_list, "field 'bankCardList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_card, "field 'addBankCard' and method 'onViewClicked'");
    target.addBankCard = Utils.castView(view, R.id.add_bank_card, "field 'addBankCard'", LinearLayout.class);
    viewAddBankCard = view;
    // Debouncing drops a repeated click that arrives before the first one has been handled, so a
    // quick double tap on the add-card row dispatches once.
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
    // Unbinding twice fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutMenuBack = null;
    target.topTitleTv = null;
    target.bankCardList = null;
    target.addBankCard = null;

    viewLayoutMenuBack.setOnClickListener(null);
    viewLayoutMenuBack = null;
    viewAddBankCard.setOnClickListener(null);
    viewAddBankCard = null;

    this.target = null;
  }
}
