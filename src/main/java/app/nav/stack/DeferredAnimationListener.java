package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.ap;

/**
 * Ties an animation to deferred: cancel passes a CancelException to f, and end passes true to e.
 */
public final class DeferredAnimationListener extends AnimatorListenerAdapter {
    public final ap deferred;

    public DeferredAnimationListener(ap deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.deferred.f(new CancelException());
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // End also follows a cancel, so this runs after f too. An IllegalStateException from e is
        // swallowed.
        try {
            this.deferred.e(Boolean.valueOf(true));
        } catch (IllegalStateException ignored) {
        }
    }
}
