/*
 * Listener for the shared friends holder. It ignores the value it receives and recounts the
 * in-game friends badge from the profile the shared services currently hold.
 */
package invite.friends.ui;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountRefreshAction extends Lambda implements Function1 {
    public final InviteFriendsFragment fragment;

    public AccountRefreshAction(InviteFriendsFragment inviteFriendsFragment) {
        super(1);
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        InviteFriendsFragment.observeIngameFriends(this.fragment, SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
        return Unit.INSTANCE;
    }
}
