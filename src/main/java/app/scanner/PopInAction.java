/*
 * Pops the scan screen's back button into view once layout is done:
 * ScanCodeNavAreaFragment.applyEnterAnimation shrinks it to zero and then schedules this action.
 */
package app.scanner;

import android.view.View;

import app.asset.Animations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PopInAction extends Lambda implements Function0 {
    public final View view;
    public final float scale;
    public final ScanCodeFragment.ScanCodeNavAreaFragment fragment;

    @Override
    public final Object invoke() {
        // The layout callback can arrive after the fragment was detached, and then no animation
        // runs. Otherwise X scale goes to the given value and Y scale to 1, after a 300 ms delay,
        // over 300 ms.
        if (this.fragment.isAdded()) {
            this.view.animate()
                    .scaleX(this.scale)
                    .scaleY(1.0F)
                    .setStartDelay(300L)
                    .setDuration(300L)
                    .setInterpolator(Animations.interpolator)
                    .start();
        }

        return Unit.INSTANCE;
    }

    public PopInAction(View view, float scale, ScanCodeFragment.ScanCodeNavAreaFragment fragment) {
        super(0);
        this.view = view;
        this.scale = scale;
        this.fragment = fragment;
    }
}
