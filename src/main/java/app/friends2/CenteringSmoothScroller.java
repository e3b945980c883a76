/*
 * Smooth-scrolls a list item so that it ends centred in the visible area, at a fixed speed scaled
 * to screen density.
 */
package app.friends2;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class CenteringSmoothScroller extends LinearSmoothScroller {

    // Moves the view's center onto the box's center.
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, a view at 100..200 in a box at 0..1000 gives 500 - 150 = 350;
        // snapPreference is ignored, and odd sizes round down under integer division.
        return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
    }

    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.checkParameterIsNotNull(displayMetrics, "displayMetrics");
        // This is 10 ms per inch of travel, so at 420 dpi one pixel takes about 0.024 ms.
        return 10.0f / ((float) displayMetrics.densityDpi);
    }

    public CenteringSmoothScroller(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
