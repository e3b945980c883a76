/*
 * Header row for the invite-to-play list, holding a friend count and a flag for whether invites
 * were sent. isSameItem treats any two of these rows as one item, so only its contents can change
 * between updates. contentsMatch, equals and hashCode all depend on exactly those two fields.
 */
package app.ingame.invite;

import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AddAllInvitesRow implements ListRow {
    /**
     * Every instance returns this one layout resource from getLayoutResId.
     */
    public final int layoutRes = R.layout.fragment_ingame_invite_to_play_list_item_invite_all;
    
    public final int friendsCount;
    public final boolean invitesSent;

    public AddAllInvitesRow(int friendsCount, boolean invitesSent) {
        this.friendsCount = friendsCount;
        this.invitesSent = invitesSent;
    }

    @Override
    public final int getLayoutResId() {
        return this.layoutRes;
    }

    /**
     * True for any other AddAllInvitesRow, whatever its fields hold, so the header keeps one
     * identity across list updates.
     */
    @Override
    public final boolean isSameItem(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return other instanceof AddAllInvitesRow;
    }

    /**
     * Matches only when both the count and invitesSent are equal. For example, flipping
     * invitesSent from false to true returns false, so the header is redrawn.
     */
    @Override
    public final boolean contentsMatch(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        if (!(other instanceof AddAllInvitesRow)) {
            return false;
        } else {
            AddAllInvitesRow o = (AddAllInvitesRow)other;
            boolean countSame;
            if (this.friendsCount == o.friendsCount) {
                countSame = true;
            } else {
                countSame = false;
            }

            boolean same;
            if (countSame && this.invitesSent == o.invitesSent) {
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
            if (other instanceof AddAllInvitesRow) {
                AddAllInvitesRow row = (AddAllInvitesRow)other;
                if (this.friendsCount == row.friendsCount && this.invitesSent == row.invitesSent) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hash is friendsCount * 31 plus 1 or 0 for invitesSent. For example, 5 friends with invites
     * sent give 156.
     */
    @Override
    public final int hashCode() {
        int result = this.friendsCount * 31;
        int sentValue = this.invitesSent ? 1 : 0;
        return result + sentValue;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = (new StringBuilder("AddAllRow(friendsCount=")).append(this.friendsCount).append(", invitesSent=").append(this.invitesSent).append(")");
        return builder.toString();
    }
}
