/*
 * Renders a profile state onto the profile screen. It switches between the content and the
 * progress bar, sets the online status views, loads the avatar and fills in the name. Finally it
 * passes the state on to ProfileFragment.onProfileUpdated so the in-game friends badge follows.
 * ProfileFragment runs it for every change of the shared profile value and once more after its
 * views are wired up.
 */
package app.friends.list;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.friends2.AvatarLoader;
import app.friends2.ProfileState;
import app.friends.IdProfile;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileContentUpdater extends Lambda implements Function1 {
    public final ProfileFragment profile;

    @Override
    public final Object invoke(Object state) {
        // State may arrive on any thread; the views change on the main thread.
        app.asset.ViewUtilsKt.runOnMainThread(() -> {
            this.invoke((ProfileState) state);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    public final void invoke(ProfileState profileState) {
        IdProfile idProfile = profileState != null ? profileState.getProfile() : null;
        View content;
        FrameLayout progressBar;
        // Content appears only for a non-default profile. A null state, a null profile or the
        // default profile keeps the progress bar on screen instead.
        if (idProfile != null && !idProfile.isDefaultProfile()) {
            content = this.profile.findCachedView(R.id.profile_content);
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }

            progressBar = (FrameLayout) this.profile.findCachedView(R.id.profile_progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            content = this.profile.findCachedView(R.id.profile_content);
            if (content != null) {
                content.setVisibility(View.GONE);
            }

            progressBar = (FrameLayout) this.profile.findCachedView(R.id.profile_progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        ImageView statusIndicator = (ImageView) this.profile.findCachedView(R.id.online_status_indicator);
        if (statusIndicator != null) {
            // The indicator is enabled unless the profile is forced offline; with no profile it
            // stays enabled.
            statusIndicator.setEnabled(idProfile != null ? !idProfile.forcedOfflineStatus : true);
        }

        TextView statusText = (TextView) this.profile.findCachedView(R.id.online_status_text);
        if (statusText != null) {
            // The status text needs a profile that is not forced offline. With no profile it is
            // hidden, unlike the indicator above.
            int visibility = idProfile != null ? (idProfile.forcedOfflineStatus ? View.GONE : View.VISIBLE) : View.GONE;
            statusText.setVisibility(visibility);
        }

        ImageView profileImage = (ImageView) this.profile.findCachedView(R.id.profile_image);
        if (profileImage != null) {
            String avatar = idProfile != null ? idProfile.avatarImage : null;
            if (avatar == null) {
                // A missing avatar image becomes an empty string, so the loader gets a non-null
                // value here.
                avatar = "";
            }

            Resources res = this.profile.getResources();
            AvatarLoader.INSTANCE.loadAvatar(avatar, profileImage, res);
        }

        WidthAdjustingMultilineTextView nameView = (WidthAdjustingMultilineTextView) this.profile.findCachedView(R.id.profile_name);
        if (nameView != null) {
            String name = idProfile != null ? idProfile.name : null;
            if (name == null) {
                // Until a profile name exists, the account label from the shared services is shown
                // in its place.
                name = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccountLabel();
            }

            nameView.setText(name);
        }

        // Runs after the views are updated and passes the raw state, which may be null;
        // onProfileUpdated does nothing for null.
        this.profile.onProfileUpdated(profileState);
    }

    public ProfileContentUpdater(ProfileFragment profile) {
        super(1);
        this.profile = profile;
    }
}
