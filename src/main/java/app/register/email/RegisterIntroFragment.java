/*
 * Shows the first registration page with OK and Cancel buttons. OK moves the parent flow forward,
 * while Cancel clears the pending registration and leaves. Views come from a per-fragment id cache
 * that is emptied when the view is destroyed. Selecting its tab records the "Register Progress
 * Step Start" screen.
 */
package app.register.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

public final class RegisterIntroFragment extends RegisterFragmentBase {
    /**
     * Filled lazily by findViewCached and emptied by clearViewCache.
     */
    public HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_register_intro_page, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((WidthAdjustingMultilineButton) findViewCached(R.id.cancelButton)).setOnClickListener(new IntroCancelClickListener(this));
        ((WidthAdjustingMultilineButton) findViewCached(R.id.okButton)).setOnClickListener(new IntroOkClickListener(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Register Progress Step Start");
    }

    /**
     * Returns null when the fragment has no view. An id that is not found is stored as null and
     * searched again on the next call.
     */
    public final View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
