/*
 * Handles taps on the profile image. If the shared profile state holds a profile whose avatar
 * change date is not in the future, it pushes the profile picture editor page and passes BUTTON_01
 * to the shared store's play. In every other case it shows the "cannot_change_avatar" error
 * through the main activity.
 */
package app.nav.stack;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.friends2.ProfileState;
import app.friends.IdProfile;
import app.analytics.ButtonStyles;
import app.profile.picture.ProfilePicEditorFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.util.Date;

public final class AvatarClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        // The value is read once per tap. A null state counts as no profile and falls through to
        // the error branch, as does a null profile.
        ProfileState state = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
        if (state != null)
        {
            IdProfile profileInfo = state.getProfile();
            // The avatar can be changed once its change date has been reached.
            if (profileInfo != null && new Date().compareTo(profileInfo.avatarChangeAllowed) >= 0)
            {
                // Allowed to change, access the view for changing avatar.
                MainActivity activity0 = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
                // With no main activity, no page is pushed, but BUTTON_01 is still played and the
                // return skips the error branch. A change date equal to now compares as 0 and is
                // allowed.
                if (activity0 != null)
                {
                    activity0.pushEntry(new ProfilePicEditorFragment.ProfilePicEditorPage());
                }

                SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
                return;
            }
        }

        // Tell the user they cannot change the avatar at the moment.
        MainActivity activity0 = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
        if (activity0 != null)
        {
            activity0.showError("cannot_change_avatar", null);
        }
    }

    public final TopAreaFragment fragment;

    public AvatarClickListener(TopAreaFragment fragment)
    {
        this.fragment = fragment;
    }

}
