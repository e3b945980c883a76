/*
 * Uses the same cached close-button pattern as the plain navigation area, with its own logged-in
 * landscape layout. On a mobile landscape screen, onViewCreated also schedules a
 * TintCloseButtonAction through ViewUtils.afterLayout, and that action later recolours the button
 * through getCloseButton. The cached lookup therefore serves both the animation list and the
 * deferred tint, and it is reset in onDestroyView.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.asset.ViewUtilsKt;
import app.asset.ViewUtils;

import com.sellerex.id.R;

import java.util.HashMap;

/**
 * Contains a close button while logged in
 */
public final class NavAreaLoggedInLandscapeFragment extends NavAreaBaseFragment {
    public HashMap<Integer, View> viewCache;

    @Override
    public final ImageButton getCloseButton() {
        int id = R.id.nav_area_close_button;
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return (ImageButton) view;
    }

    @Override
    public final void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final void onEntered(View view) {
        ImageButton closeButton = getCloseButton();
        if (closeButton != null) {
            // 500 is passed for a mobile landscape screen, 300 otherwise.
            ViewUtils.animateIn(closeButton, ViewUtilsKt.isMobileLandscape(getResources()) ? 500L : 300L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_area_logged_in_landscape, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptied after the base teardown so the cache holds no button from the destroyed view.
        clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setAnimatedViews(kotlin.collections.CollectionsKt.listOfNotNull(getCloseButton()));
        // The tint is scheduled only on mobile landscape screens. The action receives this
        // fragment and the root view so it can check attachment and layout direction when it runs.
        if (ViewUtilsKt.isMobileLandscape(getResources())) {
            ViewUtils.afterLayout(view, new TintCloseButtonAction(this, view));
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
