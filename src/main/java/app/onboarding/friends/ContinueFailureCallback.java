/*
 * Failure handler for the profile update started by the Continue tap, run on the UI thread through
 * Kovenant's failUi, that shows the error in the main activity.
 */
package app.onboarding.friends;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContinueFailureCallback extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public final Object invoke(Object error) {
        Object fragment;
        // Nothing is shown if the fragment has been garbage collected, or if it can no longer
        // reach the main activity.
        if ((fragment = this.fragmentRef.get()) != null) {
            Exception e = (Exception)error;
            MainActivity activity;
            if ((activity = ViewUtilsKt.getMainActivity((OnboardingProfileFragment)fragment)) != null) {
                activity.showError(e, null);
            }
        }

        return Unit.INSTANCE;

    }

    public ContinueFailureCallback(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
