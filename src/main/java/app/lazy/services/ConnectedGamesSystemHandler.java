/*
 * Sends the IdInfo from the first load step straight to the fragment's systemListener. It does
 * nothing once the weakly referenced fragment has been collected, and unlike the success handler
 * it does not store anything.
 */
package app.lazy.services;

import app.friends.IdInfo;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConnectedGamesSystemHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public final Object invoke(Object o) {
        Object fragment = this.fragmentRef.get();
        if (fragment != null) {
            IdInfo info = (IdInfo) o;
            ((SystemInfoHost) fragment).systemListener.invoke(info);
        }
        return Unit.INSTANCE;
    }

    public ConnectedGamesSystemHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
