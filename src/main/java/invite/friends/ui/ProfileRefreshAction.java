/*
 * Listener for the shared client state holder. It ignores the new state and recounts the in-game
 * friends badge from the currently held profile, and that recount reads the updated seen set.
 */
package invite.friends.ui;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileRefreshAction extends Lambda implements Function1 {
    public final InviteFriendsFragment fragment;

    public ProfileRefreshAction(InviteFriendsFragment inviteFriendsFragment) {
        super(1);
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        InviteFriendsFragment.observeIngameFriends(this.fragment, SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
        return Unit.INSTANCE;
    }
}
