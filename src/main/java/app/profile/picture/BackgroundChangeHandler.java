/*
 * Two-argument callback that receives a chosen avatar background and a slide direction, redraws
 * the editor preview with it and then stores it as the fragment's saved background.
 */
package app.profile.picture;

import com.sellerex.id.view.AvatarView;

import app.friends2.AvatarBackground;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundChangeHandler extends Lambda implements Function2 {
    public final ProfilePicEditorFragment fragment;

    public BackgroundChangeHandler(ProfilePicEditorFragment profilePicEditorFragment) {
        super(2);
        this.fragment = profilePicEditorFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AvatarBackground avatarBackground = (AvatarBackground) obj;
        AvatarView.SlideDirection slideDirection = (AvatarView.SlideDirection) obj2;
        Intrinsics.checkParameterIsNotNull(avatarBackground, "bg");
        Intrinsics.checkParameterIsNotNull(slideDirection, "animation");
        // The saved image name is reused with NONE, so only the background animates; the new
        // background is passed in directly, so the preview does not depend on setSavedBackground
        // having run.
        this.fragment.updatePreview(this.fragment.savedImageName, avatarBackground, AvatarView.SlideDirection.NONE, slideDirection);
        this.fragment.setSavedBackground(avatarBackground);
        return Unit.INSTANCE;
    }
}
