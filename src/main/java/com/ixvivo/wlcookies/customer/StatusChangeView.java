/*
 * Layout that shows either its content or one of four status screens (loading, empty, error, no
 * network), each inflated from a layout resource and added as a child. Every show call records the
 * status and inflates a view, but only the first view per screen is kept and added; after that the
 * kept view is reused and only it is made visible. showContent instead hides each child whose id
 * was recorded in fixedViewIds and shows the rest. A retry listener is wired only when a screen's
 * view is first built, so it must be set before that. Detaching removes the status views, so the
 * next show rebuilds them.
 */
package com.ixvivo.wlcookies.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivo.wlcookies.R;

import java.util.ArrayList;

public class StatusChangeView extends RelativeLayout {

    /**
     * This one LayoutParams object is shared by every status view of this instance.
     */
    private final LayoutParams matchParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    private static final int STATUS_CONTENT = 0;

    private static final int STATUS_LOADING = 1;

    private static final int STATUS_EMPTY = 2;

    private static final int STATUS_ERROR = 3;

    private static final int STATUS_NO_NETWORK = 4;

    /**
     * Last status requested, one of the STATUS_ constants; read only through getViewStatus.
     */
    private int viewStatus;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private View contentView;

    private View.OnClickListener retryClickListener = null;
    // Ids of the status views, hidden while the content is shown
    private final ArrayList<Integer> fixedViewIds = new ArrayList<>();

    private int emptyLayoutRes = R.layout.custom_empty_view;
    private int errorLayoutRes = R.layout.custom_error_view;
    private int loadingLayoutRes = R.layout.custom_loading_view;
    private int noNetworkLayoutRes = R.layout.custom_no_network_view;
    /**
     * -1 means there is no content layout to inflate, so showContent relies on the children
     * declared in XML.
     */
    private int customLayoutRes = -1;

    private LayoutInflater inflater;

    public StatusChangeView(Context context) {
        this(context, null);
    }

    public StatusChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Taken here and again on attach, because onDetachedFromWindow clears it and every show
        // method inflates through it.
        inflater = LayoutInflater.from(getContext());
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so they start visible before any status view has been
        // added.
        showContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Status views, their ids, the listener and the inflater are dropped so that a show after
        // reattaching inflates and wires everything again; contentView is kept.
        removeViews(emptyView, loadingView, errorView, noNetworkView);
        emptyView = null;
        loadingView = null;
        errorView = null;
        noNetworkView = null;
        if (fixedViewIds != null) {
            fixedViewIds.clear();
        }

        if (retryClickListener != null) {
            retryClickListener = null;
        }
        inflater = null;
    }

    private int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }


    /**
     * Text is applied only when exactly one string is given, and only when the empty view is first
     * built; a later call with new text reuses the existing view and leaves its text unchanged.
     */
    public final void showEmpty(String... emptyText) {
        setEmptyView(inflateLayout(emptyLayoutRes), matchParams, emptyText);
    }


    public final void showError(String... errorText) {
        setErrorView(inflateLayout(errorLayoutRes), matchParams, errorText);
    }

    public final void showLoading(String... loadingText) {
        setLoadingView(inflateLayout(loadingLayoutRes), matchParams, loadingText);
    }

    public final void showNoNetwork() {
        setNoNetworkLayout(noNetworkLayoutRes, matchParams);
    }


    public final void showContent() {
        viewStatus = STATUS_CONTENT;
        // Inflated once and kept, so later calls only update visibility.
        if (contentView == null && customLayoutRes != -1) {
            contentView = inflater.inflate(customLayoutRes, null);
            addView(contentView, 0, matchParams);
        }
        updateChildVisibility();
    }

    private void setEmptyView(View emptyView, ViewGroup.LayoutParams emptyLayout, String... emptyText) {
        checkNotNull(emptyView, "Empty view is null!");
        viewStatus = STATUS_EMPTY;
        if (this.emptyView == null) {
            this.emptyView = emptyView;
            if (emptyText.length == 1) {
                TextView emptyTextView = (TextView) this.emptyView.findViewById(R.id.empty_view_tv);
                emptyTextView.setText(emptyText[0]);
            }

            View retryView = this.emptyView.findViewById(R.id.empty_retry_view);
            if (retryClickListener != null && retryView != null) {
                retryView.setOnClickListener(retryClickListener);
            }

            // Recording the id lets showContent hide this view later.
            fixedViewIds.add(this.emptyView.getId());
            addView(this.emptyView, 0, emptyLayout);
        }
        // Runs on every call, whether the view was just added or reused.
        showChildById(this.emptyView.getId());
    }


    private void setErrorView(View errorView, ViewGroup.LayoutParams errorLayout, String... errorText) {
        checkNotNull(errorView, "Error view is null!");
        viewStatus = STATUS_ERROR;
        if (this.errorView == null) {
            this.errorView = errorView;

            View retryView = this.errorView.findViewById(R.id.error_retry_view);
            if (errorText.length == 1) {
                TextView errorTextView = (TextView) this.errorView.findViewById(R.id.error_view_tv);
                errorTextView.setText(errorText[0]);
            }
            if (retryClickListener != null && retryView != null) {
                retryView.setOnClickListener(retryClickListener);
            }

            fixedViewIds.add(this.errorView.getId());
            addView(this.errorView, 0, errorLayout);
        }
        showChildById(this.errorView.getId());
    }

    private void setLoadingView(View loadingView, ViewGroup.LayoutParams errorLayout, String... loadingText) {
        checkNotNull(loadingView, "Loading view is null!");
        viewStatus = STATUS_LOADING;
        if (this.loadingView == null) {
            this.loadingView = loadingView;
            if (loadingText.length == 1) {
                TextView loadingTextView = (TextView) this.loadingView.findViewById(R.id.loading_view_tv);
                loadingTextView.setText(loadingText[0]);
            }

            fixedViewIds.add(this.loadingView.getId());
            addView(this.loadingView, 0, errorLayout);
        }
        showChildById(this.loadingView.getId());
    }

    private void setNoNetworkLayout(
            int noNetworkLayoutRes,
            ViewGroup.LayoutParams noNetWorkLayout) {
        setNoNetworkView(inflateLayout(noNetworkLayoutRes), noNetWorkLayout);
    }

    private void setNoNetworkView(
            View noNetworkView,
            ViewGroup.LayoutParams noNetWorkLayout) {
        checkNotNull(noNetworkView, "No network view is null!");
        viewStatus = STATUS_NO_NETWORK;
        if (this.noNetworkView == null) {
            this.noNetworkView = noNetworkView;

            View retryView = this.noNetworkView.findViewById(R.id.no_network_retry_view);
            if (retryClickListener != null && retryView != null) {
                retryView.setOnClickListener(retryClickListener);
            }

            fixedViewIds.add(this.noNetworkView.getId());
            addView(this.noNetworkView, 0, noNetWorkLayout);
        }
        showChildById(this.noNetworkView.getId());
    }

    private void updateChildVisibility() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Example: with a content child plus added empty and error views, the content becomes
            // VISIBLE and both status views GONE.
            int view = fixedViewIds.contains(child.getId()) ? View.GONE : View.VISIBLE;
            child.setVisibility(view);
        }
    }

    private View inflateLayout(int layoutRes) {
        return inflater.inflate(layoutRes, null);
    }

    private void showChildById(int id) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Only the child with the matching id stays visible, so the content is hidden as well
            // while a status screen is up.
            child.setVisibility(child.getId() == id ? VISIBLE : GONE);
        }
    }

    private void checkNotNull(Object object, String msgWhenNull) {
        if (object == null) {
            throw new NullPointerException(msgWhenNull);
        }
    }

    /**
     * Exceptions from removeView are printed rather than thrown, so detaching does not fail over
     * them.
     */
    private void removeViews(View... views) {
        if (views == null) return;
        try {
            for (View view : views) {
                if (view != null) {
                    removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
