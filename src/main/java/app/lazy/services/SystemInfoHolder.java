/*
 * Acts as the host's systemListener. It takes an IdInfo, posts a SystemInfoUiUpdater carrying it
 * and the host to runOnMainThread, and returns Unit without waiting for the update.
 */
package app.lazy.services;

import app.asset.ViewUtilsKt;
import app.friends.IdInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SystemInfoHolder extends Lambda implements Function1 {
    public final SystemInfoHost owner;

    @Override
    public final Object invoke(Object o) {
        IdInfo info = (IdInfo) o;
        ViewUtilsKt.runOnMainThread(new SystemInfoViewUpdater(this, info));
        return Unit.INSTANCE;
    }

    public SystemInfoHolder(SystemInfoHost owner) {
        super(1);
        this.owner = owner;
    }
}
