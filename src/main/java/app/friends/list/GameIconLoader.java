package app.friends.list;

import android.graphics.drawable.BitmapDrawable;

import app.friends2.ListRow;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once a game icon has loaded. It builds the asset key for the game's name string, asks the
 * shared asset loader for that string, and passes a FriendStatusPlayingUpdater holding this loader
 * and the icon as the callback. It keeps the game name, the row and a weak view reference for that
 * updater.
 */
public final class GameIconLoader extends Lambda implements Function1 {
    public GameIconLoader(String gameName, WeakReference viewRef, ListRow row) {
        super(1);
        this.gameName = gameName;
        this.viewRef = viewRef;
        this.row = row;
    }

    @Override
    public final Object invoke(Object obj) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) obj;
        Intrinsics.checkParameterIsNotNull(bitmapDrawable, "drawable");
        StringBuilder stringBuilder = new StringBuilder("game_name_");
        stringBuilder.append(gameName);
        // For gameName "abc" the key is "game_name_abc".
        String key = stringBuilder.toString();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().loadString(key, new FriendStatusPlayingUpdater(this, bitmapDrawable));
        return Unit.INSTANCE;
    }

    public final String gameName;
    /**
     * Weak, so a pending load does not keep the view holder alive.
     */
    public final WeakReference viewRef;
    public final ListRow row;
}
