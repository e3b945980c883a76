package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The SDK's own pager for step flows and tab contents (not part of the support library): pages
 * change only through code or a tab bar (setCurrentItem), never by a swipe, so a step of a flow
 * can't be skipped by dragging.
 */
public class FlowPager extends RtlViewPager {
    public FlowPager(Context context) {
        super(context);
    }

    public FlowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
