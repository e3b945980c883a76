/*
 * Passes a subscription Scope response to the owning ProfileSettingsFragment's applySubscription.
 * The owner is held strongly, so it stays alive for as long as this callback does.
 */
package app.lazy.services;

import app.friends.IdSubscriptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResponseCallback extends Lambda implements Function1 {
    public final ProfileSettingsFragment owner;

    @Override
    public final Object invoke(Object o) {
        IdSubscriptions.Scope response = (IdSubscriptions.Scope) o;
        // A null response fails here before the owner is touched.
        Intrinsics.checkParameterIsNotNull(response, "response");
        ProfileSettingsFragment.applySubscription(this.owner, response);
        return Unit.INSTANCE;
    }

    public ResponseCallback(ProfileSettingsFragment owner, String tag) {
        super(1);
        this.owner = owner;
    }
}
