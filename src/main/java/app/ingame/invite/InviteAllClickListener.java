package app.ingame.invite;

import android.view.View;

import app.friends2.ListRow;

import kotlin.d.b.j;

public final class InviteAllClickListener implements View.OnClickListener {
    public final InviteToPlayFragment.FriendsAdapter adapter;

    @Override
    public final void onClick(View it) {
        j.a((Object) it, "it");
        // Stays disabled even when inviteAll finds nothing to send, until the row is rebound.
        it.setEnabled(false);
        InviteToPlayFragment.inviteAllFor(this.adapter.fragment);
    }

    public InviteAllClickListener(InviteToPlayFragment.FriendsAdapter friendsAdapter, ListRow listRow, int position) {
        this.adapter = friendsAdapter;
    }
}
