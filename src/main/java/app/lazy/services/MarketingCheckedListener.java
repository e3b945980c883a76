/*
 * Listener that render attaches to the general marketing switch. It passes the new value to
 * setMarketingEnabled, then tracks the click with 1 for on and 0 for off.
 */
package app.lazy.services;

import android.widget.CompoundButton;


import com.sellerex.id.SupercellId;

public final class MarketingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileSettingsFragment fragment;

    public MarketingCheckedListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rows and the request schedule are updated before the analytics event is sent.
        ProfileSettingsFragment.setMarketingEnabled(this.fragment, isChecked);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Accept marketing", Long.valueOf(isChecked ? 1L : 0L), false);
    }
}
