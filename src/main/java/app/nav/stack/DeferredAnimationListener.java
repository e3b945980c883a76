package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

/**
 * Ties an animation to deferred: cancel passes a CancelException to reject, and end passes true to resolve.
 */
public final class DeferredAnimationListener extends AnimatorListenerAdapter {
    public final Deferred<Boolean, Exception> deferred;

    public DeferredAnimationListener(Deferred<Boolean, Exception> deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.deferred.reject(new CancelException());
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // End also follows a cancel, so this runs after reject too. An IllegalStateException from resolve is
        // swallowed.
        try {
            this.deferred.resolve(Boolean.valueOf(true));
        } catch (IllegalStateException ignored) {
        }
    }
}
