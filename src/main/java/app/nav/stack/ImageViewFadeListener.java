/*
 * An animator listener that sets an image view's visibility when its fade completes, unless the
 * fade was cancelled.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewFadeListener extends AnimatorListenerAdapter
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        // Android also calls onAnimationEnd after a cancel. This flag stops a cancelled fade from
        // overriding the visibility set by whoever cancelled it, such as updateNavLayout's snap
        // path. The flag never resets, so each listener serves one animation.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        if (!this.cancelled) {
            this.imageView.setVisibility(this.finalVisibility);
        }
    }

    public boolean cancelled;
    public final ImageView imageView;
    public final int finalVisibility;

    public ImageViewFadeListener(ImageView imageView, float alpha, long delay, int finalVisibility)
    {
        super();
        this.imageView = imageView;
        this.finalVisibility = finalVisibility;
    }

}
