package com.prirenix.schoolapp.Poll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// A GridView that, once expanded, measures all its rows instead of scrolling (it sits inside a list row)
public class ExpandableHeightGridView extends GridView {
    private boolean expanded;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only once expanded does the grid stop scrolling. Unexpanded, it measures like a plain
        // GridView.
        if (expanded) {
            // MeasureSpec keeps the mode in the top two bits, so the size must fit below them.
            // MAX_VALUE >> 2 is 536870911, which is large enough for every row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
