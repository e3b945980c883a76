/*
 * Turns one IdFriendInfo into a list row and answers the ListRow checks. isSameItem compares
 * friend ids, and contentsMatch compares name, avatar image and the derived FriendStatus. equals
 * and hashCode use the whole friend object. getStatus builds the status anew on every call from
 * the relationship and presence, so FriendStatus equality decides whether a presence change counts
 * as changed content.
 */
package app.friends.list;

import app.friends.IdFriendInfo;
import app.friends.IdPresenceStatus;
import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * List row for one friend. The friend id identifies the row; name, avatar image and status
 * decide whether it needs redrawing.
 */
public final class FriendRow implements ListRow {

    public final IdFriendInfo friend;
    /**
     * Always the friend item layout, set in the constructor.
     */
    public final int layoutId;

    public final String getAvatarImage() {
        return this.friend.avatarImage;
    }

    public final String getName() {
        return this.friend.name;
    }

    public final String getFriendId() {
        return this.friend.scid;
    }

    /**
     * Only a Friend relationship shows presence. With a presence it yields a PlayingStatus of the
     * presence's system and username, and without one it yields NotPlayingStatus; any other
     * relationship yields NoStatus.
     */
    public final FriendStatus getStatus() {
        FriendStatus friendStatus;
        if (this.friend.relationship instanceof app.friends.FriendStatus.TimedStatus.Friend) {
            IdPresenceStatus status = this.friend.presence;
            friendStatus = status != null ? new FriendStatus.PlayingStatus(status.system,
                    status.username) : FriendStatus.NotPlayingStatus.INSTANCE;
        } else {
            friendStatus = FriendStatus.NoStatus.INSTANCE;
        }
        return friendStatus;
    }

    public FriendRow(IdFriendInfo friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        this.friend = friend;
        this.layoutId = R.layout.fragment_profile_list_item_friend;
    }

    /**
     * Status shown on a friend row. PlayingStatus compares by system and username. NoStatus and
     * NotPlayingStatus keep Object equality, so getStatus hands out their INSTANCE singletons, and
     * two rows with the same plain status compare as equal in contentsMatch.
     */
    public abstract static class FriendStatus {

        public static final class PlayingStatus extends FriendStatus {
            public final String system;
            public final String username;

            public PlayingStatus(String system, String username) {
                super(null);
                // system must not be null; username may be null.
                Intrinsics.checkParameterIsNotNull(system, "system");
                this.system = system;
                this.username = username;
            }

            @Override
            public final boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof PlayingStatus) {
                        PlayingStatus otherStatus = (PlayingStatus) other;
                        if (Intrinsics.areEqual(system, otherStatus.system) && Intrinsics.areEqual(username, otherStatus.username)) return true;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Returns 31 times the system hash plus the username hash, with null counting as
                // 0. For example, system a (hash 97) with no username gives 3007. Equal statuses
                // always get equal hashes.
                int result = 0;
                final String systemValue = this.system;
                final int hash = ((systemValue != null ? systemValue.hashCode() : 0) * 31);
                final String username = this.username;
                result += (username != null ? username.hashCode() : 0);
                return hash + result;
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("Playing(system=")
                        .append(this.system).append(", username=");
                builder.append(this.username).append(")");
                return builder.toString();
            }
        }

        public static final class NoStatus extends FriendStatus {
            public static final NoStatus INSTANCE = new NoStatus();
            public NoStatus() {
                super(null);
            }
        }

        public static final class NotPlayingStatus extends FriendStatus {
            public static final NotPlayingStatus INSTANCE = new NotPlayingStatus();
            public NotPlayingStatus() {
                super(null);
            }
        }

        public FriendStatus(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public final boolean isSameItem(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Counts as the same item when the other row is a FriendRow with an equal friend id, even
        // if its other fields differ.
        return other instanceof FriendRow &&
                Intrinsics.areEqual(((FriendRow) other).getFriendId(), getFriendId());
    }

    @Override
    public final boolean contentsMatch(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        if (!(other instanceof FriendRow)) return false;
        FriendRow otherRow = (FriendRow) other;
        // A difference in name, avatar image or status means the row must be redrawn; both
        // statuses are fresh objects, so the result depends on FriendStatus equality.
        return Intrinsics.areEqual(getName(), otherRow.getName()) &&
                Intrinsics.areEqual(getAvatarImage(), otherRow.getAvatarImage()) &&
                Intrinsics.areEqual(getStatus(), otherRow.getStatus());
    }

    @Override
    public final int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public final boolean equals(Object other) {
        // Unlike isSameItem, this compares the whole friend objects using their own equals.
        if (this != other) {
            if (other instanceof FriendRow) {
                FriendRow otherRow = (FriendRow) other;
                if (Intrinsics.areEqual(this.friend, otherRow.friend)) return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both use only friend.
        return this.friend != null ? this.friend.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FriendRow(friend=");
        builder.append(this.friend);
        builder.append(")");
        return builder.toString();
    }
}
