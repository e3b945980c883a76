/*
 * Provides the navigation area with a close button. onCreateView inflates the layout,
 * onViewCreated registers the button with setAnimatedViews, and onEntered animates it in.
 * getCloseButton finds the button under getView and keeps it in viewCache, which onDestroyView
 * empties so that a later view is looked up afresh.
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
 * Contains a close button
 */
public final class NavAreaFragment extends NavAreaBaseFragment {
    /**
     * Maps a view id to the view found for it. It is created lazily on the first lookup and
     * emptied when the view is destroyed.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public final View getCloseButton() {
        int id = R.id.nav_area_close_button;
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null result from findViewById is stored too, so a missing id reads back as null and is
        // searched for again on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no view yet, or after it is destroyed, there is nothing to search, so null is
            // returned and nothing is cached.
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
        View closeButton = getCloseButton();
        if (closeButton != null) {
            // Passes 500 when isMobileLandscape holds for the current resources, otherwise 300.
            ViewUtils.animateIn(closeButton, ViewUtilsKt.isMobileLandscape(getResources()) ? 500L : 300L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_area, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so no entry keeps pointing into the discarded view
        // hierarchy.
        clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getView already returns the inflated root here, so the button can be found.
        // listOfNotNull gives an empty list if the button is missing, and the list is set before
        // the base onViewCreated runs.
        setAnimatedViews(kotlin.collections.CollectionsKt.listOfNotNull(getCloseButton()));
        super.onViewCreated(view, savedInstanceState);
    }
}
