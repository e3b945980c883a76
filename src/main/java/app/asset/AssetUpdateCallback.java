/*
 * Receives the Boolean outcome of a remote asset update and formats a status message, "Remote
 * asset update OK" or "Remote asset update FAILED".
 */
package app.asset;

import com.sellerex.id.SupercellId;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AssetUpdateCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final AssetUpdateCallback INSTANCE = new AssetUpdateCallback();

    public AssetUpdateCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        // Unboxing throws NullPointerException on a null argument, and the cast fails on a
        // non-Boolean argument.
        boolean updated = (Boolean) o;
        String tag = SupercellId.INSTANCE.getClass().getName();
        StringBuilder remoteAssetUpdate = new StringBuilder("Remote asset update ");
        remoteAssetUpdate.append(updated ? "OK" : "FAILED").toString();
        return Unit.INSTANCE;
    }
}
