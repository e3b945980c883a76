/*
 * Success handler for the shared marketing loader: stores the returned subscriptions on the
 * fragment and redraws.
 */
package app.lazy.services;

import app.friends.IdSubscriptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResponseHandler extends Lambda implements Function1 {
    public final ProfileSettingsFragment fragment;

    public ResponseHandler(ProfileSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        IdSubscriptions response = (IdSubscriptions) value;
        // A null response throws here, before the stored state is touched.
        Intrinsics.checkParameterIsNotNull(response, "response");
        // The state must be set before refresh, because render reads subscriptionState.
        ProfileSettingsFragment.setState(this.fragment, response);
        ProfileSettingsFragment.refresh(this.fragment);
        return Unit.INSTANCE;
    }
}
