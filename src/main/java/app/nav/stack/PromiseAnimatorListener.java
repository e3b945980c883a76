/*
 * Animator listener that reports an animation's outcome to promise. On cancel it passes a new
 * CancelException to f, and on end it passes true to e.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.ap;

public final class PromiseAnimatorListener extends AnimatorListenerAdapter {
    public final ap promise;

    public void onAnimationCancel(Animator animation) {
        promise.f(new CancelException());
    }

    public void onAnimationEnd(Animator animation) {
        try {
            // Android calls onAnimationEnd after onAnimationCancel too, so this also runs after f.
            // Any IllegalStateException from e is caught and dropped rather than thrown out of the
            // callback.
            promise.e(true);
        } catch (IllegalStateException exception) {
            // swallow
        }
    }

    public PromiseAnimatorListener(ap promise) {
        super();

        this.promise = promise;
    }
}
