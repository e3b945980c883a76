package app.friends.list;

import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single header row placed between the friends group and the invites group. Every instance uses
 * the same pending-header layout. It counts as the same item only as itself, and its contents
 * always match.
 */
public final class PendingHeaderRow implements ListRow {
    public PendingHeaderRow() {
    }

    public static final PendingHeaderRow INSTANCE = new PendingHeaderRow();

    public static final int layoutId = R.layout.fragment_profile_list_item_friend_pending_header;

    @Override
    public final int getLayoutResId() {
        return layoutId;
    }

    @Override
    public final boolean isSameItem(ListRow listRow) {
        Intrinsics.checkParameterIsNotNull(listRow, "other");
        // Compared with equals, so only this same object counts unless equals is overridden.
        return Intrinsics.areEqual(listRow, this);
    }

    @Override
    public final boolean contentsMatch(ListRow listRow) {
        Intrinsics.checkParameterIsNotNull(listRow, "other");
        return true;
    }
}
