/*
 * Posted task that refreshes the sticky header of the invite-friends page after the window insets
 * change. It looks up the friends list and calls the fragment's updateStickyHeader with the header
 * views, the inset guide, the listener's shadow drawable, the list's first child and a scroll
 * delta of 0.
 */
package app.onboarding.friends;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import app.asset.ViewUtilsKt;
import app.shadow.ShadowShapeDrawable;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderRunnable implements Runnable {
   public final InviteFriendsFragment fragment;
   public final View stickyHeader;
   public final View friendsHeader;
   public final FrameLayout insetGuide;
   public final StickyInsetListener listener;

   public StickyHeaderRunnable(InviteFriendsFragment fragment, View stickyHeader, View friendsHeader, FrameLayout insetGuide, StickyInsetListener listener, Rect insets) {
      this.fragment = fragment;
      this.stickyHeader = stickyHeader;
      this.friendsHeader = friendsHeader;
      this.insetGuide = insetGuide;
      this.listener = listener;
   }

   @Override
   public final void run() {
      InviteFriendsFragment fragment = this.fragment;
      View stickyHeader = this.stickyHeader;
      View friendsHeader = this.friendsHeader;
      FrameLayout insetGuide = this.insetGuide;
      ShadowShapeDrawable image = listener.image;
      RecyclerView list = (RecyclerView) fragment.findCachedView(R.id.friends_list);
      // This throws if the list view is not found, so the task must run while the fragment's view
      // exists.
      Intrinsics.checkExpressionValueIsNotNull(list, "friends_list");
      // 0 is passed where the scroll listener passes dy, because no scroll has taken place.
      fragment.updateStickyHeader(stickyHeader, friendsHeader, insetGuide, image, ViewUtilsKt.childAt(list, 0), 0);
   }
}
