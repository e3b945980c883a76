/*
 * Handles taps on the profile picture. It opens the picture editor only when the avatar change
 * date of the current profile has been reached, and otherwise shows the cannot_change_avatar
 * error.
 */
package app.friends.list;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;
import app.friends2.ProfileState;
import app.friends.IdProfile;
import app.profile.picture.ProfilePicEditorFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.util.Date;

public final class AvatarClickListener implements View.OnClickListener {
    public final ProfileFragment profile;

    @Override
    public final void onClick(View view) {
        // Reads the latest profile value from the shared services at tap time. A null state or a
        // null profile falls through to the error path below.
        ProfileState state = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
        if (state != null) {
            IdProfile it = state.getProfile();
            if (it != null) {
                Date now = new Date();
                // The avatar may only be changed once the allowed date has been reached.
                if (now.compareTo(it.avatarChangeAllowed) >= 0) {
                    MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.profile);
                    if (activity != null) {
                        activity.pushEntry(new ProfilePicEditorFragment.ProfilePicEditorPage());
                    }

                    // The BUTTON_01 event is played through the shared store only on the success
                    // path. The return then skips the error below.
                    SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
                    return;
                }
            }
        }

        // Reached when there is no profile state, no profile, or the current time is still before
        // avatarChangeAllowed.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.profile);
        if (activity != null) {
            activity.showError("cannot_change_avatar", null);
        }

    }

    public AvatarClickListener(ProfileFragment profile) {
        this.profile = profile;
    }
}
