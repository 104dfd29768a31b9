package com.daldeto.sqsmk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.daldeto.sqsmk.utils.DeviceInfoUtil;
import com.daldeto.sqsmk.utils.UiHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the main window's tabs. loadData() runs once the fragment's view exists and the tab is
 * visible to the user: at once for the shown tab, and for the others when they are first shown.
 */
public abstract class BaseFragment extends RxFragment {

    protected UiHelper uiHelper;
    protected DeviceInfoUtil deviceInfo;

    private boolean viewCreated;
    private boolean loaded;

    protected abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiHelper(getActivity());
        deviceInfo = new DeviceInfoUtil(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loaded = false;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    private void loadIfVisible() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }
}
