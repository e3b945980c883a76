/*
 * Header row for the in-game friends list, holding the number of friends and a flag. isSameItem
 * treats any two of these rows as one list item, so a list differ sees at most one header whose
 * contents may change. contentsMatch decides whether that header must be redrawn by comparing the
 * count and the flag. equals and hashCode use the same two fields.
 */
package app.ingame.friends.rows;

import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AddAllFriendsRow implements ListRow {
    /**
     * Every instance returns this one layout resource from getLayoutResId.
     */
    public final int layoutRes = R.layout.fragment_ingame_friends_list_item_invite_all;
    
    public final int friendsCount;
    public final boolean friendsDidExist;

    public AddAllFriendsRow(int friendsCount, boolean friendsDidExist) {
        this.friendsCount = friendsCount;
        this.friendsDidExist = friendsDidExist;
    }

    @Override
    public final int getLayoutResId() {
        return this.layoutRes;
    }

    /**
     * Returns true for any other AddAllFriendsRow, whatever its fields hold. The header therefore
     * keeps a single identity across updates instead of being treated as removed and re-added.
     */
    @Override
    public final boolean isSameItem(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return other instanceof AddAllFriendsRow;
    }

    /**
     * Rows match only when both the count and the flag are equal. For example, a count of 3
     * against 4 returns false, so the row is redrawn.
     */
    @Override
    public final boolean contentsMatch(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        if (!(other instanceof AddAllFriendsRow)) {
            return false;
        } else {
            AddAllFriendsRow o = (AddAllFriendsRow)other;
            boolean countSame;
            if (this.friendsCount == o.friendsCount) {
                countSame = true;
            } else {
                countSame = false;
            }

            boolean same;
            if (countSame && this.friendsDidExist == o.friendsDidExist) {
                same = true;
            } else {
                same = false;
            }

            return same;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof AddAllFriendsRow) {
                AddAllFriendsRow row = (AddAllFriendsRow)other;
                if (this.friendsCount == row.friendsCount && this.friendsDidExist == row.friendsDidExist) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hash is friendsCount * 31 plus 1 for true or 0 for false. For example, 3 friends and true
     * give 93 + 1 = 94. Rows that are equal under equals always get the same hash.
     */
    @Override
    public final int hashCode() {
        int result = this.friendsCount * 31;
        int existValue = this.friendsDidExist ? 1 : 0;
        return result + existValue;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = (new StringBuilder("AddAllRow(friendsCount=")).append(this.friendsCount).append(", friendsDidExist=").append(this.friendsDidExist).append(")");
        return builder.toString();
    }
}
