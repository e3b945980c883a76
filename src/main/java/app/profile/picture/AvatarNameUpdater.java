/*
 * One-argument callback that takes a ProfileState, pulls the profile's avatar image name out of it
 * and hands that name to the fragment's loadProfile, but only while the fragment is added.
 */
package app.profile.picture;

import app.friends.IdProfile;
import app.friends2.ProfileState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AvatarNameUpdater extends Lambda implements Function1 {
    public final ProfilePicEditorFragment fragment;

    public AvatarNameUpdater(ProfilePicEditorFragment profilePicEditorFragment) {
        super(1);
        this.fragment = profilePicEditorFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileState profileState = (ProfileState) obj;
        // When the fragment is not added, the state is ignored and nothing is loaded.
        if (this.fragment.isAdded()) {
            ProfilePicEditorFragment profilePicEditorFragment = this.fragment;
            // Stays an empty string when the state, its profile or the avatar image is null, so
            // loadProfile always gets a non-null name.
            String str = "";
            if (profileState != null) {
                IdProfile profile = profileState.getProfile();
                if (profile != null && profile.avatarImage != null) {
                    str = profile.avatarImage;
                }
            }
            profilePicEditorFragment.loadProfile(str);
        }
        return Unit.INSTANCE;
    }
}
