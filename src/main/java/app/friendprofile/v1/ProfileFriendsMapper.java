/*
 * Turns the scid of the profile on screen into the load of that profile's friends list. The
 * friends tab passes the shared INSTANCE along with the parent's profileResult.
 */
package app.friendprofile.v1;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileFriendsMapper extends Lambda implements Function1 {
    public static final ProfileFriendsMapper INSTANCE = new ProfileFriendsMapper();

    public ProfileFriendsMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().getFriendsOf((String) obj);
    }
}
