/*
 * Shows the navigation area without a close button. It only inflates its own layout and empties
 * viewCache when the view is destroyed.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

/**
 * Does not contain a close button
 */
public final class NavAreaNoneFragment extends NavAreaBaseFragment {
    public HashMap<Integer, View> viewCache;

    @Override
    public final void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_area_none, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the cache holds no views from the destroyed hierarchy.
        clearViewCache();
    }
}
