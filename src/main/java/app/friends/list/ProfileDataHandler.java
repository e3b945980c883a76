/*
 * Reacts to client state changes by recounting the in-game friends badge for the current profile.
 * The incoming client state is not used directly, because IngameFriendsHandler reads the seen
 * in-game friends from the shared services when it runs.
 */
package app.friends.list;

import app.friends.ClientState;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileDataHandler extends Lambda implements Function1 {
    public final ProfileFragment profile;

    @Override
    public final Object invoke(Object state) {
        this.invoke((ClientState) state);
        return Unit.INSTANCE;
    }

    public final void invoke(ClientState it) {
        ProfileFragment.notifyProfileUpdated(this.profile, SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
    }

    public ProfileDataHandler(ProfileFragment profile) {
        super(1);
        this.profile = profile;
    }
}
