/*
 * Springs a target's view back to full size when run. Two separate spring animations drive scale X
 * and scale Y toward 1.0 from whatever scale the view had, both with medium-bouncy damping and a
 * stiffness of 500, so the view overshoots a little before settling.
 */
package app.friends2;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;

public final class ScaleSpringAnimator implements Runnable {
    public final ScaleTarget target;

    public ScaleSpringAnimator(ScaleTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Each axis gets its own animation, and both start in the same call, so they run side by
        // side.
        SpringAnimation scaleXSpringAnimation = new SpringAnimation(target.view, DynamicAnimation.SCALE_X, 1.0F);
        scaleXSpringAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
        scaleXSpringAnimation.getSpring().setStiffness(500.0F);
        scaleXSpringAnimation.start();

        SpringAnimation scaleYSpringAnimation = new SpringAnimation(target.view, DynamicAnimation.SCALE_Y, 1.0F);
        scaleYSpringAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
        scaleYSpringAnimation.getSpring().setStiffness(500.0F);
        scaleYSpringAnimation.start();
    }
}
