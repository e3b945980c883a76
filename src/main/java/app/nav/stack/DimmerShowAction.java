/*
 * Runs a slide-in for a fragment's content view while the fragment is still added. The activity's
 * bottom-area dimmer fades from 0 to 1 over 350 ms, and over the same 350 ms the content slides
 * from one view width off-screen to its resting position. A DimmerHideListener is attached to the
 * slide and, on API 21 and up, an ElevationUpdater as its update listener.
 */
package app.nav.stack;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.asset.ViewUtilsKt;
import app.asset.Animations;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DimmerShowAction extends Lambda<Unit> implements Function0<Unit> {
    public final View contentView;
    public final ToolbarFragment fragment;

    @Override
    public final Unit invoke() {
        // Once the fragment is no longer added nothing is touched, and the result is still Unit.
        if (this.fragment.isAdded()) {
            View v;
            MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
            if (activity != null) {
                v = activity.findCachedView(R.id.bottom_area_dimmer);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                    v.bringToFront();
                    // Alpha is reset to 0 first, so the fade always starts fully transparent even
                    // if an earlier fade left the dimmer partly shown.
                    v.setAlpha(0.0f);
                    v.animate().setStartDelay(0).setDuration(350).setInterpolator(Animations.interpolator).alpha(1.0f);
                }
            }
            v = this.contentView;
            v.bringToFront();
            // Start one view width off-screen, on the left for right-to-left layouts
            float direction = ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL ? -1.0f : 1.0f;
            // For example, a 400 px wide view starts at translationX 400, or -400 in a
            // right-to-left layout, and animates to 0.
            v.setTranslationX(direction * v.getWidth());
            v.setAlpha(1.0f);
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(0.0f);
            }
            ViewPropertyAnimator translationX = v.animate().setStartDelay(0).setDuration(350).setInterpolator(Animations.interpolator).translationX(0.0f);
            translationX.setListener(new DimmerHideListener(this));
            if (Build.VERSION.SDK_INT >= 21) {
                translationX.setUpdateListener(new ElevationUpdater(this));
            }
            translationX.start();
        }
        return Unit.INSTANCE;
    }

    public DimmerShowAction(View view, ToolbarFragment toolbarFragment) {
        super(0);
        this.contentView = view;
        this.fragment = toolbarFragment;
    }
}
