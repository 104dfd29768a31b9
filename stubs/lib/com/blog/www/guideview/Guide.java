/*
 * show adds the mask to the activity's decor view, and a later show does nothing until dismiss
 * removes it. On each layout the mask finds the target's rectangle relative to itself, widened by
 * highTargetPadding dp, then places each component on its anchor side, shifted by its dp offsets
 * and clamped inside the mask. It paints an even-odd path, so the rectangle or circle around the
 * target is left unpainted.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for binIoter GuideView's Guide (com.blog.www.guideview; the library is not served by
 * Maven Central): a full-window dark mask over the activity with a hole around the target view
 * and the builder's components placed beside it. A tap on the mask closes it (unless touches go
 * through); dismiss() closes it too. The builder's listener hears both.
 */
public class Guide {

    private final GuideBuilder config;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** True: place the hole by window coordinates; false: by screen coordinates. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            mask.addComponent(component, component.getView(inflater));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId != -1) {
            mask.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        }
        if (config.visibilityListener != null) {
            config.visibilityListener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.visibilityListener != null) {
            config.visibilityListener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();
        private final List<Component> components = new ArrayList<>();
        private final float density;

        MaskView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
        }

        void addComponent(Component component, View view) {
            components.add(component);
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(wrap, wrap);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x = target.left;
                float y = target.top;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        break;
                    case Component.ANCHOR_TOP:
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        y = target.bottom;
                        break;
                    default:
                        break;
                }
                int left = (int) Math.max(0, Math.min(x + component.getXOffset() * density, getWidth() - w));
                int top = (int) Math.max(0, Math.min(y + component.getYOffset() * density, getHeight() - h));
                child.layout(left, top, left + w, top + h);
            }
        }

        private void findTarget() {
            View view = config.targetView;
            if (view == null) {
                target.setEmpty();
                return;
            }
            int[] at = new int[2];
            int[] own = new int[2];
            if (checkLocInWindow) {
                view.getLocationInWindow(at);
                getLocationInWindow(own);
            } else {
                view.getLocationOnScreen(at);
                getLocationOnScreen(own);
            }
            float padding = config.highTargetPadding * density;
            target.set(at[0] - own[0] - padding, at[1] - own[1] - padding,
                    at[0] - own[0] + view.getWidth() + padding, at[1] - own[1] + view.getHeight() + padding);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                if (config.graphStyle == Component.CIRCLE) {
                    path.addCircle(target.centerX(), target.centerY(),
                            Math.max(target.width(), target.height()) / 2, Path.Direction.CW);
                } else {
                    path.addRoundRect(target, 8 * density, 8 * density, Path.Direction.CW);
                }
            }
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.outsideTouchable) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
