/*
 * Adapts a callback that takes scids into a one-argument Kotlin function over in-game friend
 * lists. invoke maps each friend to its scid, keeps the order and any duplicates, and hands the
 * new list to the callback.
 */
package app.friends2;

import app.friends.IdIngameFriendInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScidsMappingFunction extends Lambda<Unit> implements Function1<List<IdIngameFriendInfo>, Unit> {
    public final Function1 callback;

    // Passes the scids of the given friends on to the callback
    public final void mapScids(List<IdIngameFriendInfo> list) {
        Function1 callback = this.callback;
        // collectionSizeOrDefault sizes the list to the input's size, or to 10 when the input is
        // not a Collection.
        Collection scids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<IdIngameFriendInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            scids.add(iterator.next().scid);
        }
        callback.invoke(scids);
    }

    public ScidsMappingFunction(Function1 callback) {
        // Arity 1 matches the single list argument of invoke.
        super(1);
        this.callback = callback;
    }

    @Override
    public final Unit invoke(List<IdIngameFriendInfo> o) {
        mapScids((List) o);
        return Unit.INSTANCE;
    }
}
