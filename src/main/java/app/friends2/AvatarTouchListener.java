/*
 * When a touch is lifted, records a tab-switch analytics event and animates the pair of tab icons
 * found inside the stored view.
 */
package app.friends2;

import android.view.MotionEvent;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarTouchListener implements android.view.View.OnTouchListener {
    public final View view;

    public AvatarTouchListener(View view) {
        this.view = view;
    }

    // Down events are consumed so that the matching up event is delivered.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN; both return true, and every other action
        // returns false.
        boolean z = true;
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
        if (motionEvent.getAction() == 1) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.TAB_SWITCH);
            // The icons are looked up in the view given at construction, not in the touched one,
            // and a missing id fails the not-null check and throws.
            EdgeAntialiasingImageView edgeAntialiasingImageView = (EdgeAntialiasingImageView) this.view.findViewById(R.id.tab_icon_left);
            Intrinsics.checkExpressionValueIsNotNull(edgeAntialiasingImageView, "tab_icon_left");
            EdgeAntialiasingImageView edgeAntialiasingImageView2 = (EdgeAntialiasingImageView) this.view.findViewById(R.id.tab_icon_right);
            Intrinsics.checkExpressionValueIsNotNull(edgeAntialiasingImageView2, "tab_icon_right");
            ViewUtilsKt.animateImagePair(edgeAntialiasingImageView, edgeAntialiasingImageView2, 13);
        } else if (motionEvent.getAction() == 0) {
            return z;
        } else {
            // Returning false leaves moves, cancels and other actions unconsumed.
            z = false;
        }
        return z;
    }
}
