/*
 * List row for one friend who can be invited to play, identified by scid. isSameItem matches rows
 * by scid alone. contentsMatch compares name, avatarUrl and inviteSent to decide whether a kept
 * row must be redrawn. equals and hashCode use all four data fields. copy and copy$default build
 * new rows, and copy$default uses a bit mask to choose which values come from the existing row.
 */
package app.ingame.invite;

import app.friends2.ListRow;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InviteRow implements ListRow {
    @NotNull
    public final String scid;
    public final String name;
    public final String avatarUrl;
    public final boolean inviteSent;
    /**
     * Set once in the constructor and returned by getLayoutResId.
     */
    public final int layoutRes;

    public InviteRow(@NotNull String scid, @Nullable String name, @Nullable String avatarUrl, boolean inviteSent) {
        Intrinsics.checkParameterIsNotNull(scid, "scid");
        this.layoutRes = R.layout.fragment_ingame_invite_to_play_list_item;
        this.scid = scid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.inviteSent = inviteSent;
    }

    // Copies the row, keeping the current value of every field whose bit is set in mask
    public static InviteRow copy$default(InviteRow row, String scid, String name, String avatarUrl, boolean inviteSent, int mask) {
        // Bits 1, 2, 4 and 8 stand for scid, name, avatarUrl and inviteSent. For example, mask 5
        // takes scid and avatarUrl from the row, and name and inviteSent from the arguments.
        return row.copy((mask & 1) != 0 ? row.scid : scid, (mask & 2) != 0 ? row.name : name, (mask & 4) != 0 ? row.avatarUrl : avatarUrl,
                (mask & 8) != 0 ? row.inviteSent : inviteSent);
    }

    @Override
    public final int getLayoutResId() {
        return InviteRow.this.layoutRes;
    }

    /**
     * Same item only when the other row is an InviteRow with an equal scid, compared with
     * null-safe equality.
     */
    @Override
    public final boolean isSameItem(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return other instanceof InviteRow && Intrinsics.areEqual(((InviteRow) other).scid, this.scid);
    }

    /**
     * scid is left out here because isSameItem has already matched it. Any change to name,
     * avatarUrl or inviteSent returns false.
     */
    @Override
    public final boolean contentsMatch(@NotNull ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        if (!(other instanceof InviteRow)) {
            return false;
        } else {
            InviteRow o = (InviteRow)other;
            boolean detailsSame;
            if (Intrinsics.areEqual(this.name, o.name) && Intrinsics.areEqual(this.avatarUrl, o.avatarUrl)) {
                detailsSame = true;
            } else {
                detailsSame = false;
            }

            boolean same;
            if (detailsSame && this.inviteSent == o.inviteSent) {
                same = true;
            } else {
                same = false;
            }

            return same;
        }
    }

    /**
     * Only scid is null-checked. name and avatarUrl may be null.
     */
    @NotNull
    public final InviteRow copy(@NotNull String scid, String name, String avatarUrl, boolean inviteSent) {
        Intrinsics.checkParameterIsNotNull(scid, "scid");
        return new InviteRow(scid, name, avatarUrl, inviteSent);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InviteRow) {
                InviteRow row = (InviteRow)other;
                if (Intrinsics.areEqual(this.scid, row.scid) && Intrinsics.areEqual(this.name, row.name) && Intrinsics.areEqual(this.avatarUrl, row.avatarUrl)) {
                    if (this.inviteSent == row.inviteSent) {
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
     * Rolling 31-multiplier hash over scid, name and avatarUrl, with 0 for a null field, then adds
     * 1 or 0 for inviteSent.
     */
    @Override
    public final int hashCode() {
        String scidValue = this.scid;
        int result = (scidValue != null ? scidValue.hashCode() : 0) * 31;
        String value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.avatarUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        int sentValue = this.inviteSent ? 1 : 0;
        return result + sentValue;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = (new StringBuilder("FriendRow(scid=")).append(this.scid).append(", nickname=").append(this.name).append(", avatarUrl=").append(this.avatarUrl).append(", inviteSent=").append(this.inviteSent).append(")");
        return builder.toString();
    }
}
