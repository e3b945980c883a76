/*
 * Failure handler for the shared marketing loader. It resets the switch and row enabled states to
 * the stored subscriptions, undoing the toggle already shown, then reports the exception through
 * MainActivity.
 */
package app.lazy.services;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda implements Function1 {
    public final ProfileSettingsFragment fragment;

    public ErrorHandler(ProfileSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Exception it = (Exception) value;
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Runs before the error is shown, and even when there is no MainActivity to show it.
        ProfileSettingsFragment.bindState(this.fragment);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.showError(it, null);
        }
        return Unit.INSTANCE;
    }
}
