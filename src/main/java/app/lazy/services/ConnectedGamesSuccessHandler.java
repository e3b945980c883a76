/*
 * With the host fragment still reachable, this sends the received IdInfo to its systemListener
 * first, then to handleSystemUpdate for storing. If the fragment has been collected it does
 * nothing.
 */
package app.lazy.services;

import app.friends.IdInfo;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConnectedGamesSuccessHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public final Object invoke(Object o) {
        // A null result means the fragment has been garbage-collected, and the result is dropped.
        Object fragment = this.fragmentRef.get();
        if (fragment != null) {
            IdInfo info = (IdInfo) o;
            SystemInfoHost host = (SystemInfoHost) fragment;
            host.systemListener.invoke(info);
            host.handleSystemUpdate(info);
        }
        return Unit.INSTANCE;
    }

    public ConnectedGamesSuccessHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
