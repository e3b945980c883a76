/*
 * Immutable row model for one friend in a public-profile friends list, used through the ListRow
 * contract. Value equality and hashing cover all six data fields. The ListRow checks are looser:
 * isSameItem matches rows by scid alone, and hasSameContents compares only name, relationship type
 * and mutual-friend count. copy$default replaces chosen fields under a bit mask, and every row
 * uses the same list-item layout.
 */
package app.friendprofile.v1;

import app.friends.FriendStatus;
import app.friends.IdPresenceStatus;
import app.friends2.ListRow;

import com.sellerex.id.R;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FriendRow implements ListRow {
    /**
     * scid and relationship are checked non-null at construction, while name, avatarUrl and
     * presence may be null.
     */
    public final String scid;
    public final String name;
    public final String avatarUrl;
    public final IdPresenceStatus presence;
    public final FriendStatus relationship;
    public final int mutualFriends;

    @Override
    public final int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof FriendRow) {
            FriendRow row = (FriendRow) other;

            return Intrinsics.areEqual(this.scid, row.scid)
                    && Intrinsics.areEqual(this.name, row.name)
                    && Intrinsics.areEqual(this.avatarUrl, row.avatarUrl)
                    && Intrinsics.areEqual(this.presence, row.presence)
                    && Intrinsics.areEqual(this.relationship, row.relationship)
                    && this.mutualFriends == row.mutualFriends;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        String scid = this.scid;
        // Each field folds in as (result + h) * 31, with null counting as 0, and mutualFriends is
        // added last without a multiply, so rows that are equal under equals always hash equal.
        int result = (scid != null ? scid.hashCode() : 0) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String avatarUrl = this.avatarUrl;
        result = (result + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31;
        IdPresenceStatus presence = this.presence;
        result = (result + (presence != null ? presence.hashCode() : 0)) * 31;
        FriendStatus relationship = this.relationship;
        return (result + (relationship != null ? relationship.hashCode() : 0)) * 31 + this.mutualFriends;
    }

    @Override
    public final String toString() {
        return AppUtils.newStringBuilder("FriendRow(scid=").append(this.scid).append(", name=").append(this.name).append(", avatarUrl=").append(this.avatarUrl).append(", presence=").append(this.presence).append(", relationship=").append(this.relationship).append(", mutualFriends=").append(this.mutualFriends).append(")").toString();
    }
    /**
     * Fails fast on a null scid or relationship; layoutId is assigned here although the field is
     * declared further down.
     */
    public FriendRow(String scid, String name, String avatarUrl, IdPresenceStatus presence, FriendStatus relationship, int mutualFriends) {
        Intrinsics.checkParameterIsNotNull(scid, "scid");
        Intrinsics.checkParameterIsNotNull(relationship, "relationship");
        this.scid = scid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.presence = presence;
        this.relationship = relationship;
        this.mutualFriends = mutualFriends;
        this.layoutId = R.layout.fragment_public_profile_list_item_friend;
    }

    // Each set bit in mask keeps the row's own value for that field instead of the argument.
    public static FriendRow copy$default(FriendRow row, String scid, String name, String avatarUrl, IdPresenceStatus presence, FriendStatus relationship, int mutualFriends, int mask) {
        // Example: mask 47 is binary 101111, so bits 1, 2, 4, 8 and 0x20 keep the row's scid,
        // name, avatarUrl, presence and mutualFriends, and only bit 0x10 is clear, so the
        // relationship comes from the argument.
        return row.copy((mask & 1) != 0 ? row.scid : scid, (mask & 2) != 0 ? row.name : name, (mask & 4) != 0 ? row.avatarUrl : avatarUrl,
                (mask & 8) != 0 ? row.presence : presence, (mask & 0x10) != 0 ? row.relationship : relationship, (mask & 0x20) != 0 ? row.mutualFriends : mutualFriends);
    }

    /**
     * Repeats the constructor's null checks and always builds a new row, leaving the receiver
     * unchanged.
     */
    public final FriendRow copy(String scid, String name, String avatarUrl, IdPresenceStatus presence, FriendStatus relationship, int mutualFriends) {
        Intrinsics.checkParameterIsNotNull(scid, "scid");
        Intrinsics.checkParameterIsNotNull(relationship, "relationship");
        return new FriendRow(scid, name, avatarUrl, presence, relationship, mutualFriends);
    }

    @Override
    public final boolean isSameItem(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // A row of any other ListRow type is never the same item.
        if (other instanceof FriendRow) {
            return Intrinsics.areEqual(((FriendRow) other).scid, this.scid);
        }
        return false;
    }

    @Override
    public final boolean contentsMatch(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Avatar URL and presence are ignored here, and relationship is compared by class only, so
        // two relationship values of the same type count as unchanged even when equals would tell
        // them apart.
        return (other instanceof FriendRow)
                && Intrinsics.areEqual(this.name, ((FriendRow) other).name)
                && Intrinsics.areEqual(this.relationship.getClass(), ((FriendRow) other).relationship.getClass())
                && this.mutualFriends == ((FriendRow) other).mutualFriends;
    }

    /**
     * The same list-item layout for every row, and not part of equals or hashCode.
     */
    public final int layoutId;

}
