/*
 * Callback handed to the avatar image adapter, run with the chosen avatar name and a slide
 * direction; it redraws the preview and records the name on the fragment.
 */
package app.onboarding.friends;

import com.sellerex.id.view.AvatarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarImageSelectedAction extends Lambda implements Function2 {
    public final OnboardingProfileFragment fragment;

    @Override
    public final Object invoke(Object nameArg, Object animationArg) {
        String avatarName = (String)nameArg;
        AvatarView.SlideDirection animation = (AvatarView.SlideDirection)animationArg;
        Intrinsics.checkParameterIsNotNull(avatarName, "avatarName");
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        OnboardingProfileFragment target = this.fragment;
        // Redraws with the new name but the current background, animating only the avatar layer;
        // the background gets NONE so it stays still.
        OnboardingProfileFragment.applyAvatarState(target, avatarName, target.avatarBackground, animation, AvatarView.SlideDirection.NONE);
        // The name is stored after the redraw, and setAvatarName also re-evaluates whether
        // Continue is shown and enabled.
        this.fragment.setAvatarName(avatarName);
        return Unit.INSTANCE;
    }

    public AvatarImageSelectedAction(OnboardingProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
