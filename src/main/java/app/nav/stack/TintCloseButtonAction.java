/*
 * Deferred callback that recolours the logged-in landscape close button white; it runs as a
 * Function0 after layout and returns Unit. The tint is applied only while the fragment is still
 * added and the view is not right-to-left. The main activity must also be either absent or not at
 * its root entry.
 */
package app.nav.stack;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ImageViewCompat;
import android.view.View;
import android.widget.ImageButton;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tints the close button white in left-to-right layouts unless the activity is at its root entry.
 */
public final class TintCloseButtonAction implements Function0<Unit> {
    public final NavAreaLoggedInLandscapeFragment fragment;
    public final View view;

    public TintCloseButtonAction(NavAreaLoggedInLandscapeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final Unit invoke() {
        // isAdded covers the fragment being removed between scheduling and the post-layout run.
        // The layout direction is read from the captured root view.
        if (fragment.isAdded() && ViewCompat.getLayoutDirection(view) != ViewCompat.LAYOUT_DIRECTION_RTL) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(fragment);
            // A null activity does not block the tint; only an activity whose isRootEntry returns
            // true does.
            if (mainActivity == null || !mainActivity.isRootEntry()) {
                ImageButton closeButton = fragment.getCloseButton();
                if (closeButton != null) {
                    // The white color resource is resolved through the root view's context.
                    ImageViewCompat.setImageTintList(closeButton,
                            ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.white)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
