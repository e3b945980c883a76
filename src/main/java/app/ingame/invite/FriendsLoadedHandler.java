package app.ingame.invite;

import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.friends2.NormalizedError;
import app.friends2.Result;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.a.m;
import kotlin.d.b.k;

public final class FriendsLoadedHandler extends k implements kotlin.d.a.b_2 {
    public final InviteToPlayFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        onFriendsLoaded((Result) obj);
        return kotlin.m.a;
    }

    /**
     * Failed results and null values are ignored and the current rows are kept. Each success
     * rebuilds every row with inviteSent false, so sent marks do not survive a reload.
     */
    public final void onFriendsLoaded(Result<IdFriends, NormalizedError> event) {
        IdFriends idFriends;
        if (event != null && (idFriends = event.getValue()) != null) {
            InviteToPlayFragment inviteToPlayFragment = this.fragment;
            Iterable list = idFriends.friends;
            ArrayList<InviteRow> arrayList = new ArrayList<>(m.a(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                IdFriendInfo idFriendInfo = (IdFriendInfo) it.next();
                arrayList.add(new InviteRow(idFriendInfo.scid, idFriendInfo.name, idFriendInfo.avatarImage, false));
            }
            InviteToPlayFragment.updateRows(inviteToPlayFragment, arrayList);
        }
    }

    public FriendsLoadedHandler(InviteToPlayFragment inviteToPlayFragment) {
        super(1);
        this.fragment = inviteToPlayFragment;
    }
}
