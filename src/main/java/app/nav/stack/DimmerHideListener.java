/*
 * Animator listener that runs when a dimming animation finishes without being cancelled. It hides
 * the bottom-area dimmer and resets the owner's content view elevation to 0.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

public final class DimmerHideListener extends AnimatorListenerAdapter {
    /**
     * Set by a cancel. Android still calls onAnimationEnd after onAnimationCancel, so this flag is
     * what keeps a cancelled animation from hiding anything.
     */
    public boolean cancelled;
    public final DimmerShowAction owner;

    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    public void onAnimationEnd(Animator animation) {
        MainActivity activity;
        View bottomAreaDimmer;

        if(!cancelled) {
            activity = ViewUtilsKt.getMainActivity((Fragment)this.owner.fragment);
            // If the fragment is no longer attached to a MainActivity, the dimmer is left as it
            // is, but the elevation is still reset.
            if(activity != null) {
                bottomAreaDimmer = activity.findCachedView(R.id.bottom_area_dimmer);
                if(bottomAreaDimmer != null) {
                    // INVISIBLE stops drawing the dimmer but keeps its layout space.
                    bottomAreaDimmer.setVisibility(View.INVISIBLE);
                }
            }


            // setElevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                this.owner.contentView.setElevation(0.0F);
            }
        }
    }

    public DimmerHideListener(DimmerShowAction owner) {
        super();
        this.owner = owner;
    }
}
