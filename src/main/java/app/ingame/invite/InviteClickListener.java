/*
 * Click handler for one friend's invite button; it disables the button and shows the sent text at
 * once, then starts the invite through the fragment, which marks the row sent and rolls it back on
 * failure.
 */
package app.ingame.invite;

import android.view.View;
import android.widget.TextView;

import app.friends2.ListRow;
import app.assets.download.TextBinder;

import kotlin.jvm.internal.Intrinsics;

public final class InviteClickListener implements View.OnClickListener {
    public final InviteToPlayFragment.FriendsAdapter adapter;
    public final ListRow item;

    @Override
    public final void onClick(View it) {
        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
        it.setEnabled(false);
        // The relabel applies only when the clicked view is a TextView; any other view is just
        // disabled.
        TextView textView = (TextView) (!(it instanceof TextView) ? null : it);
        if (textView != null) {
            TextBinder.bindText(textView, "ingame_invite_to_play_sent");
        }
        InviteToPlayFragment.inviteFor(this.adapter.fragment, (InviteRow) this.item);
    }

    public InviteClickListener(InviteToPlayFragment.FriendsAdapter friendsAdapter, ListRow listRow, int position) {
        this.adapter = friendsAdapter;
        this.item = listRow;
    }
}
