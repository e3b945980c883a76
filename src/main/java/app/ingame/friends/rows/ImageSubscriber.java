/*
 * Fetches an image asset by name for a CachedValue. The key is the asset name, and the callback
 * receives the result through a DrawableCallback wrapper.
 */
package app.ingame.friends.rows;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ImageSubscriber extends Lambda implements Function2 {
    public static final ImageSubscriber INSTANCE = new ImageSubscriber();

    @Override
    public final Object invoke(Object key, Object callback) {
        String name = (String) key;
        Function1 res = (Function1) callback;
        // This is the fetch function given to the adapter's iconLoader. Its key is built in
        // onBindItem as "AppIcon_" plus the game id plus ".png".
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load(name, new DrawableCallback(res));
        return Unit.INSTANCE;
    }

    public ImageSubscriber() {
        super(2);
    }
}
