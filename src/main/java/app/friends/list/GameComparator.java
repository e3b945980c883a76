/*
 * Sort order for the game list in ConnectedGamesFragment, which creates it with the names of the
 * connected systems.
 */
package app.friends.list;

import app.asset.ViewUtilsKt;
import app.friends.IdSystem;

import java.util.Comparator;
import java.util.List;

import kotlin.text.StringsKt;

// Orders connected games first, then by name ignoring case.
public final class GameComparator<T> implements Comparator<T> {
    /**
     * A game that is connected only on the left sorts first (-1), and one connected only on the
     * right sorts last (1). When both or neither are connected, their comparable names decide,
     * ignoring case; two unconnected games named b and A put A first.
     */
    public final int compareSystems(IdSystem left, IdSystem right) {
        boolean leftContains = this.connectedNames.contains(left.name);
        boolean rightContains = this.connectedNames.contains(right.name);
        if (leftContains && !rightContains) {
            return -1;
        }
        if (leftContains || !rightContains) {
            String leftName = ViewUtilsKt.getComparableName(left);
            String rightName = ViewUtilsKt.getComparableName(right);
            return StringsKt.compareTo(leftName, rightName, true);
        }
        return 1;
    }

    public GameComparator(List connectedNames) {
        this.connectedNames = connectedNames;
    }

    @Override
    public final int compare(T first, T second) {
        return compareSystems((IdSystem) first, (IdSystem) second);
    }

    public final List connectedNames;
}
