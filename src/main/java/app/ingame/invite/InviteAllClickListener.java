/*
 * Click handler for the invite-all button bound by FriendsAdapter; it disables the button against
 * repeated taps, then asks the owning fragment to invite every friend not yet marked sent.
 */
package app.ingame.invite;

import android.view.View;

import app.friends2.ListRow;

import kotlin.jvm.internal.Intrinsics;

public final class InviteAllClickListener implements View.OnClickListener {
    public final InviteToPlayFragment.FriendsAdapter adapter;

    @Override
    public final void onClick(View it) {
        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
        it.setEnabled(false);
        InviteToPlayFragment.inviteAllFor(this.adapter.fragment);
    }

    public InviteAllClickListener(InviteToPlayFragment.FriendsAdapter friendsAdapter, ListRow listRow, int position) {
        this.adapter = friendsAdapter;
    }
}
