package com.daldeto.sqsmk.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per second: taps that follow the last one let
 * through by less than that are dropped, so a quick double tap runs the action once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 1000;

    private long lastClickTime = -MIN_INTERVAL_MS;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }
}
