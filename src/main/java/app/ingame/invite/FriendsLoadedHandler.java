/*
 * Subscribed to the shared friends service in InviteToPlayFragment.onViewCreated, it turns each
 * loaded friend list into InviteRow entries and passes them through updateRows to submitRows,
 * which diffs and displays them.
 */
package app.ingame.invite;

import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.friends2.NormalizedError;
import app.friends2.Result;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

public final class FriendsLoadedHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    public final InviteToPlayFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        onFriendsLoaded((Result) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onFriendsLoaded(Result<IdFriends, NormalizedError> event) {
        IdFriends idFriends;
        // A null event or a result without a value leaves the current rows untouched.
        if (event != null && (idFriends = event.getValue()) != null) {
            InviteToPlayFragment inviteToPlayFragment = this.fragment;
            Iterable list = idFriends.friends;
            // The list is presized to the friend count, or 10 when the iterable's size isn't
            // known.
            ArrayList<InviteRow> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                IdFriendInfo idFriendInfo = (IdFriendInfo) it.next();
                // Every loaded friend starts as not invited, so a reload replaces any sent flags
                // shown before it.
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
