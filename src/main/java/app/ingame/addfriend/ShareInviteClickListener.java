/*
 * Handles taps on the share invite row by reading the current profile's universal link and opening
 * the system share chooser with it as plain text. The fragment's shareInProgress flag is set when
 * a link exists, so later taps do nothing until the fragment resumes.
 */
package app.ingame.addfriend;

import android.support.v4.app.ShareCompat;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends2.ProfileState;
import app.friends.IdProfile;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class ShareInviteClickListener implements View.OnClickListener {
    public final AddFriendFragment fragment;

    public ShareInviteClickListener(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public final void onClick(View view) {
        // While a share is pending, taps are ignored completely, and no analytics event is logged
        // for them.
        if (!this.fragment.shareInProgress) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game - Invite Friends", "click", "Share invite", null, false, 24);
            // Reads the latest profile held by the shared profile source at tap time, not a value
            // stored by the fragment.
            ProfileState profileState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
            String str = null;
            IdProfile profile;
            if (profileState != null) {
                profile = profileState.getProfile();
                if (profile != null) {
                    str = profile.universalLink;
                }
            }
            // With no link, because there is no profile state or no profile, nothing is shared and
            // the flag is left unchanged.
            if (str != null) {
                // Set before the chooser starts so a quick second tap is ignored; the fragment's
                // onResume clears it.
                this.fragment.shareInProgress = true;
                MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
                if (mainActivity != null) {
                    MainActivity mainActivity2 = mainActivity;
                    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(mainActivity2);
                    builder.setType("text/plain");
                    // The chooser title is looked up by key in the asset loader; a missing text
                    // falls back to an empty title.
                    String title = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().getText("account_invite_friends_share_title");
                    if (title == null) {
                        title = "";
                    }
                    // The link itself is the shared text, sent with the text/plain type set above.
                    builder.setChooserTitle(title).setText(str).startChooser();
                }
            }
        }
    }
}
