/*
 * Lets the list overscroll vertically by a fixed distance scaled to screen density, by keeping
 * overscroll always on and replacing the vertical limit on every overScrollBy call.
 */
package com.galnotix.cricscores.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that can be pulled up to 200 dp past either end; the list springs back when released.
 */
public class OverscrollListView extends ListView {
    private int maxOverscroll;

    public OverscrollListView(Context context) {
        this(context, null);
    }

    public OverscrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public OverscrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 200 dp in pixels, computed once at construction; e.g. at density 2.0 this is 400 px.
        maxOverscroll = (int) (200 * context.getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; the deltas, ranges and horizontal limit pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverscroll, isTouchEvent);
    }
}
