/*
 * Used when sorting new rows: passing b before a reverses the order, so 9 sorts before 5 and a
 * null timestamp sorts last.
 */
package app.account.messages;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders rows by relationship timestamp, newest first.
public final class ByRelationshipComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((FriendRow)b).relationship.getTimestamp(), ((FriendRow)a).relationship.getTimestamp());
    }
}
