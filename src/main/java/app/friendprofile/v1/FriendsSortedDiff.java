/*
 * Turns a list of FriendRow entries into the list's new rows and diffs them against the rows
 * already shown. All of the work happens in invoke, which the fragment runs through
 * KovenantApi.task before handing the promise to its rowDiffs observer. The entries are sorted
 * twice and grouped by whether their relationship is FriendStatus.Stranger. Each group is expanded
 * by RowFlattener.flattenRows, and the groups are then concatenated. The returned DiffResult
 * carries oldRows, newRows and the computed diff together.
 */
package app.friendprofile.v1;

import app.friends.FriendStatus;
import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.util.AppUtils;

import com.sellerex.id.SupercellId;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

/**
 * Builds the displayed rows from FriendRow values: ordered by name, non-strangers before
 * strangers, dividers inside each group, then diffed against oldRows.
 */
public final class FriendsSortedDiff extends kotlin.jvm.internal.Lambda<DiffResult> implements kotlin.jvm.functions.Function0<DiffResult> {
    public final List entries;
    public final List oldRows;

    @Override
    public final DiffResult invoke() {
        List entries = this.entries;
        Collator collator = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getCollator();
        // Both sorts are stable. The final order therefore comes from NameComparator, and entries
        // it ranks equal keep the order the game's collator gave them in the first pass.
        Iterable sorted = CollectionsKt.sortedWith((Iterable) CollectionsKt.sortedWith((Iterable) entries, (Comparator) new NameCollatorComparator(collator)),
                (Comparator) NameComparator.instance);
        // Group the entries by whether they are strangers
        Map groups = new LinkedHashMap<>();
        for (Object entry : sorted) {
            // The Boolean is the map key, with false collecting everyone who is not a Stranger. A
            // group list is created only when its first entry arrives.
            Boolean isStranger = ((FriendRow) entry).relationship instanceof FriendStatus.Stranger;
            Object group = groups.get(isStranger);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(isStranger, group);
            }
            ((List) group).add(entry);
        }
        // Non-strangers first, strangers last
        Iterable orderedGroups = CollectionsKt.listOfNotNull(new List[]{(List) groups.get(Boolean.valueOf(false)),
                (List) groups.get(Boolean.valueOf(true))});
        ArrayList nonEmptyGroups = new ArrayList<>();
        for (Object group : orderedGroups) {
            if (!((List) group).isEmpty()) {
                nonEmptyGroups.add(group);
            }
        }
        Collection sections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) nonEmptyGroups, 10));
        Iterator iterator = nonEmptyGroups.iterator();
        while (iterator.hasNext()) {
            sections.add(RowFlattener.flattenRows((List) iterator.next()));
        }
        // Groups are joined with no divider between them. For example, friends A and B plus
        // stranger C give [A, divider, B, C].
        List newRows = CollectionsKt.flatten(sections);
        List oldRows;
        return new DiffResult(oldRows = this.oldRows, newRows,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, oldRows, newRows,
                        "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }

    public FriendsSortedDiff(List list, List list1) {
        super(0);
        entries = list;
        oldRows = list1;
    }
}
