/*
 * Top-area toolbar fragment whose own code only inflates the fragment_top_area_none layout. After
 * the base view teardown, it empties its view cache if one has been created, and otherwise leaves
 * the field null.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TopAreaNoneFragment extends ToolbarFragment {

    public HashMap viewCache;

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
        View view = inflater.inflate(R.layout.fragment_top_area_none, container, false);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
