/*
 * Per-frame update that moves the top area's width from startWidth toward
 * MainActivity.getTopAreaWidth, which is read on every frame.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class TopAreaWidthUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final ValueAnimator animator;
    public final int startWidth;
    public final AnimateLayoutAction host;

    public void onAnimationUpdate(ValueAnimator it) {
        Number targetWidth = this.host.activity.computeTopAreaWidth$supercellId_release();
        // When the activity reports no top-area width, the frame is skipped entirely, with no
        // layout change and no requestLayout.
        if(targetWidth != null) {
            int leftWidth = targetWidth.intValue();
            FrameLayout topArea = (FrameLayout)this.host.activity.findCachedView(R.id.top_area);
            Intrinsics.checkExpressionValueIsNotNull(topArea, "top_area");
            ViewGroup.LayoutParams layoutParams = topArea.getLayoutParams();
            // Example: start 500, target 300 and fraction 0.5 give 500 + 0.5 × (-200) = 400. A
            // shrinking target works the same way, since the difference is simply negative.
            layoutParams.width = MathKt.roundToInt(animator.getAnimatedFraction() * (float)(leftWidth - startWidth) + (float)startWidth);
            ((FrameLayout)this.host.activity.findCachedView(R.id.top_area)).requestLayout();
        }
    }

    public TopAreaWidthUpdater(ValueAnimator animator, int startWidth, AnimateLayoutAction host) {
        super();

        this.animator = animator;
        this.startWidth = startWidth;
        this.host = host;
    }
}
