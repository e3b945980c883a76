/*
 * Two-argument callback run when an image has loaded. It copies a bitmap drawable into a new
 * BitmapDrawable sized to the friend-list game icon dimension and passes that copy to the stored
 * callback. Only bitmap drawables are passed on. A drawable of another type, or a context that has
 * already been collected, ends the call without invoking the callback.
 */
package app.onboarding.friends;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.assets.download.ImageLoadResult;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendIconResizer extends Lambda implements Function2 {
   public final FriendKeyLookup lookup;
   public final Function1 callback;

   @Override
   public final Object invoke(Object first, Object second) {
      Drawable drawable = (Drawable) first;
      ImageLoadResult result = (ImageLoadResult) second;
      Intrinsics.checkParameterIsNotNull(drawable, "drawable");
      Intrinsics.checkParameterIsNotNull(result, "<anonymous parameter 1>");
      // The lookup's parent holds the context only weakly, so the context can be gone by the time
      // the image arrives, and then nothing happens.
      Context context = lookup.parent.weakContext.get();
      if (context != null) {
         Intrinsics.checkExpressionValueIsNotNull(context, "weakContext.get() ?: return@getDrawable");
         boolean isBitmap = drawable instanceof BitmapDrawable;
         BitmapDrawable resized = null;
         BitmapDrawable bitmapDrawable = (BitmapDrawable) (!isBitmap ? null : drawable);
         if (bitmapDrawable != null) {
            // A fresh drawable is created so that setting its bounds leaves the bounds of the
            // loaded drawable unchanged.
            resized = new BitmapDrawable(context.getResources(), bitmapDrawable.getBitmap());
         }
         int dimensionPixelSize = context.getResources()
               .getDimensionPixelSize(R.dimen.friend_list_game_icon_size);
         if (resized != null) {
            // The bounds form a square taken from the dimension, whatever the bitmap's own size.
            // For example, 48 px gives the rect 0,0 to 48,48.
            resized.setBounds(new Rect(0, 0, dimensionPixelSize, dimensionPixelSize));
         }
         if (resized != null) {
            callback.invoke(resized);
         }
      }
      return Unit.INSTANCE;
   }

   public FriendIconResizer(FriendKeyLookup lookup, Function1 callback) {
      super(2);
      this.lookup = lookup;
      this.callback = callback;
   }
}
