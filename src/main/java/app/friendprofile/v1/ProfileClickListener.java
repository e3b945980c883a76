/*
 * Opens the public profile of a tapped friend row by pushing a back-stack entry onto the hosting
 * MainActivity, built from the row's scid, name, avatar, relationship and presence.
 */
package app.friendprofile.v1;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.friends2.ListRow;

import com.sellerex.id.ui.MainActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final PublicProfileFriendsFragment.ProfileFriendsAdapter adapter;
    public final ListRow item;

    @Override
    public final void onClick(View view) {
        // Nothing happens when the adapter's fragment has no MainActivity; item must be a
        // FriendRow or the casts below throw.
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(adapter.fragment);
        if (mainActivity != null) {
            mainActivity.pushEntry(new PublicProfileFragment.BackStackEntry(null, ((FriendRow) item).scid, ((FriendRow) item).name, ((FriendRow) item).avatarUrl, ((FriendRow) item).relationship, ((FriendRow) item).presence, false, 64));
        }
    }

    public ProfileClickListener(PublicProfileFriendsFragment.ProfileFriendsAdapter friendsAdapter, ListRow listRow, int i) {
        this.adapter = friendsAdapter;
        this.item = listRow;
    }
}
