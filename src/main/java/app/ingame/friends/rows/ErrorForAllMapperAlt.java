package app.ingame.friends.rows;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

/**
 * Used when the whole sendFriendRequests call fails. Every row's scid in the group gets the same
 * exception, so all of them are put back. Duplicate scids collapse.
 */
public final class ErrorForAllMapperAlt extends Lambda implements Function1 {
    public final List friends;

    public final Map<String, Exception> all(Exception error) {
        Iterable friends = this.friends;
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(friends, 10)), 16);
        Map errors = new LinkedHashMap<>(capacity);
        for (FriendRow friend : (Iterable<FriendRow>) friends) {
            Pair pair = TuplesKt.to(friend.scid, error);
            errors.put(pair.getFirst(), pair.getSecond());
        }
        return errors;
    }

    public ErrorForAllMapperAlt(List friends) {
        super(1);
        this.friends = friends;
    }

    @Override
    public final Object invoke(Object error) {
        return this.all((Exception) error);
    }
}
