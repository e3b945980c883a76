package app.account.messages;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.friends2.AvatarLoader;
import app.friends2.ErrorRow;
import app.friends2.FriendsAdapter;
import app.friends2.ListRow;
import app.friends2.TagFormatter;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

/**
 * Adapter of the received friend requests, in the messages tab and in the in-game friend requests
 * screen. A request row shows the avatar and the name (the tag when there is no name), and its
 * accept and decline buttons go to the handler; an error row's retry fetches the friends again.
 * Dividers, messages and the error texts are bound by the base adapter.
 */
public final class MessagesAdapter extends FriendsAdapter {
    public final RowActionHandler handler;

    public MessagesAdapter(Context context, RowActionHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onBindItem(FriendsAdapter.FriendViewHolder holder, int position, ListRow item) {
        if (item instanceof FriendRow) {
            final FriendRow row = (FriendRow) item;
            AvatarLoader.INSTANCE.loadAvatar(row.avatarUrl, (ImageView) holder.containerView.findViewById(R.id.friendImageView),
                    holder.containerView.getResources());
            TextView nameLabel = (TextView) holder.containerView.findViewById(R.id.friendNameLabel);
            nameLabel.setText(row.name != null ? row.name : TagFormatter.INSTANCE.toTag(row.scid));
            ((Button) holder.containerView.findViewById(R.id.acceptButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handler.onAccept(row);
                }
            });
            ((Button) holder.containerView.findViewById(R.id.declineButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handler.onDecline(row);
                }
            });
        } else if (item instanceof ErrorRow) {
            holder.containerView.findViewById(R.id.errorRetryButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
                }
            });
        }
    }
}
