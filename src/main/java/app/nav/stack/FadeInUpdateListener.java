/*
 * Per-frame update of the nav area's fade-in started by FadeInAnimationAction: applies the
 * animated alpha to the fragment's animated views (every view when the action brings its view to
 * front, otherwise the opaque ones stay at full alpha).
 */
package app.nav.stack;

import android.animation.ValueAnimator;

public final class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final FadeInAnimationAction action;

    public FadeInUpdateListener(ValueAnimator animator, FadeInAnimationAction action) {
        this.animator = animator;
        this.action = action;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        NavAreaBaseFragment.applyAlphaTo(this.action.fragment, (Float) this.animator.getAnimatedValue(), this.action.bringToFront);
    }
}
