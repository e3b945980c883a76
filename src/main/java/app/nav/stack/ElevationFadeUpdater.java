/*
 * Animation listener that lowers a view's elevation from 8 to 0 as the animation runs. At fraction
 * 0.25 it is 8 × 0.75 = 6, the reverse of ElevationUpdater's 0-to-8 range.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ElevationFadeUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final View view;
    
    public void onAnimationUpdate(ValueAnimator animator) {
        View target = this.view;
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        target.setElevation(8.0F * (1.0F - animator.getAnimatedFraction()));
    }

    public ElevationFadeUpdater(View view) {
        this.view = view;
    }
}
