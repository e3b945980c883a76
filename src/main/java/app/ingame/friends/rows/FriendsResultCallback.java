/*
 * Handles a successful in-game friends fetch. Each profile is turned into a FriendRow, and the
 * full set is passed to the fragment as the new list.
 */
package app.ingame.friends.rows;

import app.friends.IdIngameFriendInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendsResultCallback extends Lambda implements Function1 {
    public final InGameFriendsFragment fragment;

    public final void convertFriends(List<IdIngameFriendInfo> list) {
        InGameFriendsFragment fragment = this.fragment;
        // Each profile gives exactly one row, so the list is presized to the input size, or 10 if
        // that is unknown.
        ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
        for (IdIngameFriendInfo info : list) {
            // Every row starts with the last flag false. RowsDiffBuilder later copies the rows
            // whose scid is in the client state's seen set with that flag set to true.
            rows.add(new FriendRow(info.scid, info.name, info.avatarImage, info.username, info.relationship, false));
        }
        // updateRows also adds all these scids to pendingNames, so every friend shown in this
        // visit is reported on detach.
        InGameFriendsFragment.updateRowsFor(fragment, rows);
    }

    public FriendsResultCallback(InGameFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object list) {
        this.convertFriends((List) list);
        return Unit.INSTANCE;
    }
}
