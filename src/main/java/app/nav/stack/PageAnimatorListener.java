/*
 * Animator listener that dismisses the target's activity through the shared INSTANCE once an
 * animation ends; its start, cancel and repeat callbacks do nothing.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.PageExitAnimator;

public final class PageAnimatorListener implements Animator.AnimatorListener {
    public final PageExitAnimator target;

    public void onAnimationStart(Animator animation) {

    }

    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well, so the dismissal also happens when
        // the animation is cancelled.
        SupercellId.INSTANCE.dismiss(target.activity);
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }

    public PageAnimatorListener(PageExitAnimator target, ObjectAnimator xyAnimator, ObjectAnimator alphaAnimator) {
        super();

        this.target = target;
    }
}
