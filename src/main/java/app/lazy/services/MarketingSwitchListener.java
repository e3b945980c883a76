/*
 * Listener that bindState attaches to the general marketing switch. It applies the value exactly
 * as MarketingCheckedListener does but records no analytics event.
 */
package app.lazy.services;

import android.widget.CompoundButton;

public final class MarketingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileSettingsFragment fragment;

    public MarketingSwitchListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProfileSettingsFragment.setMarketingEnabled(this.fragment, isChecked);
    }
}
