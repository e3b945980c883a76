package app.friends.list;

import app.friends2.FriendsDiffCallback;
import app.friends2.ListRow;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Compares old and new friends rows for DiffUtil: rows are matched by position, and the content
 * check adds item identity and first or last position to the checks of the base callback.
 */
public final class FriendRowsDiffCallback extends FriendsDiffCallback {
    // Rows also differ when their first or last position changes
    @Override
    public final boolean areSameSelection(int i, int i2) {
        boolean result = true;
        // True only when the base check holds and the row is first in both lists or in neither,
        // and last in both or in neither.
        if (super.areSameSelection(i, i2)) {
            if (FriendRows.isNotFirstIndex(oldRows, i) == FriendRows.isNotFirstIndex(newRows, i2)) {
                if (FriendRows.isNotLastIndex(oldRows, i) == FriendRows.isNotLastIndex(newRows, i2)) {
                    return result;
                }
            }
        }
        result = false;
        return result;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        // Contents match only if the rows are the same item and the base check also holds.
        return ((ListRow) oldRows.get(i)).isSameItem((ListRow) newRows.get(i2)) && super.areContentsTheSame(i, i2);
    }

    public FriendRowsDiffCallback(List<? extends ListRow> list, List<? extends ListRow> list2) {
        // A null list is replaced by an empty one, so the index checks and get calls always have a
        // list.
        super(list == null ? (List) EmptyList.INSTANCE : list, list2 == null ? (List) EmptyList.INSTANCE : list2);
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        // Rows are matched by index alone: old position i is treated as the same item as new
        // position i.
        return i == i2;
    }
}
