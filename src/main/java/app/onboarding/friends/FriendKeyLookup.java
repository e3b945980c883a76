package app.onboarding.friends;

import android.graphics.drawable.BitmapDrawable;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The invite list's game icon loader: loads the asset named by the key and hands the resized icon
 * to the callback (FriendIconResizer).
 */
public final class FriendKeyLookup extends Lambda<Unit> implements Function2<String, Function1<? super BitmapDrawable, Unit>, Unit> {
   public final InviteFriendsFragment.FriendsAdapter parent;

   public FriendKeyLookup(InviteFriendsFragment.FriendsAdapter parent) {
      super(2);
      this.parent = parent;
   }

   @Override
   public final Unit invoke(String key, Function1<? super BitmapDrawable, Unit> callback) {
      SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load(key, new FriendIconResizer(this, callback));
      return Unit.INSTANCE;
   }
}
