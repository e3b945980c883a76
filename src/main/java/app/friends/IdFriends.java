/*
 * Groups parsed friend entries into three lists by relationship: friends, requests sent and
 * requests received. The parser first parses the whole JSON array through IdFriendInfo's parser,
 * then makes three passes over the result. Each pass keeps the entries of one FriendStatus subtype
 * in their original order. Entries with any other relationship, such as Stranger, appear in none
 * of the lists.
 */
package app.friends;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

import app.util.AppUtils;

/**
 * All of a player's friends and invitations.
 */
public final class IdFriends {
    public static final IdFriendsParser parser = new IdFriendsParser((DefaultConstructorMarker) null);

    /**
     * All of a player's ID friends.
     */
    public final List<IdFriendInfo> friends;

    /**
     * Players to whom this player has sent a request.
     */
    public final List<IdFriendInfo> sentInvites;

    /**
     * Players who have sent this player a request.
     */
    public final List<IdFriendInfo> receivedInvites;

    /**
     * Keeps the given lists as passed, without copying them.
     */
    public IdFriends(List<IdFriendInfo> friends, List<IdFriendInfo> sentInvites, List<IdFriendInfo> receivedInvites) {
        super();
        this.friends = friends;
        this.sentInvites = sentInvites;
        this.receivedInvites = receivedInvites;
    }

    /**
     * Builds a new instance from the three arguments alone; nothing is taken from this one.
     */
    public final IdFriends copy(List<IdFriendInfo> friends, List<IdFriendInfo> sentInvites, List<IdFriendInfo> receivedInvites) {
        return new IdFriends(friends, sentInvites, receivedInvites);
    }

    public final List<IdFriendInfo> getSentInvites() {
        return sentInvites;
    }

    /**
     * Lists compare element by element in order, so the same entries in a different order are not
     * equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IdFriends) {
                IdFriends other = (IdFriends) o;
                if (Intrinsics.areEqual(friends, other.friends) &&
                        Intrinsics.areEqual(sentInvites, other.sentInvites) &&
                        Intrinsics.areEqual(receivedInvites, other.receivedInvites)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {

        // Folds the three list hashes with the multiplier 31, null counting as 0, consistent with
        // equals.
        int result = friends != null ? friends.hashCode() : 0;
        result = 31 * result + (sentInvites != null ? sentInvites.hashCode() : 0);
        result = 31 * result + (receivedInvites != null ? receivedInvites.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return AppUtils.newStringBuilder("IdFriends(friends=").
                append(friends).
                append(", sentInvites=").
                append(sentInvites).
                append(", receivedInvites=").
                append(receivedInvites).
                append(")").
                toString();
    }

    public static final class IdFriendsParser {
        public IdFriendsParser() {
        }

        public IdFriendsParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Example: an array holding a friend, a stranger and a received request yields lists of
         * sizes 1, 0 and 1. instanceof also accepts subclasses of each status type.
         */
        public final IdFriends partitionByType(JSONArray data) {
            // Parsed once and reused for all three passes; malformed elements have already been
            // dropped at this point.
            Iterable<IdFriendInfo> infos = IdFriendInfo.parser.parseList(data);

            List<IdFriendInfo> friends = new ArrayList<>();
            for (IdFriendInfo info : infos) {
                if (info.relationship instanceof FriendStatus.TimedStatus.Friend) {
                    friends.add(info);
                }
            }

            List<IdFriendInfo> sentInvites = new ArrayList<>();
            for (IdFriendInfo info : infos) {
                if (info.relationship instanceof FriendStatus.TimedStatus.RequestSent) {
                    sentInvites.add(info);
                }
            }

            List<IdFriendInfo> receivedInvites = new ArrayList<>();
            for (IdFriendInfo info : infos) {
                if (info.relationship instanceof FriendStatus.TimedStatus.RequestReceived) {
                    receivedInvites.add(info);
                }
            }

            return new IdFriends(friends, sentInvites, receivedInvites);
        }
    }
}
