/*
 * Callback run after layout by NavAreaFragment.onEntered. It animates one nav item from the zero
 * alpha that onEntered set back to full opacity.
 */
package app.tutorial;

import android.view.View;

import app.asset.Animations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavItemFadeIn extends Lambda implements Function0 {
    public NavItemFadeIn(View view, TutorialFragment.NavAreaFragment navFragment) {
        super(0);
        this.view = view;
        this.navFragment = navFragment;
    }

    /** Fades the item in while the fragment is still added. */
    @Override
    public final Object invoke() {
        if (this.navFragment.isAdded()) {
            // Waits 300 ms, then fades over 300 ms using the shared Animations interpolator.
            this.view.animate().alpha(1.0F).setStartDelay(300).setDuration(300).setInterpolator(Animations.interpolator).start();
        }

        return Unit.INSTANCE;
    }

    public final View view;
    public final TutorialFragment.NavAreaFragment navFragment;
}
