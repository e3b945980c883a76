/*
 * Shows the intro page of the PIN login flow. The layout is inflated, and the cancel and ok
 * buttons get listeners that hold this fragment; selecting the tab logs the intro step. Child
 * views come from a per-fragment id-to-view cache that both listeners also use. The cache is
 * cleared when the tab is unselected and when the view is destroyed, so views from a torn-down
 * hierarchy are not handed out later.
 */
package app.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

public final class LoginIntroFragment extends LoginPinBaseFragment {
    public HashMap viewCache33;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login_intro_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new IntroCancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new OkClickListener(this));
    }

    @Override
    public void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Log In Progress Step Intro");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        onTabUnselected();
    }

    @Override
    public void onTabUnselected() {
        HashMap hashMap = viewCache33;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a child view up once and caches it by id.
    public final View findCachedView(int id) {
        if (this.viewCache33 == null)
            this.viewCache33 = new HashMap();

        View view = (View) this.viewCache33.get(Integer.valueOf(id));
        // A stored null looks the same as a miss, so an id with no view is searched for again on
        // every call; before the view exists, null is returned and nothing is cached.
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            } else {
                view = view.findViewById(id);
                this.viewCache33.put(Integer.valueOf(id), view);
                return view;
            }
        } else {
            return view;
        }
    }
}
