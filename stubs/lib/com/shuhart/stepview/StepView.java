package com.shuhart.stepview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for shuhart's StepView 1.x (com.shuhart.stepview), which Maven Central does not serve.
 * Draws a row of numbered step circles joined by lines, with the step names under them: steps
 * before the current one and the current one in blue, the rest in grey, all blue once done. The
 * steps come from the layout: app:sv_steps (a string array of names).
 */
public class StepView extends View {

    private static final int COLOR_DONE = 0xFF2196F3;
    private static final int COLOR_NEXT = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CharSequence[] steps = new CharSequence[0];
    private int currentStep;
    private boolean done;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        if (attrs != null) {
            TypedArray names = context.obtainStyledAttributes(attrs, new int[]{attrId(context, "sv_steps")});
            if (names.getTextArray(0) != null) {
                steps = names.getTextArray(0);
            }
            names.recycle();
        }
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    public int getStepCount() {
        return steps.length;
    }

    /** Makes the given step (from 0) the current one. */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < steps.length) {
            currentStep = step;
            invalidate();
        }
    }

    /** Marks every step done, or takes the mark back. */
    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (steps.length == 0) {
            return;
        }
        float radius = 12 * density;
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) steps.length;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < steps.length; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            int color = done || i <= currentStep ? COLOR_DONE : COLOR_NEXT;
            paint.setColor(color);
            if (i > 0) {
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(cx - cell + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + paint.getTextSize() / 3, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(steps[i].toString(), cx, cy + radius + 18 * density, paint);
        }
    }
}
