/*
 * Displays one tutorial image. The factory stores an asset key in the arguments bundle, and
 * onViewCreated reads it back and passes the image view and key to TextBinder.bindImage. Views are
 * found through an id-keyed map that is filled lazily and emptied in onDestroyView, so lookups
 * after the view is recreated don't return views from the old layout.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A single tutorial slide that shows one image, given by its asset key.
 */
public final class ImagePageFragment extends AppBaseFragment {

    /**
     * Shared factory. Pages must be built with Companion.newInstance so that the imageKey argument
     * is present.
     */
    public static final ImagePageFactory Companion = new ImagePageFactory(null);

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /** Loads the image named by the "imageKey" argument. */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ImageView imageView = (ImageView) this._$_findCachedViewById(R.id.image);
        if (imageView != null) {
            String imageKey = getArguments().getString("imageKey");
            // A missing key throws instead of binding nothing, so the fragment must always be
            // created through the factory.
            if (imageKey == null) {
                throw new NullPointerException();
            }
            TextBinder.bindImage(imageView, imageKey);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Returns the view with this id from the current layout and remembers it for later calls. It
     * returns null, and caches nothing, while the fragment has no view.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }

            view = fragmentView.findViewById(id);
            // A null lookup is stored too, but get then returns null for it, so the next call
            // searches again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_image_page, container, false);
    }

    public ImagePageFragment() {
        super();
    }

    /**
     * Id-to-view cache behind _$_findCachedViewById. It is created on the first lookup.
     */
    public HashMap viewCache;

    public final static class ImagePageFactory {

        public final ImagePageFragment newInstance(String imageKey) {
            ImagePageFragment fragment = new ImagePageFragment();
            // A newly constructed fragment has no arguments yet, so this normally creates a new
            // bundle.
            Bundle args = fragment.getArguments();

            if (args == null) {
                args = new Bundle();
            }

            args.putString("imageKey", imageKey);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The marker argument is unused; Companion passes null.
         */
        public ImagePageFactory(DefaultConstructorMarker marker) {
        }
    }
}
