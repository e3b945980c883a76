/*
 * Immutable list row for one received friend request, built by the friends-state handler and
 * diffed by the row callbacks. isSameItem ties row identity to scid alone. hasSameContent compares
 * name, avatar URL and relationship timestamp, so a change in any of these rebinds the row in
 * place instead of replacing it. equals and hashCode cover all four fields, including the whole
 * relationship object.
 */
package app.account.messages;

import app.friends.FriendStatus;
import app.friends2.ListRow;
import app.util.AppUtils;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public final class FriendRow implements ListRow {
    public final String scid;
    public final String name;
    public final String avatarUrl;
    public final FriendStatus.TimedStatus relationship;
    /**
     * Every friend row uses the same friend-request item layout.
     */
    public final int layoutId = R.layout.fragment_messages_list_item_friend_request;

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public boolean isSameItem(ListRow other) {
        return (other instanceof FriendRow) && Intrinsics.areEqual(((FriendRow) other).scid, this.scid);
    }

    @Override
    public boolean contentsMatch(ListRow other) {
        // relationship must be non-null on both rows, since getTimestamp is called on each;
        // changes to other relationship fields do not count as a content change.
        return (other instanceof FriendRow) &&
                Intrinsics.areEqual(this.name, ((FriendRow) other).name) &&
                Intrinsics.areEqual(this.avatarUrl, ((FriendRow) other).avatarUrl) &&
                Intrinsics.areEqual(this.relationship.getTimestamp(), ((FriendRow) other).relationship.getTimestamp());
    }

    public FriendRow(String scid, String name, String avatarUrl, FriendStatus.TimedStatus relationship) {
        this.scid = scid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.relationship = relationship;
    }

    public String toString() {
        StringBuilder builder = AppUtils.newStringBuilder("FriendRow(scid=");

        builder.append(this.scid);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", avatarUrl=");
        builder.append(this.avatarUrl);
        builder.append(", relationship=");
        builder.append(this.relationship);
        builder.append(")");
        return builder.toString();
    }

    public int hashCode() {
        String field = this.scid;
        int scidPart = (field != null ? field.hashCode() : 0) * 31;
        field = this.name;
        int namePart = (field != null ? field.hashCode() : 0);
        field = this.avatarUrl;
        int avatarPart = (field != null ? field.hashCode() : 0);
        FriendStatus.TimedStatus status = this.relationship;
        // Folds the four hashes with multiplier 31, with nulls as 0: ((scid*31 + name)*31 +
        // avatar)*31 + relationship. For example, a scid hash of 1 with the rest 0 gives 29791.
        return (avatarPart + (scidPart + namePart) * 31) * 31 + (status != null ? status.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof FriendRow) {
                FriendRow row = (FriendRow)other;
                if(Intrinsics.areEqual(this.scid, row.scid) && Intrinsics.areEqual(this.name, row.name) && Intrinsics.areEqual(this.avatarUrl, row.avatarUrl) && Intrinsics.areEqual(this.relationship, row.relationship)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
