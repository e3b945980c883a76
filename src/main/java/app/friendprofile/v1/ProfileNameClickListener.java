/*
 * A click on the profile name opens the profile menu for the profile captured when the listener
 * was set. Nothing happens with no profile or without a MainActivity.
 */
package app.friendprofile.v1;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

public final class ProfileNameClickListener
  implements View.OnClickListener
{
  public final PublicProfileFragment fragment;
  public final FriendSource profile;

  public ProfileNameClickListener(PublicProfileFragment publicProfileFragment, FriendSource friendSource)
  {
    this.fragment = publicProfileFragment;
    this.profile = friendSource;
  }

  @Override
  public final void onClick(View view)
  {
    FriendSource currentProfile = this.profile;
    // Needs at least one of name, QR code URL or universal link; when all three are null the click
    // is ignored, even though a scid may exist.
    if ((currentProfile != null) && ((currentProfile.getName() != null) || (this.profile.getQrCodeUrl() != null) || (this.profile.getUniversalLink() != null)))
    {
      MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
      if (activity != null)
      {
        PublicProfileFragment.showProfileMenuOf(this.fragment, activity, view, this.profile.getScid(), this.profile.getName(), this.profile.getQrCodeUrl(), this.profile.getUniversalLink());
      }
    }
  }
}
