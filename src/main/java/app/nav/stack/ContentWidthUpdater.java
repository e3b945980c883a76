/*
 * Per-frame update that moves the content frame's width linearly from startWidth to endWidth,
 * following the fraction of the animator it is attached to.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ContentWidthUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final ValueAnimator animator;
    public final AnimateLayoutAction host;
    public final int startWidth;
    public final int endWidth;
    
    public void onAnimationUpdate(ValueAnimator it) {
        FrameLayout content = (FrameLayout)this.host.activity.findCachedView(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(content, "content");
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        // The width is rounded after interpolation: start 600, end 900 and fraction 0.5 give 600 +
        // 0.5 × 300 = 750. The layout params are changed in place, so the requestLayout below is
        // what makes the new width take effect.
        layoutParams.width = MathKt.roundToInt(animator.getAnimatedFraction() * (float)(endWidth - startWidth) + (float)startWidth);
        ((FrameLayout)this.host.activity.findCachedView(R.id.content)).requestLayout();
    }


    public ContentWidthUpdater(ValueAnimator animator, AnimateLayoutAction host, int startWidth, int endWidth) {
        super();

        this.animator = animator;
        this.host = host;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
    }
}
