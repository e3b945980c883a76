package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** An animation listener that sets a target visibility at the end of the animation. */
public final class ViewFadeListener extends AnimatorListenerAdapter
{

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        // A fade that runs to completion ends on the target visibility. Faded-out views become
        // INVISIBLE, so they take no touches.
        if (!this.cancelled) {
            this.view.setVisibility(this.finalVisibility);
        }
    }

    public boolean cancelled;
    public final View view;
    public final int finalVisibility;

    public ViewFadeListener(View view, float alpha, long delay, int finalVisibility)
    {
        super();
        this.view = view;
        this.finalVisibility = finalVisibility;
    }

}
