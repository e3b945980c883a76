/*
 * Handles the logout button. It records an analytics click, then, if the fragment is hosted by
 * MainActivity, shows a confirmation popup built from four text keys; no logout happens in this
 * class.
 */
package app.lazy.services;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.nav.stack.DialogFactory;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class LogoutClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public LogoutClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Log out", null, false);
        FragmentActivity activity = this.fragment.getActivity();
        // A host that is not MainActivity, or a detached fragment with no activity, gets no popup,
        // although the click has already been tracked.
        MainActivity mainActivity = (MainActivity) (!(activity instanceof MainActivity) ? null : activity);
        if (mainActivity != null) {
            mainActivity.showDialog(DialogFactory.Companion.newInstance("account_confirm_heading", "account_confirm_description", "account_confirm_btn_confirm", "account_confirm_btn_cancel"));
        }
    }
}
