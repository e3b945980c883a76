/*
 * Deferred action that fades the fragment's view to full opacity, starting after a 175 ms delay
 * and running for 175 ms.
 */
package app.nav.stack;

import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.asset.Animations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeInOnAddedAction extends Lambda<Unit> implements Function0<Unit> {
    public final View view;
    public final ToolbarFragment fragment;

    public FadeInOnAddedAction(View view, ToolbarFragment fragment) {
        super(0);
        this.view = view;
        this.fragment = fragment;
    }

    public final Unit invoke() {
        // A fragment that was removed before the action runs gets no animation.
        if(fragment.isAdded()) {
            // view.animate() returns the view's shared animator, so its listener and, below, its
            // update listener are cleared to keep callbacks from an earlier animation on this view
            // from firing again.
            ViewPropertyAnimator animator1 = view.animate().setStartDelay(175L).setDuration(175L).setInterpolator(Animations.fadeInterpolator).alpha(1.0F).setListener(null);

            if(Build.VERSION.SDK_INT >= 21)
                animator1.setUpdateListener(null);

            animator1.start();
        }
        return Unit.INSTANCE;
    }
}
