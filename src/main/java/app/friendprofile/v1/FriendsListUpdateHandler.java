/*
 * Callback that receives a loaded list of IdFriendInfo, turns each entry into a FriendRow in the
 * same order, and passes the new rows to the fragment through showFriends. invoke is the Function1
 * entry point and always returns Unit.
 */
package app.friendprofile.v1;

import app.friends.IdFriendInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendsListUpdateHandler extends Lambda implements Function1 {
    public final PublicProfileFriendsFragment fragment;

    public final void submitRows(List<IdFriendInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        PublicProfileFriendsFragment fragment = this.fragment;
        // collectionSizeOrDefault uses the list's own size as the capacity and falls back to 10
        // only for iterables with no size.
        ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
        for (IdFriendInfo info : list) {
            // Each FriendRow constructor rejects a null scid or relationship, so one bad entry
            // throws and no rows are submitted.
            rows.add(new FriendRow(info.scid, info.name, info.avatarImage, info.presence, info.relationship, info.mutualFriends));
        }
        PublicProfileFriendsFragment.showFriends(fragment, rows);
    }

    public FriendsListUpdateHandler(PublicProfileFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        this.submitRows((List) object);
        return Unit.INSTANCE;
    }
}
