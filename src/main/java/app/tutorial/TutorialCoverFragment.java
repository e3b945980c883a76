/*
 * Shows the tutorial's cover page. CoverFactory.newInstance stores only an analytics label as an
 * argument, and onCreateView inflates the cover layout without binding any content. findCachedView
 * offers the same per-id view cache as the content page. onDestroyView empties that cache so
 * lookups on a recreated view start over.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TutorialCoverFragment extends TutorialBaseFragment {
    /**
     * Shared instance through which cover pages are created with their argument set.
     */
    public static final CoverFactory factory = new CoverFactory();

    public HashMap<Integer, View> viewCache;

    public static final class CoverFactory {
        public CoverFactory() {
        }

        public final TutorialCoverFragment newInstance(String analyticsLabel) {
            TutorialCoverFragment fragment = new TutorialCoverFragment();
            // A new fragment normally has no arguments yet, so a Bundle is created; otherwise the
            // label is added to the existing one.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("analyticsLabel", analyticsLabel);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public final View findCachedView(int id) {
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
        return view;
    }

    @Override
    public final void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_cover_page, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so no view of the discarded hierarchy stays referenced.
        clearViewCache();
    }
}
