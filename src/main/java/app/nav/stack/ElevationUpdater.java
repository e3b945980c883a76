/*
 * Per-frame update that raises the owner's content view elevation from 0 to 8 with the animation
 * fraction; at fraction 0.25 it is 2.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ElevationUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final DimmerShowAction owner;

    public void onAnimationUpdate(ValueAnimator animator) {
        View target = this.owner.contentView;
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        target.setElevation(animator.getAnimatedFraction() * 8.0F);
    }

    public ElevationUpdater(DimmerShowAction owner) {
        this.owner = owner;
    }
}
