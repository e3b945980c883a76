/*
 * Per-frame update that moves the content frame's left margin from startMargin toward the
 * activity's entry width, which is read fresh on every frame.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.asset.ViewUtils;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ContentLeftMarginUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final ValueAnimator animator;
    public final int startMargin;
    public final AnimateLayoutAction host;

    public void onAnimationUpdate(ValueAnimator it) {
        FrameLayout content = (FrameLayout)this.host.activity.findCachedView(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(content, "content");
        ViewGroup.MarginLayoutParams params = ViewUtils.getMarginLayoutParams(content);
        // If the params are not margin params they are left alone, but layout is still requested.
        if(params != null) {
            // Example: start 0, entry width 320 and fraction 0.25 give 80. Because getEntryWidth
            // is read each frame, a target that changes mid-animation is followed.
            params.leftMargin = MathKt.roundToInt(animator.getAnimatedFraction() * (float)(host.activity.getEntryWidth() - startMargin) + (float)startMargin);
        }

        ((FrameLayout)this.host.activity.findCachedView(R.id.content)).requestLayout();
    }


    public ContentLeftMarginUpdater(ValueAnimator animator, int startMargin, AnimateLayoutAction host) {
        super();

        this.animator = animator;
        this.startMargin = startMargin;
        this.host = host;
    }
}
