/*
 * Fields are final. isSameItem uses only scid to decide identity across list updates.
 * contentsMatch compares name, gameNickname and seen to decide whether the row must be redrawn, so
 * a change only to avatarUrl or relationship still counts as matching. equals and hashCode cover
 * all six fields. The constructor and copy reject a null scid, gameNickname or relationship, while
 * name and avatarUrl may be null.
 */
package app.ingame.friends.rows;

import app.friends.FriendStatus;
import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FriendRow implements ListRow {
    /**
     * Layout resource that getLayoutResId returns for every friend row.
     */
    public final int layoutRes = R.layout.fragment_ingame_friends_list_item_friend;

    @NotNull
    public final String scid;
    public final String name;
    public final String avatarUrl;
    @NotNull
    public final String gameNickname;
    @NotNull
    public final FriendStatus relationship;
    public final boolean seen;

    @Override
    public final int getLayoutResId() {
        return this.layoutRes;
    }

    /**
     * Same item only when the other row is a FriendRow with an equal scid. Intrinsics.areEqual
     * compares values with null treated as equal to null.
     */
    @Override
    public final boolean isSameItem(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return other instanceof FriendRow && Intrinsics.areEqual(((FriendRow)other).scid, this.scid);
    }

    /**
     * For example, the same name and nickname with seen changing from false to true returns false,
     * so the row is redrawn.
     */
    @Override
    public final boolean contentsMatch(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        if (!(other instanceof FriendRow)) {
            return false;
        } else {
            FriendRow o = (FriendRow)other;
            boolean namesSame;
            if (Intrinsics.areEqual(this.name, o.name) && Intrinsics.areEqual(this.gameNickname, o.gameNickname)) {
                namesSame = true;
            } else {
                namesSame = false;
            }

            boolean same;
            if (namesSame && this.seen == o.seen) {
                same = true;
            } else {
                same = false;
            }

            return same;
        }
    }

    /**
     * All six values come from the arguments and none from this row, so the same null checks as
     * the constructor apply.
     */
    @NotNull
    public final FriendRow copy(@NotNull String scid, String name, String avatarUrl, @NotNull String gameNickname, @NotNull FriendStatus relationship, boolean seen) {
        Intrinsics.checkParameterIsNotNull(scid, "scid");
        Intrinsics.checkParameterIsNotNull(gameNickname, "gameNickname");
        Intrinsics.checkParameterIsNotNull(relationship, "relationship");
        return new FriendRow(scid, name, avatarUrl, gameNickname, relationship, seen);
    }

    /**
     * Unlike contentsMatch, equality also requires equal avatarUrl and relationship.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FriendRow) {
                FriendRow row = (FriendRow)other;
                if (Intrinsics.areEqual(this.scid, row.scid) && Intrinsics.areEqual(this.name, row.name) && Intrinsics.areEqual(this.avatarUrl, row.avatarUrl) && Intrinsics.areEqual(this.gameNickname, row.gameNickname) && Intrinsics.areEqual(this.relationship, row.relationship)) {
                    if (this.seen == row.seen) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Rolling 31-multiplier hash over the six fields in declaration order. A null field adds 0,
     * and seen adds 1 or 0 last.
     */
    @Override
    public final int hashCode() {
        String scidValue = this.scid;
        int result = (scidValue != null ? scidValue.hashCode() : 0) * 31;
        String value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.avatarUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.gameNickname;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        FriendStatus status = this.relationship;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        int seenValue = this.seen ? 1 : 0;
        return result + seenValue;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = (new StringBuilder("FriendRow(scid=")).append(this.scid).append(", name=").append(this.name).append(", avatarUrl=").append(this.avatarUrl).append(", gameNickname=").append(this.gameNickname).append(", relationship=").append(this.relationship).append(", seen=").append(this.seen).append(")");
        return builder.toString();
    }

    public FriendRow(@NotNull String scid, @Nullable String name, @Nullable String avatarUrl, @NotNull String gameNickname, @NotNull FriendStatus relationship, boolean seen) {
        Intrinsics.checkParameterIsNotNull(scid, "scid");
        Intrinsics.checkParameterIsNotNull(gameNickname, "gameNickname");
        Intrinsics.checkParameterIsNotNull(relationship, "relationship");
        this.scid = scid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.gameNickname = gameNickname;
        this.relationship = relationship;
        this.seen = seen;
    }

}
