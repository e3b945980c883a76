/*
 * Two-argument callback that receives a new avatar name and a slide direction, redraws the editor
 * preview with that name, then stores it as the fragment's saved image.
 */
package app.profile.picture;

import com.sellerex.id.view.AvatarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarNameChangeHandler extends Lambda implements Function2 {
    public final ProfilePicEditorFragment fragment;

    public AvatarNameChangeHandler(ProfilePicEditorFragment profilePicEditorFragment) {
        super(2);
        this.fragment = profilePicEditorFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        AvatarView.SlideDirection slideDirection = (AvatarView.SlideDirection) obj2;
        // Both checks throw if an argument is null, so nothing is drawn or stored for a missing
        // name or direction.
        Intrinsics.checkParameterIsNotNull(str, "avatarName");
        Intrinsics.checkParameterIsNotNull(slideDirection, "animation");
        // Only the avatar slides; the background keeps the fragment's saved background and gets
        // NONE, so it stays still.
        this.fragment.updatePreview(str, this.fragment.savedBackground, slideDirection, AvatarView.SlideDirection.NONE);
        this.fragment.setSavedImage(str);
        return Unit.INSTANCE;
    }
}
