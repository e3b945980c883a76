package app.ingame.friends.rows;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.friends2.ListRow;
import app.friends2.FriendsAdapter;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Delivers a loaded game icon to a friend row's view holder. The icon is applied only if that
 * holder is still bound to the row the request was made for.
 */
public final class GameIconCallback extends Lambda implements Function1 {
    /**
     * The holder is held weakly, so a pending icon load does not keep a recycled or discarded
     * holder reachable.
     */
    public final WeakReference holderRef;
    public final ListRow item;

    @Override
    public final Object invoke(Object drawable) {
        Drawable bitmapDrawable = (Drawable) drawable;
        // A cleared reference gives null, and the callback then does nothing. Holders can be
        // reused for other rows while the load is in flight, which is why the item check below is
        // needed.
        FriendsAdapter.FriendViewHolder holder = (FriendsAdapter.FriendViewHolder) this.holderRef.get();
        // Only set the icon if the holder still shows the same row
        if (holder != null && Intrinsics.areEqual(holder.item, item)) {
            ((ImageView) holder.containerView.findViewById(R.id.gameIconView)).setImageDrawable(bitmapDrawable);
        }
        return Unit.INSTANCE;
    }

    /**
     * The adapter and position arguments are not kept. Only the holder reference and the expected
     * item decide whether the icon is set.
     */
    public GameIconCallback(WeakReference holderRef, InGameFriendsFragment.FriendsAdapter adapter, ListRow item, int position) {
        super(1);
        this.holderRef = holderRef;
        this.item = item;
    }
}
