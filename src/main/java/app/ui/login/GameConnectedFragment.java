/*
 * Shows the game connected page of the login flow. It inflates its layout, reports an analytics
 * screen, and sends OK taps to EnterProfileClickListener. The OK button is found through a lazy
 * id-to-view cache, written inline in onViewCreated, and the cache is emptied when the view is
 * destroyed.
 */
package app.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.HashMap;

public final class GameConnectedFragment extends LoginPinBaseFragment {
    public HashMap viewCache;

    @Override
    public final void onTabSelected() {
        // Analytics screen name reported for this page.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Log In Progress Step Game Connected");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int okButton = R.id.okButton;
        // Look the button up through the view cache
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View button = (View) this.viewCache.get(Integer.valueOf(okButton));
        // A miss searches under getView() and stores the result. getView() is already set here,
        // because onViewCreated runs after onCreateView has returned the root.
        if (button == null) {
            View root = getView();
            if (root == null) {
                button = null;
            } else {
                button = root.findViewById(okButton);
                this.viewCache.put(Integer.valueOf(okButton), button);
            }
        }
        ((Button) button).setOnClickListener(new EnterProfileClickListener(this));
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_login_game_connected_page, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
