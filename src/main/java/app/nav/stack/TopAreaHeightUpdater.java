/*
 * Per-frame update that moves the top area's height from startHeight toward
 * MainActivity.getTopAreaHeight, which is read on every frame so a changed target is followed.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class TopAreaHeightUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final ValueAnimator animator;
    public final int startHeight;
    public final AnimateLayoutAction host;

    public void onAnimationUpdate(ValueAnimator it) {
        Number targetHeight = this.host.activity.computeTopAreaHeight$supercellId_release();
        // When the activity reports no top-area height, the frame is skipped with no layout change
        // and no requestLayout.
        if(targetHeight != null) {
            int leftHeight = targetHeight.intValue();
            FrameLayout topArea = (FrameLayout)this.host.activity.findCachedView(R.id.top_area);
            Intrinsics.checkExpressionValueIsNotNull(topArea, "top_area");
            ViewGroup.LayoutParams layoutParams = topArea.getLayoutParams();
            // Example: start 100, target 180 and fraction 0.25 give 100 + 0.25 × 80 = 120.
            layoutParams.height = MathKt.roundToInt(animator.getAnimatedFraction() * (float)(leftHeight - startHeight) + (float)startHeight);
            ((FrameLayout)this.host.activity.findCachedView(R.id.top_area)).requestLayout();
        }
    }

    public TopAreaHeightUpdater(ValueAnimator animator, int startHeight, AnimateLayoutAction host) {
        this.animator = animator;
        this.startHeight = startHeight;
        this.host = host;
    }
}
