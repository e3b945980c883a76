/*
 * Animator listener that reports an animation's outcome to promise. On cancel it passes a new
 * CancelException to reject, and on end it passes true to resolve.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class PromiseAnimatorListener extends AnimatorListenerAdapter {
    public final Deferred<Boolean, Exception> promise;

    public void onAnimationCancel(Animator animation) {
        promise.reject(new CancelException());
    }

    public void onAnimationEnd(Animator animation) {
        try {
            // Android calls onAnimationEnd after onAnimationCancel too, so this also runs after reject.
            // Any IllegalStateException from resolve is caught and dropped rather than thrown out of the
            // callback.
            promise.resolve(true);
        } catch (IllegalStateException exception) {
            // swallow
        }
    }

    public PromiseAnimatorListener(Deferred<Boolean, Exception> promise) {
        super();

        this.promise = promise;
    }
}
