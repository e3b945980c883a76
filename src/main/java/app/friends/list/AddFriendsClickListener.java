/*
 * Opens the invite-friends page when the add-friends button is tapped, by pushing a new
 * InviteFriendsPageInfo entry onto the host MainActivity's navigation stack.
 */
package app.friends.list;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import invite.friends.ui.InviteFriendsFragment;

import com.sellerex.id.ui.MainActivity;

public final class AddFriendsClickListener implements View.OnClickListener {
    public final ProfileFragment profile;

    @Override
    public final void onClick(View it) {
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.profile);
        // Without a MainActivity host the tap does nothing.
        if (activity != null) {
            activity.pushEntry(new InviteFriendsFragment.InviteFriendsPageInfo());
        }

    }

    public AddFriendsClickListener(ProfileFragment profile) {
        this.profile = profile;
    }
}
