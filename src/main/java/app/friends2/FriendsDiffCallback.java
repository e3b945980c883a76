/*
 * Tells DiffUtil how two snapshots of friend rows differ. Identity and content checks are
 * delegated to the rows themselves. A row counts as unchanged only if its top and bottom corner
 * rounding, which is computed from the whole list and the row's index, is also the same in both
 * lists.
 */
package app.friends2;

import android.support.v7.util.DiffUtil;

import app.asset.ViewUtilsKt;

import java.util.List;

import kotlin.collections.EmptyList;

public class FriendsDiffCallback extends DiffUtil.Callback {
    public static final Companion Companion = new Companion();
    public final List<ListRow> oldRows;
    public final List<ListRow> newRows;

    public FriendsDiffCallback(List<? extends ListRow> oldRows, List<? extends ListRow> newRows) {
        super();
        // The casts only widen the generic type, and the given lists are stored as they are.
        this.oldRows = (List<ListRow>) oldRows;
        this.newRows = (List<ListRow>) newRows;
    }

    /**
     * Goes through Companion, which swaps a null list for an empty one.
     */
    public static FriendsDiffCallback create(List<? extends ListRow> oldRows, List<? extends ListRow> newRows) {
        return Companion.create(oldRows, newRows);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldRows.get(oldItemPosition).isSameItem(newRows.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Content equality alone is not enough, because a row's rounding can change when its
        // neighbours move.
        return oldRows.get(oldItemPosition).contentsMatch(newRows.get(newItemPosition)) &&
                areSameSelection(oldItemPosition, newItemPosition);
    }

    /**
     * A row whose corner rounding changes because rows around it were added or removed is redrawn,
     * even when contentsMatch holds.
     */
    public boolean areSameSelection(int oldItemPosition, int newItemPosition) {
        return ViewUtilsKt.roundTopCorners(oldRows, oldItemPosition) == ViewUtilsKt.roundTopCorners(newRows, newItemPosition) &&
                ViewUtilsKt.roundBottomCorners(oldRows, oldItemPosition) == ViewUtilsKt.roundBottomCorners(newRows, newItemPosition);
    }

    @Override
    public int getOldListSize() {
        return oldRows.size();
    }

    @Override
    public int getNewListSize() {
        return newRows.size();
    }

    public static final class Companion {
        private Companion() {
        }

        public final FriendsDiffCallback create(List<? extends ListRow> oldRows, List<? extends ListRow> newRows) {
            // A null old or new list becomes empty, so both size methods return 0 for it.
            List oldList = oldRows == null ? (List) EmptyList.INSTANCE : oldRows;
            List newList = newRows == null ? (List) EmptyList.INSTANCE : newRows;
            return new FriendsDiffCallback(oldList, newList);
        }
    }
}
