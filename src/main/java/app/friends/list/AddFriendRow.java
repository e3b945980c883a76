/*
 * Singleton list row for the add-friend entry, which carries no data of its own and always uses
 * the friend-add item layout.
 */
package app.friends.list;

import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddFriendRow implements ListRow {
    public static final AddFriendRow INSTANCE = new AddFriendRow();
    public static final int layoutId = R.layout.fragment_profile_list_item_friend_add;

    @Override
    public final int getLayoutResId() {
        return layoutId;
    }

    @Override
    public final boolean isSameItem(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Counts as the same item only when the other row equals this singleton; contentsMatch
        // then always answers true because there is nothing to redraw.
        return Intrinsics.areEqual(other, this);
    }

    @Override
    public final boolean contentsMatch(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return true;
    }
}
