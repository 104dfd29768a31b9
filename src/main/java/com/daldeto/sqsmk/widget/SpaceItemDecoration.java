/*
 * Each visible child gets two painted strips. One runs to its right, hPx wide and as tall as the
 * child plus vPx, so it also covers the corner square. The other runs below it, as wide as the
 * child and vPx high.
 */
package com.daldeto.sqsmk.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves hPx to the right of and vPx below every item; with a colour, that space is painted in it
 * (divider lines).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int hPx;
    private final int vPx;
    private final Paint paint;

    public SpaceItemDecoration(int hPx, int vPx) {
        this.hPx = hPx;
        this.vPx = vPx;
        this.paint = null;
    }

    public SpaceItemDecoration(int hPx, int vPx, int color) {
        this.hPx = hPx;
        this.vPx = vPx;
        this.paint = new Paint();
        this.paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom sides get space, so items in the first column or top row have
        // no gap on their left or top edge.
        outRect.set(0, 0, hPx, vPx);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Built without a colour, the gaps stay unpainted and show whatever lies behind the list.
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + hPx, child.getBottom() + vPx, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vPx, paint);
        }
    }
}
