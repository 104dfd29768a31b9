package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for binIoter GuideView's Component (com.blog.www.guideview; the library is not served
 * by Maven Central): a view that a Guide places beside its highlighted target, on the side that
 * getAnchor names, moved by the x and y offsets (dp).
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Highlight shapes for GuideBuilder.setHighTargetGraphStyle. */
    int ROUNDRECT = 0;
    int CIRCLE = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getXOffset();

    int getYOffset();
}
