/*
 * Turns an image from the asset loader into a square game icon for a friend row and passes it to
 * the waiting callback. The context comes from the adapter's weak reference. The bitmap is put in
 * a new BitmapDrawable built with that context's resources, so setting bounds never touches the
 * loaded drawable. Nothing is delivered if the context is gone or the image is not a
 * BitmapDrawable.
 */
package app.friends.list;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.assets.download.ImageLoadResult;
import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DrawableCallback extends Lambda implements Function2 {
    public final FriendsFragment.FriendsAdapter.ImageLoaderFunction loaderFunction;
    public final Function1 callback;

    @Override
    public final Object invoke(Object drawable, Object loadResult) {
        // The untyped Function2 entry point casts both arguments for the typed overload and
        // returns Unit, as the Kotlin function type expects.
        this.invoke((Drawable) drawable, (ImageLoadResult) loadResult);
        return Unit.INSTANCE;
    }

    public final void invoke(Drawable drawable, ImageLoadResult loadResult) {
        Context context = this.loaderFunction.adapter.contextRef.get();
        if (context != null) {
            // Copy the bitmap into a drawable sized for the friend list game icon
            BitmapDrawable bitmapDrawable = (BitmapDrawable) (drawable instanceof BitmapDrawable ? drawable : null);
            BitmapDrawable finalDrawable = null;
            if (bitmapDrawable != null) {
                finalDrawable = new BitmapDrawable(context.getResources(), bitmapDrawable.getBitmap());
            }

            // If the dimension resolves to 48 px, for example, the bounds become (0, 0, 48, 48).
            int i = context.getResources().getDimensionPixelSize(R.dimen.friend_list_game_icon_size);
            if (finalDrawable != null) {
                finalDrawable.setBounds(new Rect(0, 0, i, i));
            }

            if (finalDrawable != null) {
                callback.invoke(finalDrawable);
            }
        }

    }

    public DrawableCallback(FriendsFragment.FriendsAdapter.ImageLoaderFunction loaderFunction, Function1 callback) {
        super(2);
        this.loaderFunction = loaderFunction;
        this.callback = callback;
    }
}
