/*
 * Click handler for the share row. It opens the system share chooser with the profile's universal
 * link as plain text, and uses the fragment's shareInProgress flag to ignore taps until the
 * fragment resumes.
 */
package invite.friends.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.asset.ViewUtilsKt;
import app.friends.IdProfile;
import app.friends2.ProfileState;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class ShareInviteClickListener implements View.OnClickListener {
    public final InviteFriendsFragment fragment;

    public ShareInviteClickListener(InviteFriendsFragment inviteFriendsFragment) {
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final void onClick(View view) {
        // While a share is pending, each tap is ignored, analytics included.
        if (!this.fragment.shareInProgress) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite Friends", "click",
                    "Share invite", null, false, 24);
            // The link comes from the profile the shared services currently hold. With no profile,
            // no profile data or no link, the tap is logged and nothing else happens.
            ProfileState profileState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
            if (profileState != null) {
                IdProfile profile = profileState.getProfile();
                if (profile != null) {
                    String str = profile.universalLink;
                    if (str != null) {
                        InviteFriendsFragment inviteFriendsFragment = this.fragment;
                        // The flag is set before the activity lookup, so it stays set until the
                        // next onResume even if no chooser opens.
                        inviteFriendsFragment.shareInProgress = true;
                        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) inviteFriendsFragment);
                        if (activity != null) {
                            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity)
                                    .setType("text/plain");
                            String title = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                                    .getText("account_invite_friends_share_title");
                            // A missing localized title falls back to an empty chooser title.
                            intentBuilder.setChooserTitle(title == null ? "" : title).setText(str).startChooser();
                        }
                    }
                }
            }
        }
    }
}
