/*
 * Scroll listener for the friends list. On each scroll event it passes the sticky header views,
 * the inset guide, the shadow drawable, the list's first child and the vertical scroll delta to
 * the fragment's updateStickyHeader, which does the header work.
 */
package app.onboarding.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import app.asset.ViewUtilsKt;
import app.shadow.ShadowShapeDrawable;

import kotlin.jvm.internal.Intrinsics;

public final class FriendsScrollListener extends RecyclerView.OnScrollListener {
   public final View stickyHeader;
   public final View selectAllBackground;
   public final FrameLayout insetGuide;
   public final ShadowShapeDrawable image;
   public final InviteFriendsFragment fragment;

   /**
    * All the views are captured once here, so the listener acts on the view hierarchy it was built
    * with.
    */
   public FriendsScrollListener(View stickyHeader, View selectAllBackground, FrameLayout insetGuide, ShadowShapeDrawable image, InviteFriendsFragment fragment) {
      super();
      this.stickyHeader = stickyHeader;
      this.selectAllBackground = selectAllBackground;
      this.insetGuide = insetGuide;
      this.image = image;
      this.fragment = fragment;
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
      InviteFriendsFragment fragment = this.fragment;
      View stickyHeader = this.stickyHeader;
      Intrinsics.checkExpressionValueIsNotNull(stickyHeader, "this@apply");
      View selectAllBackground = this.selectAllBackground;
      Intrinsics.checkExpressionValueIsNotNull(selectAllBackground, "selectAllBackground");
      // The child is fetched through childAt with index 0. dy is this event's vertical scroll
      // amount and is positive when the list scrolls toward its end.
      fragment.updateStickyHeader(stickyHeader, selectAllBackground, insetGuide, image, ViewUtilsKt.childAt(recyclerView, 0), dy);
   }
}
