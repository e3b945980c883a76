/*
 * Forwards each subscription scope response to ProfilePresenter.applySubscriptionResult for the
 * presenter it holds strongly, as a one-argument Kotlin function returning Unit.
 */
package app.settings.general;

import app.friends.IdSubscriptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionResponseHandler extends Lambda<Unit> implements Function1<IdSubscriptions.Scope, Unit> {
    public final ProfilePresenter presenter;

    public SessionResponseHandler(ProfilePresenter profilePresenter, String tag) {
        super(1);
        this.presenter = profilePresenter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(IdSubscriptions.Scope response) {
        // A null response is rejected with Kotlin's standard null-check exception, so the
        // presenter never receives null.
        Intrinsics.checkParameterIsNotNull(response, "response");
        ProfilePresenter.applySubscriptionResult(this.presenter, response);
        return Unit.INSTANCE;
    }
}
