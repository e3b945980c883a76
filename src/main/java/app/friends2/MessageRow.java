/*
 * A list row that shows one message, identified by a text key, using the list_item_message layout.
 * equals and hashCode depend only on the key.
 */
package app.friends2;

import com.sellerex.id.R;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MessageRow implements ListRow {
    public final String messageKey;
    public final int layoutId;

    @Override
    public final int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public final boolean isSameItem(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Any two MessageRows count as the same item whatever their keys, so a change of key shows
        // up only through isContentSame.
        return other instanceof MessageRow;
    }

    @Override
    public final boolean contentsMatch(ListRow other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Content matches only for another MessageRow with an equal key. Any other row type gives
        // false.
        return other instanceof MessageRow ? Intrinsics.areEqual(this.messageKey, ((MessageRow)other).messageKey) : false;
    }

    public MessageRow(String messageKey) {
        Intrinsics.checkParameterIsNotNull(messageKey, "messageKey");
        this.messageKey = messageKey;
        // The layout id is fixed here and not taken from the caller, so every instance uses the
        // same layout.
        this.layoutId = R.layout.list_item_message;
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof MessageRow) {
                MessageRow messageRow = (MessageRow)obj;
                if(Intrinsics.areEqual(this.messageKey, messageRow.messageKey)) {
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        String messageKey = this.messageKey;
        // Equal keys give equal hashes, which keeps this consistent with equals. The null branch
        // cannot happen after the constructor check.
        return messageKey != null ? messageKey.hashCode() : 0;
    }

    @Override
    public String toString() {
        return AppUtils.appendBoth(AppUtils.newStringBuilder("MessageRow(messageKey="), this.messageKey, ")");
    }
}
