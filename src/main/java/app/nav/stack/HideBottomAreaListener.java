/*
 * Finishes a bottom-area hide animation. On end it sets the activity's bottom-area dimmer to
 * INVISIBLE, resets the view's elevation to 0 on API 21 and up, and resolves deferred with true.
 * On cancel it first rejects deferred with a CancelException.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class HideBottomAreaListener extends AnimatorListenerAdapter {
    public final View view;
    public final ToolbarFragment fragment;
    public final Deferred<Boolean, Exception> deferred;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The dimmer step is skipped when the fragment has no MainActivity or the dimmer view is
        // missing; the elevation reset and resolve still run.
        MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
        if (activity != null) {
            View findCachedView = activity.findCachedView(R.id.bottom_area_dimmer);
            if (findCachedView != null) {
                // INVISIBLE keeps the dimmer's space in the layout while it is no longer drawn.
                findCachedView.setVisibility(View.INVISIBLE);
            }
        }
        // Elevation exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            this.view.setElevation(0.0f);
        }
        try {
            this.deferred.resolve(Boolean.valueOf(true));
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so the end steps still run after
        // this. Any IllegalStateException from resolve is swallowed there.
        this.deferred.reject(new CancelException());
    }

    public HideBottomAreaListener(View view, ToolbarFragment toolbarFragment, Deferred<Boolean, Exception> deferred) {
        this.view = view;
        this.fragment = toolbarFragment;
        this.deferred = deferred;
    }
}
