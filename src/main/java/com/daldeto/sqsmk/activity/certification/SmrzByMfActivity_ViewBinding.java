/*
 * Connects SmrzByMfActivity's annotated fields and click handler to the views of a given root
 * view. The constructor looks up each view by id and assigns it to the target. For the three
 * clickable views, it also keeps its own reference and installs a listener that forwards to
 * target.onViewClicked. unbind reverses all of this, and it may run only once.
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

public class SmrzByMfActivity_ViewBinding<T extends SmrzByMfActivity> implements Unbinder {
	/**
	 * Set by the constructor and cleared at the end of unbind. A null value is what marks the
	 * bindings as already released.
	 */
	protected T target;

	/**
	 * Held only so that unbind can detach the click listeners from these three views.
	 */
	private View layoutMenuBackView;
	private View menuLayoutView;
	private View yhsqsView;

	@UiThread
	public SmrzByMfActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.topBackBt = Utils.findRequiredViewAsType(source, R.id.top_back_bt, "field 'topBackBt'", ImageView.class);
		// findRequiredView fails at once, with this description in its message, if the layout
		// lacks the id. The click view is then cast separately so the same View reference can keep
		// the listener.
		view = Utils.findRequiredView(source, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
		target.layoutMenuBack = Utils.castView(view, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
		layoutMenuBackView = view;
		// DebouncingOnClickListener drops rapid repeated taps. Every accepted tap is passed to the
		// activity's single onViewClicked, which switches on the view id.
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
		target.etBankcard = Utils.findRequiredViewAsType(source, R.id.et_bankcard, "field 'etBankcard'", EditText.class);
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
		// A second unbind call finds target already null and throws instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.topBackBt = null;
		target.layoutMenuBack = null;
		target.topTitleTv = null;
		target.topTv = null;
		target.menuLayout = null;
		target.etName = null;
		target.etSfzhm = null;
		target.etPhone = null;
		target.etBankcard = null;
		target.wyyd = null;
		target.yhsqs = null;

		// Detaching the listeners drops their references to the target. The view fields are then
		// nulled too.
		layoutMenuBackView.setOnClickListener(null);
		layoutMenuBackView = null;
		menuLayoutView.setOnClickListener(null);
		menuLayoutView = null;
		yhsqsView.setOnClickListener(null);
		yhsqsView = null;

		this.target = null;
	}
}
