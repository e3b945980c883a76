/*
 * TopAreaFragment subscribes this to friends updates. On each update it counts the received
 * invites and refreshes the top_area_messages_indicator text view.
 */
package app.nav.stack;

import android.view.View;
import android.widget.TextView;

import app.friends2.Result;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;

import com.sellerex.id.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Shows the number of received invites on the messages button.
public final class MessageCountListener extends Lambda implements Function1
{
    @Override
    public final Object invoke(Object value)
    {
        Result msgCounts = (Result)value;
        IdFriends friends = msgCounts != null ? (IdFriends)msgCounts.getData() : null;
        List<IdFriendInfo> invites = friends != null ? friends.receivedInvites : null;
        // A null result, null data or null invite list all count as 0 invites.
        int receivedInvites = invites != null ? invites.size() : 0;
        TextView top_area_messages_indicator = (TextView) this.fragment.findCachedView(R.id.top_area_messages_indicator);
        if (top_area_messages_indicator != null)
        {
            // Example: 3 invites show the indicator with the text "3". With 0 invites it is hidden
            // with GONE, though its text is still set to "0".
            top_area_messages_indicator.setVisibility(receivedInvites <= 0 ? View.GONE : View.VISIBLE);
            top_area_messages_indicator.setText((CharSequence)String.valueOf(receivedInvites));
        }

        return Unit.INSTANCE;
    }

    public MessageCountListener(TopAreaFragment fragment)
    {
        super(1);
        this.fragment = fragment;
    }

    public final TopAreaFragment fragment;
}
