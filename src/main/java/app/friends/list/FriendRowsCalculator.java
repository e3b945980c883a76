/*
 * Computes the friends list rows and their diff against the rows shown before. invoke wraps each
 * friend and each sent invite in a FriendRow and sorts both groups. It then puts an add-friend row
 * in place of an empty friends group, drops empty groups, adds spacers inside each group and a
 * pending header between groups. Last, it runs DiffUtil over old and new rows. The returned
 * DiffResult carries the old rows, the new rows and the computed diff.
 */
package app.friends.list;

import android.support.v7.util.DiffUtil;

import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.friends2.DiffResult;

import com.sellerex.id.SupercellId;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendRowsCalculator extends Lambda<DiffResult> implements Function0<DiffResult> {
    public FriendRowsCalculator(IdFriends idFriends, List list) {
        super(0);
        _friendsState = idFriends;
        oldRows = list;
    }

    @Override
    public final DiffResult invoke() {
        Iterable friends = _friendsState.friends;
        // Presized to the friends count, or 10 when the source has no known size.
        Collection friendRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(friends, 10));
        for (IdFriendInfo idFriendInfo : (Iterable<IdFriendInfo>) friends) {
            friendRows.add(new FriendRow(idFriendInfo));
        }
        // The collator comes from the game of the shared services, so name order follows its
        // locale rules.
        Collator collator = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getCollator();
        // Successive stable sorts: the last comparator takes precedence
        List sortedFriends = CollectionsKt.sortedWith((Iterable) CollectionsKt.sortedWith((Iterable) CollectionsKt.sortedWith((Iterable) friendRows,
                (Comparator) new CollatorNameComparator(collator)), (Comparator) SortedNameComparator.INSTANCE), (Comparator) StatusGroupComparator.INSTANCE);
        // Friends end up with playing rows first; within each part rows are ordered by
        // compareNullableStrings, and collator order only decides between rows that compare equal
        // there.
        Iterable sentInvites = _friendsState.sentInvites;
        Collection inviteRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sentInvites, 10));
        for (IdFriendInfo idFriendInfo : (Iterable<IdFriendInfo>) sentInvites) {
            inviteRows.add(new FriendRow(idFriendInfo));
        }
        Collator inviteCollator = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getCollator();
        // The invite group gets the same two name passes but no status pass, so
        // NameStringComparator order wins and the collator only breaks ties.
        List sortedInvites = CollectionsKt.sortedWith((Iterable) CollectionsKt.sortedWith((Iterable) inviteRows, (Comparator) new CollatorNameComparatorAlt(inviteCollator)),
                (Comparator) NameStringComparator.INSTANCE);
        // The friends group is never empty, since an empty one becomes a single AddFriendRow; an
        // empty invites group is dropped below, and the pending header with it.
        Iterable groups = CollectionsKt.listOf(new List[]{sortedFriends.size() <= 0 ? CollectionsKt.listOf(AddFriendRow.INSTANCE) : sortedFriends, sortedInvites});
        ArrayList nonEmptyGroups = new ArrayList<>();
        for (Object group : groups) {
            if (!((List) group).isEmpty()) {
                nonEmptyGroups.add(group);
            }
        }
        ArrayList flattenedGroups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) nonEmptyGroups, 10));
        Iterator it = nonEmptyGroups.iterator();
        while (it.hasNext()) {
            flattenedGroups.add(FriendRows.flattenRows((List) it.next()));
        }
        // Friends [A, B] and invites [C] give [A, spacer, B, header, C]; with no invites the
        // result is [A, spacer, B] with no header.
        List newRows = FriendRows.insertBetween(flattenedGroups, PendingHeaderRow.INSTANCE);
        List list2 = oldRows;
        // oldRows may be null; the callback then diffs against an empty list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FriendRowsDiffCallback(list2, newRows));
        Intrinsics.checkExpressionValueIsNotNull(result, "DiffUtil.calculateDiff(R…llback(oldRows, newRows))");
        // The stored oldRows reference is returned as it was, even when null.
        return new DiffResult(list2, newRows, result);
    }

    public final IdFriends _friendsState;
    public final List oldRows;
}
