/*
 * Handles the Continue tap on the onboarding avatar page. It reads the fragment's serialized
 * avatar choice and logs whether that choice differs from the avatar shown at start. It then marks
 * the fragment as submitting and sends a profile update, whose outcome Kovenant delivers on the UI
 * thread to the success and failure callbacks.
 */
package app.onboarding.friends;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.friends2.ProfileRepository;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import nl.komponents.kovenant.Promise;

public final class AvatarContinueClickListener implements View.OnClickListener {
    public final String initialAvatarName;
    public final OnboardingProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        String selected;
        // When no serialized avatar can be built, the tap is ignored: no analytics event and no
        // request.
        if ((selected = OnboardingProfileFragment.getAvatarNameOf(this.fragment)) != null) {
            // The event value tells whether the avatar was changed from the initial one
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Onboarding Avatar", "click", "Continue", Long.valueOf(!Intrinsics.areEqual((Object)selected, (Object)this.initialAvatarName) ? 1L : 0L), false, 16);
            OnboardingProfileFragment submittingFragment = this.fragment;
            // This disables the Continue button through updateContinueButton until
            // onAnimationReady clears the flag, so repeated taps do not send duplicate updates.
            submittingFragment.setSubmitting(true);
            Promise promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().updateProfile(null, selected, null);
            // Both callbacks share one weak reference, so a pending request does not keep a
            // destroyed fragment alive; each callback skips its work once the fragment is
            // collected.
            WeakReference fragmentRef = new WeakReference<>(submittingFragment);
            nl.komponents.kovenant.ui.KovenantUiApi.successUi(promise, new ContinueSuccessCallback(fragmentRef));
            nl.komponents.kovenant.ui.KovenantUiApi.failUi(promise, new ContinueFailureCallback(fragmentRef));
        }

    }

    public AvatarContinueClickListener(OnboardingProfileFragment fragment, String initialAvatarName) {
        this.fragment = fragment;
        this.initialAvatarName = initialAvatarName;
    }
}
