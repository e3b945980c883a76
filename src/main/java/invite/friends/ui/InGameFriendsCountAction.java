/*
 * Computes the badge number on the in-game friends row. It takes the in-game friend ids from the
 * cache, removes the ids the client state marks as seen, then removes the ids already in the
 * friends list. It is handed to the cache lookup in the fragment's observeIngameFriends and writes
 * the result into the notification view.
 */
package invite.friends.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.friends.ClientState;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.friends2.ProfileStateHolder;
import app.friends2.Result;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InGameFriendsCountAction extends Lambda implements Function1 {
    public final InviteFriendsFragment fragment;
    public final WeakReference weakFragment;

    public InGameFriendsCountAction(InviteFriendsFragment inviteFriendsFragment, WeakReference weakReference) {
        super(1);
        this.fragment = inviteFriendsFragment;
        this.weakFragment = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        updateInviteCount((List) obj);
        return Unit.INSTANCE;
    }

    public final void updateInviteCount(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "ingameFriends");
        // The fragment is read through the weak reference and must still be added; otherwise the
        // update is dropped.
        InviteFriendsFragment inviteFriendsFragment = (InviteFriendsFragment) this.weakFragment.get();
        if (inviteFriendsFragment != null) {
            Intrinsics.checkExpressionValueIsNotNull(inviteFriendsFragment, "weakSelf.get() ?: return@get");
            if (!inviteFriendsFragment.isAdded()) {
                return;
            }
            // Duplicates in the incoming list collapse here, so each id is counted once.
            Set friendIds = CollectionsKt.toSet(list);
            ProfileStateHolder clientStateHolder;
            ClientState clientState;
            Set seenFriends;
            // If any link is missing (no main activity, no client state, no seen set), this falls
            // back to an empty set, so nothing is treated as seen.
            if (ViewUtilsKt.getMainActivity((Fragment) this.fragment) == null
                    || (clientStateHolder = SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState()) == null
                    || (clientState = (ClientState) clientStateHolder.value) == null
                    || (seenFriends = clientState.seenInGameFriends) == null) {
                seenFriends = (Set) EmptySet.INSTANCE;
            }
            Set unseenFriends = SetsKt.minus(friendIds, seenFriends);
            ProfileStateHolder friendsHolder;
            Result result;
            IdFriends idFriends;
            Iterable friends;
            Collection friendScids;
            // The same fallback applies to the friends list: if anything is missing, no existing
            // friend is subtracted.
            if (ViewUtilsKt.getMainActivity((Fragment) this.fragment) != null
                    && (friendsHolder = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends()) != null
                    && (result = (Result) friendsHolder.value) != null
                    && (idFriends = (IdFriends) result.data()) != null
                    && (friends = idFriends.friends) != null) {
                friendScids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(friends, 10));
                for (IdFriendInfo idFriendInfo : (Iterable<IdFriendInfo>) friends) {
                    friendScids.add(idFriendInfo.scid);
                }
            } else {
                friendScids = (Set) EmptySet.INSTANCE;
            }
            // Example: in-game ids [a, b, c, c], seen {b} and friend scids [c] give {a, b, c}
            // minus {b} = {a, c}, then minus [c] = {a}, so the badge shows 1.
            int size = SetsKt.minus(unseenFriends, friendScids).size();
            TextView textView = (TextView) inviteFriendsFragment.findCachedView(R.id.invite_ingame_friends_notification);
            if (textView != null) {
                // The badge hides at zero.
                textView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                // The text is set even when the badge is hidden, so it reads 0 in that case.
                textView.setText(String.valueOf(size));
            }
        }
    }
}
