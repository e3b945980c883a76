/*
 * Stateless one-argument function, shared through INSTANCE, that maps a scid string to the
 * relationship the shared friend repository holds for it; a null argument fails the parameter
 * check before any lookup.
 */
package app.friendprofile.v1;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendLookupFunction extends Lambda implements Function1 {
    public static final FriendLookupFunction INSTANCE = new FriendLookupFunction();

    public FriendLookupFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        String scid = (String) object;
        Intrinsics.checkParameterIsNotNull(scid, "it");
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getRelationship(scid);
    }
}
