/*
 * Shows the number of received friend invites on the profile's messages indicator whenever the
 * friends result changes. It then recomputes the in-game friends badge through
 * ProfileFragment.onProfileUpdated.
 */
package app.friends.list;

import android.view.View;
import android.widget.TextView;

import app.friends2.Result;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageCountHandler extends Lambda implements Function1 {
    public final ProfileFragment profile;

    @Override
    public final Object invoke(Object result) {
        // State may arrive on any thread; the views change on the main thread.
        app.asset.ViewUtilsKt.runOnMainThread(() -> {
            this.invoke((Result) result);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    public final void invoke(Result result) {
        IdFriends friends;
        List<IdFriendInfo> receivedInvites;
        int count;
        // A missing result, missing friends data or missing invite list all count as 0 invites.
        if (result != null && (friends = (IdFriends) result.component1()) != null && (receivedInvites = friends.receivedInvites) != null) {
            count = receivedInvites.size();
        } else {
            count = 0;
        }

        TextView indicator = (TextView) this.profile.findCachedView(R.id.profile_messages_indicator);
        if (indicator != null) {
            // Hidden at 0; any positive count is shown as decimal text, for example 3 invites show
            // "3".
            indicator.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            indicator.setText(String.valueOf(count));
        }

        // Re-runs the in-game friends count with the current profile, because that count subtracts
        // ids taken from the friends list that just changed.
        this.profile.onProfileUpdated(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
    }

    public MessageCountHandler(ProfileFragment profile) {
        super(1);
        this.profile = profile;
    }
}
