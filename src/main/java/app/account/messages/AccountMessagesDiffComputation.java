/*
 * Builds, as a zero-argument function that can run later, a diff from the stored row list to a
 * list holding only the MessageRow keyed account_messages_no_new_messages, and returns the old
 * list, the new list and the diff together in a DiffResult.
 */
package app.account.messages;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.friends2.MessageRow;
import app.util.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountMessagesDiffComputation extends Lambda<DiffResult> implements Function0<DiffResult> {
    public final List oldRows;

    public AccountMessagesDiffComputation(List list) {
        super(0);
        this.oldRows = list;
    }

    @Override
    public final DiffResult invoke() {
        // A fresh one-element list is built on each call, so repeated invocations never share the
        // new-rows list.
        List list2 = CollectionsKt.listOf(new MessageRow("account_messages_no_new_messages"));
        List list = this.oldRows;
        return new DiffResult(list, list2,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, list, list2, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }
}
