/*
 * Opens the tabbed sub-page when the profile settings button is tapped, by pushing a
 * TabbedSubPageConfig entry onto the host MainActivity's stack. Without a MainActivity host the
 * tap does nothing.
 */
package app.friends.list;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.settings.general.TabbedSubPageFragment;

import com.sellerex.id.ui.MainActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final ProfileFragment profile;

    @Override
    public final void onClick(View it) {
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.profile);
        if (activity != null) {
            activity.pushEntry(new TabbedSubPageFragment.TabbedSubPageConfig());
        }

    }

    public SettingsClickListener(ProfileFragment profile) {
        this.profile = profile;
    }
}
