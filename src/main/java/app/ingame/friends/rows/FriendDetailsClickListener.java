/*
 * Opens a friend's public profile when the row container is tapped. It pushes a back-stack entry
 * built from the row's scid, name, avatar URL and relationship.
 */
package app.ingame.friends.rows;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.friendprofile.v1.PublicProfileFragment;
import app.friends2.ListRow;

import com.sellerex.id.ui.MainActivity;

public final class FriendDetailsClickListener implements View.OnClickListener {
    public final InGameFriendsFragment.FriendsAdapter adapter;
    public final ListRow friend;

    @Override
    public final void onClick(View view) {
        // The push needs the hosting MainActivity. When the fragment is not attached to one, the
        // tap does nothing.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) adapter.fragment);
        if (activity != null) {
            FriendRow friend = (FriendRow) this.friend;
            // The name is passed as stored and may be null. onBindItem uses the scid tag for
            // display in that case, but this entry gets the raw value.
            activity.pushEntry(new PublicProfileFragment.BackStackEntry(null, friend.scid, friend.name, friend.avatarUrl, friend.relationship, null, false, 64));
        }
    }

    public FriendDetailsClickListener(InGameFriendsFragment.FriendsAdapter adapter, ListRow friend, int position) {
        this.adapter = adapter;
        this.friend = friend;
    }
}
