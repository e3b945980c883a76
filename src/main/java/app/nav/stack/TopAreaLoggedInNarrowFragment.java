/*
 * Narrow variant of the logged-in top area that inflates its own layout and keeps a separate view
 * cache. Because findCachedView is overridden, the inherited nickname listener finds the nickname
 * view in the narrow layout through this cache.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TopAreaLoggedInNarrowFragment extends TopAreaLoggedInFragment {

    public HashMap viewCache;

    @Override
    public final View findCachedView(int id) {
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
    public final void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if(viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_top_area_logged_in_narrow, container, false);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // The base onDestroyView already calls clearViewCache, which dispatches to this override,
        // so this cache is emptied there and again on the next line.
        super.onDestroyView();
        clearViewCache();
    }
}
