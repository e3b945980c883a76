package app.lazy.services;

import app.asset.ViewUtilsKt;
import app.friends.IdSystem;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Orders IdSystem rows so that systems whose name is in connectedIds come before the rest. Within
 * each group it orders by getComparableName, ignoring case.
 */
public final class GameRowComparator<T> implements Comparator {
    public final List connectedIds;

    /**
     * result starts at 1, which covers first not connected and second connected. Example: A
     * connected, B not, gives -1, and the reverse gives 1. When both or neither are connected,
     * names decide, so "apple" vs "Banana" is negative.
     */
    public final int compare(IdSystem first, IdSystem second) {
        boolean firstConnected = this.connectedIds.contains(first.name);
        boolean secondConnected = this.connectedIds.contains(second.name);
        int result = 1;
        if (firstConnected && !secondConnected) {
            result = -1;
        } else if (firstConnected || !secondConnected) {
            Intrinsics.checkExpressionValueIsNotNull(first, "o1");
            String firstName = ViewUtilsKt.getComparableName(first);
            Intrinsics.checkExpressionValueIsNotNull(second, "o2");
            result = StringsKt.compareTo(firstName, ViewUtilsKt.getComparableName(second), true);
        }

        return result;
    }

    public GameRowComparator(List connectedIds) {
        this.connectedIds = connectedIds;
    }

    @Override
    public final int compare(Object first, Object second) {
        return this.compare((IdSystem) first, (IdSystem) second);
    }
}
