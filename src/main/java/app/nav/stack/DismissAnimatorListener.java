/*
 * Runs when a popup's fade-out animation ends and then dismisses the fragment, allowing state
 * loss.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final PopupDialogFragment owner;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Any exception from the dismissal is swallowed, so it never escapes the animation
        // callback.
        try {
            this.owner.dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }

    }

    public DismissAnimatorListener(PopupDialogFragment owner) {
        super();
        this.owner = owner;
    }
}
