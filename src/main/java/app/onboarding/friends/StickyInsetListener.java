/*
 * Insets listener for the invite-friends page. When the left or right system window inset changes,
 * it finds the sticky and friends header containers and the end inset guide, then posts a
 * StickyHeaderRunnable to update the header. The fragment is held weakly, so a collected fragment
 * ends the call without recording the insets.
 */
package app.onboarding.friends;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.shadow.ShadowShapeDrawable;
import app.friends2.InsetsListener;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class StickyInsetListener extends InsetsListener {
   /**
    * Holds the last insets seen. It is null until the first call, which always triggers an update.
    */
   public Rect lastInsets;
   public final WeakReference fragmentReference;
   public final ShadowShapeDrawable image;

   public StickyInsetListener(WeakReference fragmentReference, ShadowShapeDrawable image) {
      super();
      this.fragmentReference = fragmentReference;
      this.image = image;
   }

   @Override
   public final void applyInsets(Rect systemWindowInsets) {
      Intrinsics.checkParameterIsNotNull(systemWindowInsets, "systemWindowInsets");
      InviteFriendsFragment fragment = (InviteFriendsFragment) fragmentReference.get();
      if (fragment != null) {
         Rect previous = lastInsets;
         // Only horizontal changes count. A change to top or bottom alone posts nothing, but it is
         // still recorded.
         if (previous == null || previous.left != systemWindowInsets.left || previous.right != systemWindowInsets.right) {
            View stickyHeader = fragment.findCachedView(R.id.sticky_header_container);
            if (stickyHeader == null) {
               // A missing header returns before lastInsets is updated. The next call then
               // compares against the older insets and tries again.
               return;
            }
            View friendsHeader = fragment.findCachedView(R.id.friends_header_container);
            if (friendsHeader == null) {
               return;
            }
            FrameLayout insetGuide = (FrameLayout) fragment.findCachedView(R.id.end_system_inset_guide);
            stickyHeader.post(new StickyHeaderRunnable(fragment, stickyHeader, friendsHeader, insetGuide, this, systemWindowInsets));
         }
         lastInsets = systemWindowInsets;
      }
   }
}
