/*
 * Updates the add-friends badge once the list of in-game friend ids arrives. It counts the ids
 * that are neither already seen nor already friends, then shows either that number in the
 * notification view or the plus sign. ProfileFragment.onProfileUpdated hands it to the cached
 * in-game friend lookup as its callback. It reads the seen set and the friends list from the
 * shared services at the moment it runs, so both reflect the latest values rather than those from
 * when the lookup started.
 */
package app.friends.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.friends2.Result;
import app.friends.ClientState;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;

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
import kotlin.jvm.internal.Lambda;

public final class IngameFriendsHandler extends Lambda implements Function1 {
    /**
     * Holds the ProfileFragment weakly so a pending lookup does not keep a discarded fragment
     * alive. A cleared reference turns the callback into a no-op.
     */
    public final WeakReference weakReference;

    @Override
    public final Object invoke(Object ingameFriends) {
        this.invoke((List<String>) ingameFriends);
        return Unit.INSTANCE;
    }

    public final void invoke(List<String> ingameFriends) {
        ProfileFragment fragment = (ProfileFragment) this.weakReference.get();
        if (fragment != null) {
            // A fragment that is no longer added is left alone, and no badge views are touched.
            if (!fragment.isAdded()) {
                return;
            }

            // Count in-game friends that have not been seen yet and are not already friends.
            Set<String> ingame = CollectionsKt.toSet(ingameFriends);
            ClientState clientState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().value;
            Set<String> seen;
            if (clientState == null || (seen = clientState.seenInGameFriends) == null) {
                // With no client state or no seen set, every in-game id counts as unseen.
                seen = (Set) EmptySet.INSTANCE;
            }

            Set<String> unseen = SetsKt.minus(ingame, seen);
            Result result = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value;
            IdFriends friends;
            Iterable<IdFriendInfo> friendList;
            Collection<String> friendIds;
            if (result != null && (friends = (IdFriends) result.component1()) != null && (friendList = friends.friends) != null) {
                friendIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(friendList, 10));
                for (IdFriendInfo info : friendList) {
                    friendIds.add(info.scid);
                }
            } else {
                // Without a loaded friends list, nothing is subtracted as an existing friend.
                friendIds = (Set) EmptySet.INSTANCE;
            }

            // Example: in-game {a, b, c} minus seen {a} gives {b, c}; minus friend ids [c] gives
            // {b}, so count is 1. Duplicate ids in the incoming list collapse through toSet.
            int count = SetsKt.minus(unseen, friendIds).size();
            ImageView plusSign = (ImageView) fragment.findCachedView(R.id.addFriendsButtonPlusSign);
            if (plusSign != null) {
                // The plus sign and the count badge exclude each other: a positive count hides the
                // plus sign and shows the badge, and 0 does the reverse.
                plusSign.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            }

            TextView notification = (TextView) fragment.findCachedView(R.id.addFriendsButtonNotification);
            if (notification != null) {
                notification.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            TextView notificationText = (TextView) fragment.findCachedView(R.id.addFriendsButtonNotification);
            if (notificationText != null) {
                // The text is written even when the count is 0, while the badge itself is hidden.
                notificationText.setText(String.valueOf(count));
            }
        }

    }

    public IngameFriendsHandler(WeakReference weakReference) {
        super(1);
        this.weakReference = weakReference;
    }
}
