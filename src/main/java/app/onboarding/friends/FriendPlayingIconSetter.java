/*
 * Deferred action that places the given bitmap drawable at the start of a friend row's
 * playing-name label and clears the top, end and bottom compound drawables.
 */
package app.onboarding.friends;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import app.friends2.FriendsAdapter;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FriendPlayingIconSetter extends Lambda implements Function0 {
   public final FriendsAdapter.FriendViewHolder holder;
   public final BitmapDrawable drawable;

   @Override
   public final Object invoke() {
      // Relative placement puts the icon on the left in left-to-right layouts and on the right in
      // right-to-left layouts.
      TextViewCompat.setCompoundDrawablesRelative((TextView) holder.containerView.findViewById(R.id.friend_playing_name_label),
            drawable, null, null, null);
      return Unit.INSTANCE;
   }

   public FriendPlayingIconSetter(FriendsAdapter.FriendViewHolder holder, FriendAvatarCallback callback, BitmapDrawable drawable) {
      super(0);
      this.holder = holder;
      this.drawable = drawable;
   }
}
