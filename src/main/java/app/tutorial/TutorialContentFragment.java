/*
 * Shows one tutorial page with an image, a title, body text and an action button.
 * Factory.newInstance stores five keys as string arguments. onViewCreated reads them back and
 * hands each one to TextBinder with the matching view found through findCachedView. Views are
 * memoized per id in viewCache, which fills only while a view exists and is emptied in
 * onDestroyView.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.assets.download.TextBinder;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TutorialContentFragment extends TutorialBaseFragment {
    /**
     * Shared instance used to create pages; newInstance is how the argument keys read in
     * onViewCreated get set.
     */
    public static final Factory factory = new Factory();

    public HashMap<Integer, View> viewCache;

    public static final class Factory {
        public Factory() {
        }

        public final TutorialContentFragment newInstance(String imageKey, String titleKey, String contentKey,
                                                         String actionKey, String analyticsLabel) {
            TutorialContentFragment fragment = new TutorialContentFragment();
            // A freshly constructed fragment normally has no arguments, so a new Bundle is made.
            // An existing bundle would be reused and these keys overwritten.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // These key strings must match the ones read in onViewCreated. A null parameter is
            // stored as a null entry under its key.
            bundle.putString("imageKey", imageKey);
            bundle.putString("titleKey", titleKey);
            bundle.putString("contentKey", contentKey);
            bundle.putString("actionKey", actionKey);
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
        return inflater.inflate(R.layout.fragment_tutorial_content_page, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so the cache keeps no views from a destroyed page.
        clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base runs first, then the views are bound. By now getView returns the inflated page,
        // so findCachedView can search it.
        super.onViewCreated(view, savedInstanceState);
        ImageView image = (ImageView) findCachedView(R.id.image);
        // Image binding is skipped when the layout has no view with this id.
        if (image != null) {
            TextBinder.bindImage(image, getArguments().getString("imageKey"));
        }
        TextView title = (TextView) findCachedView(R.id.title);
        // Each key is read from the arguments written by Factory.newInstance, under the same
        // names.
        TextBinder.bindText(title, getArguments().getString("titleKey"));
        TextView content = (TextView) findCachedView(R.id.content);
        TextBinder.bindText(content, getArguments().getString("contentKey"));
        Button button = (Button) findCachedView(R.id.button);
        TextBinder.bindText(button, getArguments().getString("actionKey"));
    }
}
