/*
 * Callback handed to the avatar background adapter, run with the chosen gradient and a slide
 * direction. It mirrors the image callback with the two animation slots swapped.
 */
package app.onboarding.friends;

import app.friends2.AvatarBackground;

import com.sellerex.id.view.AvatarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundSelectedAction extends Lambda implements Function2 {
    public final OnboardingProfileFragment fragment;

    @Override
    public final Object invoke(Object bgArg, Object animationArg) {
        AvatarBackground bg = (AvatarBackground)bgArg;
        AvatarView.SlideDirection animation = (AvatarView.SlideDirection)animationArg;
        Intrinsics.checkParameterIsNotNull(bg, "bg");
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        OnboardingProfileFragment target = this.fragment;
        // Keeps the current avatar name and animates only the background; passing NONE for the
        // avatar keeps the figure from sliding.
        OnboardingProfileFragment.applyAvatarState(target, target.avatarName, bg, AvatarView.SlideDirection.NONE, animation);
        // Saving the background after the redraw refreshes the Continue button's visibility and
        // enabled state.
        this.fragment.setAvatarBackground(bg);
        return Unit.INSTANCE;
    }

    public BackgroundSelectedAction(OnboardingProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
