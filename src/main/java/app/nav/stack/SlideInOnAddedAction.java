/*
 * Deferred action that runs only while the fragment is still attached. It slides the view in
 * horizontally from half its width away to its resting position over 350 ms, setting alpha to 1 at
 * once.
 */
package app.nav.stack;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.asset.Animations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlideInOnAddedAction extends Lambda<Unit> implements Function0<Unit> {
    public final View view;
    public final ToolbarFragment fragment;

    public SlideInOnAddedAction(View view, ToolbarFragment fragment) {
        super(0);

        this.view = view;
        this.fragment = fragment;
    }

    public final Unit invoke() {
        if(fragment.isAdded()) {
            // Layout direction 1 is right-to-left, which flips the sign of the starting offset.
            float direction = ViewCompat.getLayoutDirection(view) == 1 ? -1.0F : 1.0F;

            // start half a view width off, mirrored for right-to-left layouts, unless already offset
            if(view.getTranslationX() == 0.0F) {
                // Example: a width of 400 starts at -200 (off to the left) in left-to-right
                // layouts and at +200 in right-to-left ones. An existing non-zero offset is kept
                // as the start.
                view.setTranslationX(-0.5F * (float)view.getWidth() * direction);
            }

            view.setAlpha(1.0F);

            // The start delay is reset to 0 because the view's shared animator keeps whatever
            // delay an earlier animation, such as the 175 ms fade-in, left on it.
            ViewPropertyAnimator animator = view.animate().setStartDelay(0L).setDuration(350L).setInterpolator(Animations.slideInterpolator).translationX(0.0F).setListener(null);

            if(Build.VERSION.SDK_INT >= 21) {
                animator.setUpdateListener(null);
            }

            animator.start();
        }
        return Unit.INSTANCE;
    }
}
