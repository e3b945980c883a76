/*
 * Last page of the registration flow. It inflates the done layout, wires its OK button to
 * RegisterDoneClickListener, and reports a tracker view whenever its tab is selected. View lookups
 * are cached per id in a map, which is cleared on tab unselection and on view destruction so views
 * from an old hierarchy are not reused.
 */
package app.register.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterDoneFragment extends RegisterFragmentBase {
    /**
     * Created lazily on the first lookup; maps view ids to the views found for them.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate;
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        inflate = inflater.inflate(R.layout.fragment_register_done_page, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object findViewById;
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        int id2 = R.id.okButton;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a cache miss, the root view is searched and the result is stored. A null result is
        // stored too but still reads as a miss, so the next lookup searches again.
        View view2 = (View) this.viewCache.get(Integer.valueOf(id2));
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                findViewById = view3.findViewById(id2);
                this.viewCache.put(Integer.valueOf(id2), findViewById);
            } else {
                findViewById = null;
            }
            view2 = (View) findViewById;
        }
        ((Button) view2).setOnClickListener(new RegisterDoneClickListener(this));
    }

    @Override
    public void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Register Progress Step 3");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here drops references into the destroyed view hierarchy.
        onTabUnselected();
    }

    @Override
    public void onTabUnselected() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
