/*
 * Layout listener that keeps the friends list's top padding equal to the bottom edge of the
 * select-all background plus a fixed offset, so the list content starts below that background.
 */
package app.onboarding.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.asset.ViewUtils;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAllLayoutListener implements View.OnLayoutChangeListener {
   public final View selectAllBackground;
   public final int offset;
   public final InviteFriendsFragment fragment;

   public SelectAllLayoutListener(View selectAllBackground, int offset, InviteFriendsFragment fragment) {
      this.selectAllBackground = selectAllBackground;
      this.offset = offset;
      this.fragment = fragment;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      RecyclerView list = (RecyclerView) fragment.findCachedView(R.id.friends_list);
      if (list != null) {
         View background = selectAllBackground;
         Intrinsics.checkExpressionValueIsNotNull(background, "selectAllBackground");
         // Example: a background bottom of 120 and an offset of 16 give a padding of 136. If the
         // list already has 136, nothing is posted, so repeated layout passes do not keep posting.
         int paddingTop = background.getBottom() + offset;
         if (paddingTop != ViewUtils.getPaddingTop(list)) {
            // The change is posted rather than applied here, so it takes effect after the current
            // layout pass through ScrollRestoringRunnable, which keeps the scroll position.
            list.post(new ScrollRestoringRunnable(list, paddingTop));
         }
      }
   }
}
