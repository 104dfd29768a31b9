package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for binIoter GuideView's GuideBuilder (com.blog.www.guideview; the library is not
 * served by Maven Central): collects the target view, the look of the mask and the components,
 * then makes the Guide that shows them.
 */
public class GuideBuilder {

    View targetView;
    int alpha = 150;
    int highTargetPadding;
    int graphStyle = Component.ROUNDRECT;
    boolean overlayTarget;
    int enterAnimationId = -1;
    boolean outsideTouchable;
    OnVisibilityChangedListener visibilityListener;
    final List<Component> components = new ArrayList<>();

    /** The view that the mask leaves uncovered. */
    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Darkness of the mask, 0 (clear) to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Space (dp) left around the target. */
    public GuideBuilder setHighTargetPadding(int padding) {
        highTargetPadding = padding;
        return this;
    }

    /** Component.ROUNDRECT or Component.CIRCLE. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    /** True to cover the target with the mask too. */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        enterAnimationId = id;
        return this;
    }

    /** True to let touches on the mask go through to the screen below instead of closing it. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
