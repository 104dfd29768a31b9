package com.daldeto.sqsmk.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.daldeto.sqsmk.R;

/**
 * The tip of one step of the home screen's first-run guide: the name of the function the guide
 * points at and a "知道了" button. A tap on it closes its guide, which lets the home screen show
 * the next step.
 */
public class GuideOverlay implements Component {

    /**
     * The function each step points at, by the home grid's order: step 0 the tile at position 3,
     * then positions 4, 1 and 2.
     */
    private static final int[] STEP_NAMES = {R.string.f_name_1, R.string.f_name_5, R.string.f_name_3, R.string.f_name_4};

    private final int anchor;
    private final int xOffset;
    private final int yOffset;
    private final int step;
    private Guide guide;

    /** Offsets in dp; step from 0. */
    public GuideOverlay(int anchor, int xOffset, int yOffset, int step) {
        this.anchor = anchor;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.step = step;
    }

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    public Guide getGuide() {
        return guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(step >= 0 && step < STEP_NAMES.length
                ? "点击这里进入「" + context.getString(STEP_NAMES[step]) + "」" : "点击图标进入对应功能");
        TextView ok = new TextView(context);
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(0x66FFFFFF);
        ok.setPadding(padding * 2, padding, padding * 2, padding);
        ok.setText("知道了");
        layout.addView(tip);
        layout.addView(ok);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guide != null) {
                    guide.dismiss();
                }
            }
        });
        return layout;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
