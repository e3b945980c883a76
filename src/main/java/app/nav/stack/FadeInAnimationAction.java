/*
 * Fades a view in by running a ValueAnimator from the fragment's currentAlpha up to 1, after a 175
 * ms delay and over 175 ms. Each frame goes to a FadeInUpdateListener, and the animator is then
 * recorded on the fragment as currentAnimator.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.view.View;

import app.asset.Animations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fades in from the fragment's current currentAlpha, so a partial fade continues rather than
 * restarting at 0.
 */
public final class FadeInAnimationAction extends Lambda implements Function0 {
    public final View view;
    public final NavAreaBaseFragment fragment;
    public final boolean bringToFront;

    @Override
    public final Object invoke() {
        // A detached fragment gets no animation, and its currentAnimator is left as it was.
        if (this.fragment.isAdded()) {
            // When asked, the view is raised within its parent before the fade starts.
            if (this.bringToFront) {
                this.view.bringToFront();
            }
            NavAreaBaseFragment navAreaBaseFragment = this.fragment;
            // With currentAlpha at 0.4, the animator emits values from 0.4 up to 1.0 across its
            // 175 ms.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{navAreaBaseFragment.currentAlpha, 1.0f});
            ofFloat.setStartDelay(175);
            ofFloat.setDuration(175);
            ofFloat.setInterpolator(Animations.fadeInterpolator);
            ofFloat.addUpdateListener(new FadeInUpdateListener(ofFloat, this));
            ofFloat.start();
            // Kept on the fragment as currentAnimator only after it has started.
            navAreaBaseFragment.currentAnimator = ofFloat;
        }
        return Unit.INSTANCE;
    }

    public FadeInAnimationAction(View view, NavAreaBaseFragment navAreaBaseFragment, boolean bringToFront) {
        super(0);
        this.view = view;
        this.fragment = navAreaBaseFragment;
        this.bringToFront = bringToFront;
    }
}
