/*
 * Stand-in for ExpandableRelativeLayout of AAkira's expandable-layout, which no registry serves:
 * a RelativeLayout that starts collapsed (hidden); toggle and collapse show or hide it, and
 * moveChild brings one of its children on screen. Only the members the app calls.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    /**
     * Flips visibility at once; the library animates the height instead.
     */
    public void moveChild(int index) {
        View child = getChildAt(index);
        if (child != null && getVisibility() == VISIBLE) {
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()));
        }
    }
}
