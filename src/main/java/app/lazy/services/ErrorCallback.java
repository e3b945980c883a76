/*
 * Handles a failed subscription change. It first tells the owner through onSubscriptionChanged
 * with the stored tag, then shows the exception if the owner is attached to a MainActivity.
 */
package app.lazy.services;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallback extends Lambda implements Function1 {
    public final ProfileSettingsFragment owner;
    public final String tag;

    @Override
    public final Object invoke(Object o) {
        Exception exception = (Exception) o;
        Intrinsics.checkParameterIsNotNull(exception, "it");
        // The owner is notified even when no activity exists to show the error.
        ProfileSettingsFragment.refreshSubscriptionView(this.owner, this.tag);
        MainActivity activity = ViewUtilsKt.getMainActivity(this.owner);
        if (activity != null) {
            activity.showError(exception, null);
        }
        return Unit.INSTANCE;
    }

    public ErrorCallback(ProfileSettingsFragment owner, String tag) {
        super(1);
        this.owner = owner;
        this.tag = tag;
    }
}
