/*
 * Binds the views of the phone-rebinding screen onto fields of the target activity and sends
 * clicks on three of them to its onViewClicked method. The constructor looks up each view by id
 * under the given root, casts it to the field's widget type, and keeps each clickable view so
 * unbind can detach its listener. unbind is meant to run once after construction; it nulls the
 * activity fields, the kept views and the target.
 */
package com.daldeto.sqsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldeto.sqsmk.R;

public class ChangeBindPhoneActivity_ViewBinding<T extends ChangeBindPhoneActivity> implements Unbinder {
    /**
     * Nulled by unbind, so it also marks whether the bindings have already been cleared.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View menuBackView;
    private View validationCodeView;
    private View sendBtView;
    @UiThread
    public ChangeBindPhoneActivity_ViewBinding(final T target, View view) {
        this.target = target;
        // findRequiredView throws when the id is absent, and the description string goes into that
        // error message.
        View menuBackView = Utils.findRequiredView(view, R.id.layout_menu_back, "field 'layoutMenuBack' and method 'onViewClicked'");
        target.layoutMenuBack = Utils.castView(menuBackView, R.id.layout_menu_back, "field 'layoutMenuBack'", LinearLayout.class);
        this.menuBackView = menuBackView;
        // Debouncing collapses rapid repeated taps; all three listeners call the same method, so
        // onViewClicked has to branch on the clicked view's id.
        menuBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.topTitleTv = Utils.findRequiredViewAsType(view, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
        target.phoneEt = Utils.findRequiredViewAsType(view, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(view, R.id.code_et, "field 'codeEt'", EditText.class);
        View validationCodeView = Utils.findRequiredView(view, R.id.validation_code_tv, "field 'validationCodeTv' and method 'onViewClicked'");
        target.validationCodeTv = Utils.castView(validationCodeView, R.id.validation_code_tv, "field 'validationCodeTv'", TextView.class);
        this.validationCodeView = validationCodeView;
        validationCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View sendBtView = Utils.findRequiredView(view, R.id.send_bt, "field 'sendBt' and method 'onViewClicked'");
        target.sendBt = Utils.castView(sendBtView, R.id.send_bt, "field 'sendBt'", Button.class);
        this.sendBtView = sendBtView;
        sendBtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutMenuBack = null;
        target.topTitleTv = null;
        target.phoneEt = null;
        target.codeEt = null;
        target.validationCodeTv = null;
        target.sendBt = null;

        // Removing listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        menuBackView.setOnClickListener(null);
        menuBackView = null;
        validationCodeView.setOnClickListener(null);
        validationCodeView = null;
        sendBtView.setOnClickListener(null);
        sendBtView = null;

        // Cleared last so the guard above rejects any later call.
        this.target = null;
    }
}
