package app.friends.list;

import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.friends2.DrawableSpan;
import app.friends2.FriendsAdapter;

import com.sellerex.id.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Writes a friend's playing status into that row's status label once the game name string has
 * loaded. GameIconLoader creates it with the loaded icon, and invoke reads that loader's weak view
 * reference and row. The label is set to the playing text, with the icon and game name filling its
 * game placeholder.
 */
public final class FriendStatusPlayingUpdater extends Lambda implements Function1 {
    public FriendStatusPlayingUpdater(GameIconLoader gameIconLoader, BitmapDrawable bitmapDrawable) {
        super(1);
        this.gameIconLoader = gameIconLoader;
        drawable = bitmapDrawable;
    }

    @Override
    public final Object invoke(Object obj) {
        String systemName = (String) obj;
        Intrinsics.checkParameterIsNotNull(systemName, "systemName");
        // The holder is held weakly and may already be gone, which gives null here.
        FriendsAdapter.FriendViewHolder friendViewHolder = (FriendsAdapter.FriendViewHolder) gameIconLoader.viewRef.get();
        // Only update the holder if it still shows the same row
        if (friendViewHolder != null && Intrinsics.areEqual(friendViewHolder.item, gameIconLoader.row)) {
            TextView textView = (TextView) friendViewHolder.containerView.findViewById(R.id.friendStatusLabel);
            Intrinsics.checkExpressionValueIsNotNull(textView, "containerView.friendStatusLabel");
            // The game value is a space drawn as the icon span, then a space, then the system
            // name.
            Pair pair = TuplesKt.to("game", ViewUtilsKt.appendText(new SpannableStringBuilder(), " ", new DrawableSpan(drawable), 33).append(" ").append(systemName));
            // The localized playing text is bound with its game placeholder set from the pair.
            TextBinder.bind(textView, "account_friend_status_playing", pair);
        }
        return Unit.INSTANCE;
    }

    public final GameIconLoader gameIconLoader;
    public final BitmapDrawable drawable;
}
