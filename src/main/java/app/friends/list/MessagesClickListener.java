/*
 * Opens the messages page when the messages button is tapped, by pushing a MessagesNavigation
 * entry onto the host MainActivity's stack. Without a MainActivity host the tap does nothing.
 */
package app.friends.list;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.account.messages.MessagesTabsFragment;

import com.sellerex.id.ui.MainActivity;

public final class MessagesClickListener implements View.OnClickListener {
    public final ProfileFragment profile;

    @Override
    public final void onClick(View it) {
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.profile);
        if (activity != null) {
            activity.pushEntry(new MessagesTabsFragment.MessagesNavigation());
        }

    }

    public MessagesClickListener(ProfileFragment profile) {
        this.profile = profile;
    }
}
