/*
 * Per-frame update for the non-landscape layout. It moves the content frame's top margin toward
 * the activity's entry height. In the same step, it moves the top-area background's fraction from
 * startFraction toward the activity's corner radius. Both targets are read on every frame.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.asset.ViewUtils;
import app.shadow.ActivityView;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ContentTopMarginUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final ValueAnimator animator;
    public final int startTopMargin;
    public final float startFraction;
    public final AnimateLayoutAction host;

    public void onAnimationUpdate(ValueAnimator it) {
        FrameLayout frameLayout = (FrameLayout)this.host.activity.findCachedView(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "content");

        ViewGroup.MarginLayoutParams layoutParams = ViewUtils.getMarginLayoutParams(frameLayout);

        if(layoutParams != null) {
            // Example: start margin 200, entry height 120 and fraction 0.5 give 200 + 0.5 × (-80)
            // = 160.
            layoutParams.topMargin = MathKt.roundToInt(animator.getAnimatedFraction() * (float)(host.activity.getEntryHeight() - startTopMargin) + (float)startTopMargin);
        }

        ActivityView activityView = host.activity.getTopAreaBackground();
        // The background fraction is updated even when margin params are unavailable and the
        // margin step was skipped.
        activityView.setCornerRadius(animator.getAnimatedFraction() * (host.activity.getCornerRadius() - startFraction) + startFraction);
        ((FrameLayout)this.host.activity.findCachedView(R.id.content)).requestLayout();
    }


    public ContentTopMarginUpdater(ValueAnimator animator, int startTopMargin, float startFraction, AnimateLayoutAction host) {
        super();

        this.animator = animator;
        this.startTopMargin = startTopMargin;
        this.startFraction = startFraction;
        this.host = host;
    }
}
