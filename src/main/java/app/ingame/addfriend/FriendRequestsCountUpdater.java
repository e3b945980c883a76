/*
 * Turns a friends result into the pending request badge on the add friend screen and runs as that
 * fragment's friends observer. It counts the received invites, hides the badge when there are none
 * and shows the count otherwise.
 */
package app.ingame.addfriend;

import android.widget.TextView;

import app.friends2.Result;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendRequestsCountUpdater extends Lambda implements Function1 {
    public final AddFriendFragment fragment;

    public FriendRequestsCountUpdater(AddFriendFragment addFriendFragment) {
        super(1);
        this.fragment = addFriendFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = 0;
        int size;
        Result result = (Result) obj;
        IdFriends friends;
        List<IdFriendInfo> receivedInvites;
        // A null result, a null value or a null invite list all count as 0 pending requests.
        if (result == null || (friends = (IdFriends) result.getValue()) == null || (receivedInvites = friends.receivedInvites) == null) {
            size = 0;
        } else {
            size = receivedInvites.size();
        }
        TextView textView = (TextView) this.fragment.findCachedViewById(com.sellerex.id.R.id.friend_requests_notification);
        // With no view, because the fragment is detached or not yet created, nothing is updated.
        if (textView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE; 3 invites show the badge with "3", and 0
            // invites hide it.
            if (size <= 0) {
                i = 8;
            }
            textView.setVisibility(i);
            // The text is set even when the badge is hidden, so it holds "0" when there are no
            // requests.
            textView.setText(String.valueOf(size));
        }
        return Unit.INSTANCE;
    }
}
