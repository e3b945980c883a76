/*
 * Nav-area fragment whose layout carries a back button and a close button. Views are found by id
 * once and held in a map until the view hierarchy is destroyed. After the view is created,
 * whichever buttons exist are given to the base class as its animated views.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sellerex.id.R;

import java.util.HashMap;

public class NavAreaBackFragment extends NavAreaBaseFragment {

    public HashMap viewCache;

    /**
     * On a cache miss it searches the root view, and before a view exists it returns null without
     * caching anything. A lookup that finds nothing stores null, so that id is searched again on
     * the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if(viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View getBackButton() {
        return (ImageButton)this.findCachedView(R.id.nav_area_back_button);
    }

    @Override
    public View getCloseButton() {
        return (ImageButton)this.findCachedView(R.id.nav_area_close_button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_nav_area_back, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        // listOfNotNull drops a missing button, and the list is set before the base onViewCreated
        // runs.
        setAnimatedViews(kotlin.collections.CollectionsKt.listOfNotNull(new View[]{getBackButton(), getCloseButton()}));
        super.onViewCreated(view, savedInstanceState);
    }
}
