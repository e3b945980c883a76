/*
 * Handles a click on the status button according to the relationship captured with the listener. A
 * Stranger gets a friend request sent at once, a sent request opens the dialog to delete it, a
 * friend opens the remove dialog, and a received request opens the accept/decline dialog. A null
 * profile or relationship does nothing.
 */
package app.friendprofile.v1;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends.FriendStatus;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class ProfileStatusClickListener
  implements View.OnClickListener
{
  public final PublicProfileFragment fragment;
  public final FriendSource profile;

  /**
   * Each branch logs its analytics event first, so the event is recorded even when no MainActivity
   * is found and no dialog opens.
   */
  @Override
  public final void onClick(View view)
  {
    FriendSource currentProfile = this.profile;
    FriendStatus relationship;
    if (currentProfile != null) {
      relationship = currentProfile.getRelationship();
    } else {
      relationship = null;
    }
    // Only this path acts without a confirmation dialog and without needing a MainActivity;
    // sendFriendRequest still returns early when no profile id or current profile is known.
    if ((relationship instanceof FriendStatus.Stranger))
    {
      AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile", "click", "Add friend", null, false, 24);
      PublicProfileFragment.sendFriendRequest(this.fragment);
    }
    else if ((relationship instanceof FriendStatus.TimedStatus.RequestSent))
    {
      AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile", "click", "Delete pending request", null, false, 24);
      MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
      if (activity != null) {
        PublicProfileFragment.showPendingRequestDialogOf(this.fragment, activity);
      }
    }
    else if ((relationship instanceof FriendStatus.TimedStatus.Friend))
    {
      AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile", "click", "Remove friend", null, false, 24);
      MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
      if (activity != null) {
        PublicProfileFragment.showRemoveFriendDialogOf(this.fragment, activity);
      }
    }
    else if ((relationship instanceof FriendStatus.TimedStatus.RequestReceived))
    {
      AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile", "click", "Respond to friend request", null, false, 24);
      MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
      if (activity != null) {
        PublicProfileFragment.showReceivedRequestDialogOf(this.fragment, activity);
      }
    }
  }

  /**
   * The profile is the one updateProfile drew when it installed this listener; a later update
   * installs a new listener.
   */
  public ProfileStatusClickListener(PublicProfileFragment publicProfileFragment, FriendSource friendSource)
  {
    this.fragment = publicProfileFragment;
    this.profile = friendSource;
  }
}
