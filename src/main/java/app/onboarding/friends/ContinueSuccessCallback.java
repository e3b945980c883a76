/*
 * Success handler for the profile update started by the Continue tap, run on the UI thread, that
 * moves the onboarding flow to its next step.
 */
package app.onboarding.friends;

import app.nav.stack.FlowHostFragment;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContinueSuccessCallback extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public final Object invoke(Object it) {
        Object referent;
        // If the fragment has been collected, or it has no flow host, the flow is not advanced and
        // the call just returns Unit.
        if ((referent = this.fragmentRef.get()) != null) {
            OnboardingProfileFragment fragment = (OnboardingProfileFragment)referent;
            FlowHostFragment flowHost = fragment.getFlowFragment();
            if (flowHost != null) {
                flowHost.advance();
            }
        }
        return Unit.INSTANCE;
    }

    public ContinueSuccessCallback(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
